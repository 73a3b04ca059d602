/*
 * Shows a screen with three level buttons, and each button opens its level activity with a left
 * slide. The intermediate and advanced buttons also show an interstitial ad, but only if one has
 * already loaded. onCreate routes all three buttons to the activity's single onClick, creates the
 * interstitial through AdHelper and requests a native ad that becomes visible once it loads. The
 * native ad view follows the activity's pause, resume and destroy calls. Back and the toolbar up
 * button both leave with a right slide.
 */
package com.meldarix.homeworkoutbodybuiding.activities.thirtyday;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.utils.AdHelper;

public class ListWorkoutPlan extends AppCompatActivity implements View.OnClickListener {
    private int levelIndex = 0;
    private String levelName = "";
    private InterstitialAd interstitialAd;

    private NativeExpressAdView nativeAdView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the right-slide animation replaces the default transition of the
        // finish that super starts.
        this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btBeginnerLevel:
                startActivity(new Intent(this, BeginnerLevelActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case R.id.btIntermediateLevel:
                // The ad is shown only if it has already loaded; otherwise the level opens with no
                // ad and nothing here asks for another load.
                if (this.interstitialAd != null && this.interstitialAd.isLoaded()){
                    this.interstitialAd.show();
                }

                // The intermediate level starts after the ad is shown, while the advanced case
                // below starts its level first and then shows the ad.
                startActivity(new Intent(this, IntermediateLevelActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case R.id.btAdvancedLevel:
                startActivity(new Intent(this, HardLevelActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                if (this.interstitialAd != null && this.interstitialAd.isLoaded()){
                    this.interstitialAd.show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.list_plan_full_body);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Show up button on toolbar
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayout btBeginnerLevel = this.findViewById(R.id.btBeginnerLevel);
        LinearLayout btIntermediateLevel = this.findViewById(R.id.btIntermediateLevel);
        LinearLayout btAdvancedLevel = this.findViewById(R.id.btAdvancedLevel);
        btBeginnerLevel.setOnClickListener(this);
        btIntermediateLevel.setOnClickListener(this);
        btAdvancedLevel.setOnClickListener(this);

        // Created once per onCreate and shared by the two ad-showing buttons.
        this.interstitialAd = AdHelper.createInterstitialAd(this);

        // The request carries the test device id read from resources.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(this.getResources().getString(R.string.id_device_test))
                .build();
        this.nativeAdView = this.findViewById(R.id.adsView1);
        this.nativeAdView.loadAd(adRequest);

        // The view is made visible only in onAdLoaded, so a failed load leaves it as the layout
        // set it.
        this.nativeAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                nativeAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the field is assigned only in onCreate.
        if (this.nativeAdView != null){
            this.nativeAdView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // The up button calls the same onBackPressed, so it gets the same right-slide transition
        // as the hardware back key.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume forward the activity lifecycle to the native ad view.
        if (this.nativeAdView != null){
            this.nativeAdView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.nativeAdView != null){
            this.nativeAdView.resume();
        }
    }
}
