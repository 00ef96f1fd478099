package com.garderex.instaprofileresmibuyutme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garderex.instaprofileresmibuyutme.Model.Profile;
import com.sun.net.httpserver.HttpServer;

import instagram.InstagramStandIn;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Launcher.standInBaslat();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void kullaniciAraninca640ResimGosterilirVeKaydedilir() throws Exception {
        // "Ayse" is typed in mixed case, but the title and the stored name are expected in lower
        // case.
        ProfileImage screen = Launcher.kullaniciAra(main, "Ayse");

        assertEquals("ayse", screen.getSupportActionBar().getTitle());
        ImageView image = screen.findViewById(R.id.imgProfileHdPhoto);
        assertEquals(640, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        Profile stored = main.db.getProfile().get(0);
        assertEquals("ayse", stored.getpName());
        // The stored photo bytes must decode to the same 640-pixel width as the shown bitmap.
        assertEquals(640, BitmapFactory.decodeByteArray(stored.getpPhoto(), 0, stored.getpPhoto().length).getWidth());
        assertEquals(1, main.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void bosKullaniciAdiAcmaz() throws Exception {
        // Null here means MainActivity started no activity.
        assertNull(Launcher.kullaniciAra(main, ""));
        assertEquals("Kullanici adi boş olamaz.", Launcher.snackbarYazisi(main));
    }

    @Test
    public void baglantiYokkenAcmaz() throws Exception {
        // With no active network info, the app must refuse before starting ProfileImage.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(Launcher.kullaniciAra(main, "ayse"));
        assertEquals("İnternet bağlantınızı kontrol ediniz!", Launcher.snackbarYazisi(main));
    }

    @Test
    public void bilinmeyenKullaniciEkraniKapatir() throws Exception {
        ProfileImage screen = Launcher.kullaniciAra(main, "kimse");
        assertEquals("Aradığınız Kullanıcı Bulunamadı.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // A user who is not found must leave no stored profile.
        assertNull(main.db.getProfile());
    }

    @Test
    public void istekVeyaResimYuklenemezseEkranKapanir() throws Exception {
        String base = System.getProperty("instagram.base");
        // Binding to port 0 and closing the socket yields a local port with nothing listening, so
        // the first round fails to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        File folder = Files.createTempDirectory("users").toFile();
        // bozuk.png is a directory. The JSON lookup finds it by its name prefix, but
        // picture.isFile() is false, so the picture URL answers 404 in the second round.
        new File(folder, "bozuk.png").mkdir();
        HttpServer noPicture = InstagramStandIn.start(0, folder);
        try {
            for (String next : new String[]{"http://127.0.0.1:" + closed.getLocalPort() + "/",
                    "http://127.0.0.1:" + noPicture.getAddress().getPort() + "/"}) {
                System.setProperty("instagram.base", next);
                // The toasts are reset so that the assertion sees this round's toast and not the
                // previous one.
                ShadowToast.reset();
                ProfileImage screen = Launcher.kullaniciAra(main, "bozuk");
                assertEquals("Profil resmi yüklenemedi.", ShadowToast.getTextOfLatestToast());
                assertTrue(screen.isFinishing());
            }
        } finally {
            noPicture.stop(0);
            System.setProperty("instagram.base", base);
        }
        // Neither a connection failure nor a missing picture may store a profile.
        assertNull(main.db.getProfile());
    }

    @Test
    public void gecmisAcilirVeTemizlenir() throws Exception {
        Launcher.kullaniciAra(main, "ayse");
        Launcher.kullaniciAra(main, "mehmet");
        // Idling the main looper lets the RecyclerView lay out its rows before the children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.recyclerView.getChildCount());
        View second = main.recyclerView.getChildAt(1);
        assertEquals("mehmet", ((TextView) second.findViewById(R.id.custom_profile_name)).getText());
        assertNotNull(((ImageView) second.findViewById(R.id.custom_profile_image)).getDrawable());

        // A down followed by an up one pixel inside the second row's top-left corner is a single
        // tap for RecyclerItemClickListener's GestureDetector.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            main.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, second.getLeft() + 1, second.getTop() + 1, 0));
        }
        // Tapping a history row reopens the screen with that row's name in the USERNM extra.
        assertEquals("mehmet", shadowOf(main).getNextStartedActivity().getStringExtra(MainActivity.USERNM));

        // Clearing must empty both the database and the adapter, and announce it in a Snackbar.
        main.mTxtClean.performClick();
        assertEquals("Geçmiş temizlendi", Launcher.snackbarYazisi(main));
        assertNull(main.db.getProfile());
        assertEquals(0, main.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void oylamaKabulEdilinceMagazaAcilirVeTekrarSorulmaz() {
        // On a first launch the rating flag is unset, so the RateThisApp dialog is the latest one
        // shown.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity is read from the application, because the dialog starts the store
        // from the application context.
        Intent store = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.garderex.instaprofileresmibuyutme", store.getDataString());

        // Building a second MainActivity after accepting must not add another shown dialog,
        // because the saved flag suppresses the prompt.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void geriTusuKapatir() {
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
