package com.garderex.instaprofileresmibuyutme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.Toolbar;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileImageTest {
    private ProfileImage screen;

    @Before
    public void setUp() throws Exception {
        Launcher.standInBaslat();
        // A new MainActivity is built for each test, and kullaniciAra returns the screen once its
        // loading dialog has closed.
        screen = Launcher.kullaniciAra(Robolectric.buildActivity(MainActivity.class).setup().get(), "mehmet");
    }

    private File[] resimler() {
        // listFiles returns null when the folder does not exist, which is why the no-permission
        // test treats null as empty.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
    }

    @Test
    public void menudeKaydetVePaylasVarVeUstEkranAnaEkran() {
        Toolbar bar = screen.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertEquals("Kaydet", bar.getMenu().findItem(R.id.item_save).getTitle());
        assertEquals("Paylaş", bar.getMenu().findItem(R.id.item_share).getTitle());

        assertEquals(MainActivity.class.getName(), screen.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void izinleKaydetResimDosyasiYazar() {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(screen).clickMenuItem(R.id.item_save);
        // Two saves must give two files, because Save numbers names from profil_resmi_1.jpg upward
        // and skips names that already exist.
        shadowOf(screen).clickMenuItem(R.id.item_save);

        File[] files = resimler();
        assertEquals(2, files.length);
        // listFiles gives no order, but both files hold the same 640-pixel picture, so index 0 can
        // be checked either way.
        assertEquals(640, BitmapFactory.decodeFile(files[0].getPath()).getWidth());
        assertEquals("Resim kaydedildi.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paylasSeciciyeDosyayiVerir() {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(screen).clickMenuItem(R.id.item_share);

        // The share goes through a chooser, so the ACTION_SEND intent is the EXTRA_INTENT of the
        // started one.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Sharing first writes the picture to the Pictures folder, and the stream must be that
        // file's Uri.
        assertEquals(Uri.fromFile(resimler()[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("mehmet Profile Picture", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void izinYokkenIzinIsterVeYazmaz() {
        // No permission is granted here, so the save must ask for WRITE_EXTERNAL_STORAGE instead
        // of writing.
        shadowOf(screen).clickMenuItem(R.id.item_save);

        assertEquals("Gereken izinleri veriniz.", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        File[] files = resimler();
        assertEquals(0, files == null ? 0 : files.length);
    }
}
