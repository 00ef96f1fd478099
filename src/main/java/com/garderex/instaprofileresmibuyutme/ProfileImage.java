/*
 * Shows the large profile picture for the username passed in by MainActivity and lets the user
 * save or share it. onCreate opens a non-cancellable loading dialog, asks ApiService for the user
 * record, enlarges the picture URL and hands it to Universal Image Loader. When the image arrives
 * its bitmap is kept in a field, and the username plus the PNG bytes go into a Profile written to
 * DatabaseHelper; the failure and not-found paths close the dialog and finish. The save and share
 * menu items need that bitmap and, from Android M on, the storage permission tracked in
 * verildimiIzinler. Interstitial ads are loaded at start, reloaded after closing and shown before
 * saving or sharing.
 */
package com.garderex.instaprofileresmibuyutme;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.garderex.instaprofileresmibuyutme.Database.DatabaseHelper;
import com.garderex.instaprofileresmibuyutme.Model.Example;
import com.garderex.instaprofileresmibuyutme.Model.Profile;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileImage extends AppCompatActivity {
    private ImageView ivHdProfilImage;
    String hdProfileImage, userName;
    private Bitmap bitmapProfilePhoto;
    DatabaseHelper db;
    Profile profile;
    String fileName;
    private InterstitialAd mInterstitialAd;
    AdRequest request;
    /**
     * Set true by izinKontrol when the storage permission is already granted, or by
     * onRequestPermissionsResult on a grant; reset to false on each onCreate and never set below
     * Android M.
     */
    boolean verildimiIzinler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_image);
        verildimiIzinler=false;

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        request = new AdRequest.Builder().build();
        // Requests the first ad; the listener below reloads after each close so reklamGoster can
        // show another.
        reklamiYukle();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                reklamiYukle();
            }

        });
        db = new DatabaseHelper(this);

        final Dialog mydialog = new Dialog(this);
        // The dialog cannot be dismissed by the user. Only the end of the image load, the not-found
        // branch or a failure dismisses it.
        mydialog.setCancelable(false);
        mydialog.setContentView(R.layout.dialogfragment);
        mydialog.show();
        mydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Filled only in onLoadingComplete, then stored in the database.
        profile = new Profile();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ivHdProfilImage = findViewById(R.id.imgProfileHdPhoto);

        userName = getIntent().getStringExtra(MainActivity.USERNM);
        getSupportActionBar().setTitle(userName);
        ApiService myApi = RetroClient.getApiService();

        // With encoded set in ApiService the name goes into the path unescaped; for "abc" the
        // relative request is abc/?__a=1 against RetroClient's base URL.
        Call<Example> call = myApi.getUser(userName + "/", 1);
        call.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {

                if (response.isSuccess()) {
                    // The JSON body is mapped to Example, and the picture URL comes from its user
                    // object.
                    hdProfileImage = response.body().getUser().getProfilePicUrlHd();
                    // A URL containing 320x320 is rewritten to contain 640x640 instead; a URL
                    // without that token is used unchanged.
                    hdProfileImage = hdProfileImage.replace("320x320", "640x640");
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    // The configuration uses library defaults for this activity; the display
                    // options add memory and disk caching and clear the view before loading.
                    imageLoader.init(ImageLoaderConfiguration.createDefault(ProfileImage.this));
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .resetViewBeforeLoading(true)
                            .build();
                    ImageLoader.getInstance().displayImage(hdProfileImage, ivHdProfilImage, options, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The only place the bitmap is set, so save and share use whatever
                            // image finished loading here.
                            bitmapProfilePhoto = loadedImage;
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality argument 100 has no effect; the
                            // resulting bytes become the stored photo.
                            bitmapProfilePhoto.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            byte[] byteArray = stream.toByteArray();
                            profile.setpName(userName);
                            profile.setpPhoto(byteArray);
                            // The dialog closes before the database writes; insertProfile and then
                            // updateProfile both receive the same name and bytes.
                            mydialog.dismiss();
                            db.insertProfile(profile);
                            db.updateProfile(profile);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // Image download failed: close the dialog and return to MainActivity,
                            // whose onActivityResult rebuilds its list.
                            Toast.makeText(ProfileImage.this, "Profil resmi yüklenemedi.", Toast.LENGTH_SHORT).show();
                            mydialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                        }
                    });
                } else {
                    // Retrofit leaves body null for a non-2xx reply, such as an unknown username,
                    // so this reports not found and finishes after a 500 ms delay.
                    if (response.body() == null) {
                        Toast.makeText(ProfileImage.this, "Aradığınız Kullanıcı Bulunamadı.", Toast.LENGTH_SHORT).show();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ProfileImage.this.finish();
                                mydialog.dismiss();
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                // Called when the request cannot be sent or its reply cannot be parsed; handled
                // the same way as an image load failure.
                Toast.makeText(ProfileImage.this, "Profil resmi yüklenemedi.", Toast.LENGTH_SHORT).show();
                mydialog.dismiss();
                finish();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Derived on every menu selection; "My Name" becomes "myname", which is used as the share
        // text and chooser title.
        fileName = userName.replace(" ", "").toLowerCase();
        Save save = new Save();

        switch (item.getItemId()) {
            case R.id.item_save:
                // izinKontrol may only start an asynchronous request, so on a first tap without
                // permission the flag is still false and the else branch runs; the next tap after
                // granting succeeds.
                izinKontrol();
                // Below Android M the flag is never set, so the version test lets the action run
                // there.
                if (verildimiIzinler || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    reklamGoster();
                    save.SaveImage(this, bitmapProfilePhoto, 1);
                    break;
                }else {
                    Toast.makeText(this, "Gereken izinleri veriniz.", Toast.LENGTH_SHORT).show();
                    izinKontrol();
                }
                break;
            case R.id.item_share:
                izinKontrol();
                if (verildimiIzinler || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    reklamGoster();
                    // SaveImage returns the written file, which is shared as a file Uri stream
                    // through the chooser.
                    Uri u = Uri.fromFile(save.SaveImage(this, bitmapProfilePhoto, 0));

                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("image/jpg");
                    i.putExtra(Intent.EXTRA_STREAM, u);
                    i.putExtra(Intent.EXTRA_TEXT, fileName + " Profile Picture");
                    Intent chooser = Intent.createChooser(i, fileName);
                    startActivity(chooser);
                    break;
                }else {
                    Toast.makeText(this, "Gereken izinleri veriniz.", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void reklamGoster() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void reklamiYukle() {
        mInterstitialAd.loadAd(request);
    }
    /**
     * Checks the write-storage permission on Android M and above; if it is not granted it requests
     * it with code 58, whose result arrives later in onRequestPermissionsResult.
     */
    private void izinKontrol() {

        final int izin_kodu = 58;
        String[] izinler = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                verildimiIzinler = true;
            } else {
                requestPermissions(izinler, izin_kodu);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 58:
                // An empty grantResults array means the request was interrupted, so it counts as
                // denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    verildimiIzinler = true;
                } else {  // izin verilmezse false kalır ve izin tekrar istenebilir
                    verildimiIzinler = false;
                }
                break;
        }
    }
}
