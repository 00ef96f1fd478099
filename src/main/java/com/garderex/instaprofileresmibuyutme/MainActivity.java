/*
 * Home screen that takes a username, opens ProfileImage for it and lists earlier lookups stored in
 * DatabaseHelper as a horizontal row. The text field lowercases input. The button and a tap on a
 * history item both go through sendIntent, which checks connectivity before starting ProfileImage
 * for a result. When that activity returns, onActivityResult rebuilds the list from the database
 * and clears the field, and the clear link wipes the table and rebuilds the same way. An
 * interstitial ad is loaded at start and after each close, and shown on back press if one is
 * ready.
 */
package com.garderex.instaprofileresmibuyutme;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garderex.instaprofileresmibuyutme.Adapter.RecyclerAdapter;
import com.garderex.instaprofileresmibuyutme.Database.DatabaseHelper;
import com.garderex.instaprofileresmibuyutme.Model.Profile;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {
    EditText mEtUserName;
    Button mBtnGetUserProfil;
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    DatabaseHelper db;
    /**
     * Intent extra key under which sendIntent passes the username and ProfileImage reads it back.
     */
    public final static String USERNM = "sampleuser";
    public final static String USERPRF = "SAMPLEUSER";
    TextView mTxtClean;

    private InterstitialAd mInterstitialAd;
    AdRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RateThisApp.show(getApplicationContext(), getFragmentManager());
        db = new DatabaseHelper(this);
        mEtUserName = findViewById(R.id.editUserName);
        mBtnGetUserProfil = findViewById(R.id.btnGetProfile);
        recyclerView = findViewById(R.id.recyclerView);
        mTxtClean = findViewById(R.id.mtxtClean);
        getSupportActionBar().setTitle("");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        request = new AdRequest.Builder().build();
        // The first ad is requested here; onAdClosed then requests the next one, so reklamGoster
        // has a loaded ad again later.
        reklamiYukle();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                reklamiYukle();
            }

        });

        // The filter replaces every inserted chunk with its lowercase form and returns null when
        // it is already lowercase, so the edit is kept as typed; pasting "AbC" inserts "abc". The
        // AllCaps parent behavior is fully overridden.
        mEtUserName.setFilters(new InputFilter[] {new InputFilter.AllCaps() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String kucuk = String.valueOf(source.subSequence(start, end)).toLowerCase();
                return kucuk.contentEquals(source.subSequence(start, end)) ? null : kucuk;
            }
        }});
        mBtnGetUserProfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches("") is true only for an empty string, so a value made of spaces still
                // goes through to sendIntent.
                if (!mEtUserName.getText().toString().matches("")) {
                    sendIntent(mEtUserName.getText().toString());
                } else {
                    Snackbar.make(findViewById(R.id.mainLayout), "Kullanici adi boş olamaz.", Snackbar.LENGTH_SHORT).show();
                    mEtUserName.requestFocus();
                }
            }
        });

        mTxtClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                db.deleteAllProfile();
                setAdapter();
                Snackbar.make(findViewById(R.id.mainLayout), "Geçmiş temizlendi", Snackbar.LENGTH_SHORT).show();
            }
        });

        setAdapter();
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes a freshly read profile list, so it assumes the database
                // order matches the list the adapter was built from.
                sendIntent(db.getProfile().get(position).getpName());
            }
        }));
    }

    private void reklamGoster() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void reklamiYukle() {
        mInterstitialAd.loadAd(request);
    }

    private void sendIntent(String mKullaniciAdi) {
        if (checkConnection()) {
            Intent i = new Intent(MainActivity.this, ProfileImage.class);
            i.putExtra(USERNM, mKullaniciAdi);
            // Started for a result so that onActivityResult runs on return; request code 0 and the
            // returned data are not read.
            startActivityForResult(i, 0);
        } else {
            Snackbar.make(findViewById(R.id.mainLayout), "İnternet bağlantınızı kontrol ediniz!", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new adapter over the current database rows each time, which is how deletions and
     * new lookups become visible.
     */
    private void setAdapter() {
        adapter = new RecyclerAdapter(db.getProfile(), MainActivity.this);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setAdapter();
        mEtUserName.getText().clear();


    }


    /**
     * Active network info is fetched for each test; the null check short-circuits, so the later
     * calls only run when a network exists.
     */
    private boolean checkConnection() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onBackPressed() {
        // Shows the ad only if one has loaded, then lets the activity finish as usual.
        reklamGoster();
        super.onBackPressed();

    }
}
