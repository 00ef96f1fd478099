package com.garderex.instaprofileresmibuyutme;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import instagram.InstagramStandIn;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app with Robolectric as its host and the Instagram stand-in on this machine, then
 * looks up each name of -Dusers as a user would: mvn -q test -Dtest=Launcher -Dusers=ayse,mehmet
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static HttpServer server;

    /** Starts the stand-in once on a free port, with the sample users, and points RetroClient at it. */
    static void standInBaslat() throws Exception {
        if (server == null) {
            server = InstagramStandIn.start(0, new File("stubs/instagram/users"));
            System.setProperty("instagram.base", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
    }

    /**
     * Types the name and taps the button. Opens the ProfileImage that MainActivity started, waits
     * until its loading dialog is gone, and hands its result back; null when nothing started.
     */
    static ProfileImage kullaniciAra(MainActivity main, String name) throws InterruptedException {
        main.mEtUserName.setText(name);
        main.mBtnGetUserProfil.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        ProfileImage screen = Robolectric.buildActivity(ProfileImage.class, started).setup().get();
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        shadowOf(main).receiveResult(started, ProfileImage.RESULT_CANCELED, null);
        return screen;
    }

    /** The text of the Snackbar shown on MainActivity. */
    static CharSequence snackbarYazisi(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = main.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText();
    }

    @Test
    public void start() throws Exception {
        standInBaslat();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String name : System.getProperty("users", "ayse").split(",")) {
            ProfileImage screen = kullaniciAra(main, name);
            if (screen == null) {
                System.out.println("MainActivity: " + snackbarYazisi(main));
                continue;
            }
            String shown;
            if (screen.isFinishing()) {
                shown = "closed: " + ShadowToast.getTextOfLatestToast();
            } else {
                Bitmap picture = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imgProfileHdPhoto)).getDrawable()).getBitmap();
                shown = "picture " + picture.getWidth() + "x" + picture.getHeight();
            }
            System.out.println("ProfileImage: " + screen.getSupportActionBar().getTitle() + ", " + shown);
        }
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView history = main.recyclerView;
        StringBuilder names = new StringBuilder("MainActivity history:");
        for (int i = 0; i < history.getChildCount(); i++) {
            names.append(' ').append(((TextView) history.getChildAt(i).findViewById(R.id.custom_profile_name)).getText());
        }
        System.out.println(names);
    }
}
