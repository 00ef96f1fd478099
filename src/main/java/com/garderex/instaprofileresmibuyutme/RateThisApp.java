/*
 * Shows a rating prompt as a DialogFragment until the user accepts it once. The static show reads
 * a boolean from a private shared-preferences file and adds the dialog only while that flag is
 * unset. The positive button sets the flag and then opens the store page for this package. The
 * negative button just dismisses, so the prompt comes back on the next show call.
 */
package com.garderex.instaprofileresmibuyutme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class RateThisApp extends DialogFragment {
    /**
     * This name is also used as the fragment tag in show.
     */
    private static final String PREF_NAME = "RateThisApp";
    private static final String KEY_OYLANDI = "oylandi";

    /**
     * Asks the user to rate the app until they agree once.
     */
    public static void show(Context context, FragmentManager manager) {
        // A missing key reads as false, so on a first run the dialog is shown.
        if (!context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_OYLANDI, false)) {
            new RateThisApp().show(manager, PREF_NAME);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The application context is captured for the click handler, which writes the flag and
        // starts the store from it.
        final Context context = getActivity().getApplicationContext();
        return new AlertDialog.Builder(getActivity())
                .setTitle("Uygulamayı oylayın")
                .setMessage("Uygulamamızı beğendiyseniz mağazada oy verir misiniz?")
                .setPositiveButton("Oyla", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written before leaving for the store, so a later show call
                        // finds it true and does nothing.
                        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_OYLANDI, true).apply();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                        // This flag is required because the intent is started from the application
                        // context rather than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("Daha sonra", null)
                .create();
    }
}
