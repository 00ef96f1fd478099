package com.garderex.instaprofileresmibuyutme;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Save {
    /**
     * Writes the picture to a new file in the public Pictures folder and returns it. kayit is 1
     * for the save item, which tells the user, and 0 for sharing.
     */
    public File SaveImage(Context context, Bitmap bitmap, int kayit) {
        File klasor = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        klasor.mkdirs();
        File dosya;
        int i = 0;
        do {
            dosya = new File(klasor, "profil_resmi_" + (++i) + ".jpg");
        } while (dosya.exists());
        try {
            FileOutputStream out = new FileOutputStream(dosya);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            MediaScannerConnection.scanFile(context, new String[]{dosya.getPath()}, null, null);
            if (kayit == 1) {
                Toast.makeText(context, "Resim kaydedildi.", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            Toast.makeText(context, "Resim kaydedilemedi.", Toast.LENGTH_SHORT).show();
        }
        return dosya;
    }
}
