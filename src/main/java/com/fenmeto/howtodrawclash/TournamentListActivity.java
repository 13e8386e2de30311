/*
 * Lists tournaments fetched from a server and routes the user, through an optional interstitial
 * ad, either to a tournament's password screen or to the league screen. onCreate starts the
 * request behind a progress HUD. The response callback fills the list shared with the adapter, may
 * show an informational dialog, and shows or hides the special offer button. Taps record the
 * chosen target in isLeagueSelect and positionId; showInterstitial then either shows a loaded ad,
 * deferring navigation to onAdClosed, or navigates at once. A new interstitial is requested on
 * every resume.
 */
package com.fenmeto.howtodrawclash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenmeto.howtodrawclash.adapters.TournamentAdapter;
import com.fenmeto.howtodrawclash.data.Tournament;
import com.fenmeto.howtodrawclash.utils.OnResponseListener;
import com.fenmeto.howtodrawclash.utils.RequestManager;
import com.fenmeto.howtodrawclash.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.kaopiz.kprogresshud.KProgressHUD;

import talravan.activity.DbLib;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TournamentListActivity extends AppCompatActivity {

    private ListView listView;
    private ArrayList<Tournament> list;
    private KProgressHUD progressHUD;
    private JSONObject jsonObject;
    private String specialOfferContent;
    private InterstitialAd mInterstitialAd;
    /**
     * Set only by the ad listener: true after a load, and false after a failed load or after the
     * user leaves the app from the ad.
     */
    private boolean isAdsLoaded;
    private boolean isLeagueSelect;
    /**
     * Index into list of the last tapped row, read by onNavigateScreen once the ad flow ends.
     */
    private int positionId;

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch, onCreate and then onResume both call this, so two ads are requested and
        // the later one replaces mInterstitialAd.
        onInterstitialAdsInit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Tournaments");

        listView = findViewById(R.id.tournament_listview);

        AdView mAdView = findViewById(R.id.tournament_ads_banner);

        if(Utils.isNetworkAvailable(this)){
             MobileAds.initialize(this, getResources().getString(R.string.ad_unit_id));
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("7D558B9E4D43EE033E0498B57E8C88B3")
                    .build();
            mAdView.loadAd(adRequest);
        }else {
            // Without a network the banner is removed from the layout entirely instead of being
            // left empty.
            mAdView.setVisibility(View.GONE);
        }

        // The adapter holds this same list, so appending to it in the callback and notifying
        // the adapter refreshes the ListView.
        list = new ArrayList<>();
        final TournamentAdapter adapter = new TournamentAdapter(list, this);
        Log.d("Response", "starting...");
        progressHUD = new KProgressHUD(this);
        progressHUD.show();

        RequestManager.getTournaments(this, new OnResponseListener() {
            @Override
            public void onResponse(String response, int method, boolean showDialog) {
                // The HUD is dismissed first, so it closes whether or not the body parses.
                progressHUD.dismiss();
                Log.d("Response", "" + response);

                try {
                    jsonObject = new JSONObject(response);
                    JSONObject tObject = jsonObject.getJSONObject("tournament");
                    JSONArray jsonArray = tObject.getJSONArray("tournaments");

                    // Every field is a required string; a missing one throws, stops the loop with
                    // the earlier tournaments already added, and skips the adapter refresh below.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String title = jsonArray.getJSONObject(i).getString("title");
                        String length = jsonArray.getJSONObject(i).getString("length");
                        String players = jsonArray.getJSONObject(i).getString("players");
                        String status = jsonArray.getJSONObject(i).getString("status");
                        String golds = jsonArray.getJSONObject(i).getString("golds");
                        String cards = jsonArray.getJSONObject(i).getString("cards");
                        String password = jsonArray.getJSONObject(i).getString("password");
                        String description = jsonArray.getJSONObject(i).getString("description");
                        list.add(new Tournament(title, length, players, status, golds, cards, password, description));
                    }

                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Response could not be parsed as JSON
                if (jsonObject == null) {
                    return;
                }

                try {
                    // Inform and special_offer share one try, so a missing inform object also
                    // skips the special offer handling and leaves the button as the layout defines
                    // it.
                    final JSONObject informUsers = jsonObject.getJSONObject("inform");
                    if (informUsers.getBoolean("has_dialog_message")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TournamentListActivity.this);
                        builder.setTitle("How to Draw: Clash Royale");
                        builder.setMessage(informUsers.getString("inform_text"));
                        builder.setPositiveButton(informUsers.getString("inform_positive_button"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // The action URL is read only when the button is pressed, so a
                                    // missing key surfaces then and is only logged.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(informUsers.getString("inform_positive_action"))));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // A null listener means the negative button only dismisses the dialog.
                        builder.setNegativeButton(informUsers.getString("inform_negative_button"), null);
                        builder.create().show();
                    }

                    final JSONObject specialOffer = jsonObject.getJSONObject("special_offer");
                    if (specialOffer.getBoolean("has_special_offer")) {
                        findViewById(R.id.tournament_league_special_btn).setVisibility(View.VISIBLE);
                        ((Button) findViewById(R.id.tournament_league_special_btn)).setText(specialOffer.getString("button_title"));
                        // The whole special_offer object is kept as a string and later handed to
                        // SpecialOfferActivity, which reads its views array.
                        specialOfferContent = specialOffer.toString();
                    } else {
                        findViewById(R.id.tournament_league_special_btn).setVisibility(View.GONE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                        );
                        // With the special button gone, tournament_league_champs_btn gets weight 2
                        // in its LinearLayout. Its width is WRAP_CONTENT rather than 0, so the
                        // weight shares out only the space left after measuring.
                        params.weight = 2;
                        findViewById(R.id.tournament_league_champs_btn).setLayoutParams(params);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing isLeagueSelect here makes a row tap go to the password screen even
                // after an earlier league tap.
                isLeagueSelect = false;
                positionId = position;
                showInterstitial();
            }
        });

        onInterstitialAdsInit();

    }

    public void onInterstitialAdsInit() {

        MobileAds.initialize(this, getResources().getString(R.string.ad_unit_id));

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
                // After a shown ad closes, the pending navigation happens here, so each tap
                // navigates once whether or not an ad appears.
                onNavigateScreen();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("Ads", "onAdFailedToLoad" + errorCode);
                isAdsLoaded = false;
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("Ads", "onAdLeftApplication");
                isAdsLoaded = false;
            }

            @Override
            public void onAdOpened() {
                Log.d("Ads", "onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                isAdsLoaded = true;
            }
        });

    }

    public void showInterstitial() {
        // isAdsLoaded may still be true from an earlier instance after a resume, so isLoaded on
        // the current mInterstitialAd is also checked. If any check fails, navigation happens
        // immediately without an ad.
        if (isAdsLoaded && mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            onNavigateScreen();
        }
    }

    public void onHomeSelect(View view) {
        // Ends this screen directly rather than going through the back navigation used by the Up
        // button.
        finish();
    }

    public void onLeagueSelect(View view) {
        isLeagueSelect = true;
        showInterstitial();
    }

    public void onSpecialOfferSelect(View view) {
        Intent specialOfferIntent = new Intent(this, SpecialOfferActivity.class);
        specialOfferIntent.putExtra("special_offer", specialOfferContent);
        // specialOfferContent stays null until a response reports has_special_offer as true.
        startActivity(specialOfferIntent);
    }

    private void onNavigateScreen() {
        if (isLeagueSelect) {
            // League navigation goes through the DbLib helper, while the password screen is
            // started here with the tapped tournament's password, description and title as extras.
            DbLib.switchActivity(this, LeagueActivity.class);
        } else {
            Intent intent = new Intent(this, PasswordActivity.class);
            // positionId must still index list; this is the same list object the adapter displays,
            // so the tapped row and the entry read here match.
            intent.putExtra("password", list.get(positionId).getPassword());
            intent.putExtra("description", list.get(positionId).getDescription());
            intent.putExtra("tournament_title", list.get(positionId).getTitle());
            startActivity(intent);
        }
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
