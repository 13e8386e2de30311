/*
 * Shows a tournament's description followed by its password, under an action bar titled with the
 * tournament name, all taken from intent extras. A native ad is requested only when the network is
 * available. onInterstitialAdsInit builds a new interstitial and, through its listener, shows it
 * as soon as it finishes loading; the other listener callbacks only log.
 */
package com.fenmeto.howtodrawclash;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.fenmeto.howtodrawclash.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

public class PasswordActivity extends AppCompatActivity {

    public InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getExtras().getString("tournament_title"));

        // Both values come from the extras; a missing key gives null, which the text concatenation
        // below prints as the word null.
        String password = getIntent().getExtras().getString("password");
        String description = getIntent().getExtras().getString("description");

        ((TextView)findViewById(R.id.password_activity_description)).setText(description+"\n"+password);

        NativeExpressAdView adView = findViewById(R.id.password_native_ads);

        // Without a network the native ad view stays in the layout, but no request is made.
        if(Utils.isNetworkAvailable(this)){
            MobileAds.initialize(this, getResources().getString(R.string.ad_unit_id));
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("6BA4AE30E0E13709515721F33F974584")
                    .build();
            adView.loadAd(adRequest);
        }
    }

    public void onInterstitialAdsInit() {

        MobileAds.initialize(this, getResources().getString(R.string.ad_unit_id));

        // Each call replaces mInterstitialAd with a fresh instance, so showInterstitial acts on
        // the latest request.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("7D558B9E4D43EE033E0498B57E8C88B3")
                .build();
        adRequest.isTestDevice(this);
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("Ads", "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("Ads", "onAdFailedToLoad" + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("Ads", "onAdLeftApplication");

            }

            @Override
            public void onAdOpened() {
                Log.d("Ads", "onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                // Showing from onAdLoaded means the ad appears right after loading, with no user
                // action.
                showInterstitial();
            }
        });

    }

    public void showInterstitial() {
        // The null check covers calls made before onInterstitialAdsInit has ever run.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onHomeSelect(View view) {
        // Ends the activity directly, whereas the Up button below goes through onBackPressed.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
