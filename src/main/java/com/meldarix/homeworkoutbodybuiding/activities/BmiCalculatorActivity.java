/*
 * Shows two tabs, labelled from tabTitles, in a ViewPager and surrounds them with a banner ad and
 * an interstitial ad. onCreate builds the tab bar, starts the banner, creates the interstitial and
 * then links the pager and tab bar in both directions. Leaving by back or by the toolbar's up
 * arrow goes through onBackPressed, which shows the interstitial first when one has loaded. The
 * banner AdView is paused, resumed and destroyed along with the activity.
 */
package com.meldarix.homeworkoutbodybuiding.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.adapters.TabPagerAdapter;
import com.meldarix.homeworkoutbodybuiding.utils.ActivityAdListener;
import com.meldarix.homeworkoutbodybuiding.utils.AdHelper;

public class BmiCalculatorActivity extends AppCompatActivity {
    private AdRequest adRequest;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private int selectedTab = 0;
    private String[] tabTitles = {"BMI", "BMR"};

    /**
     * Each failed load at once requests another with the same AdRequest, so a banner that keeps
     * failing keeps retrying. The ad frame stays hidden until a load succeeds, and then it slides
     * in from the bottom.
     */
    public void setupBannerAd() {
        adView = findViewById(R.id.adView_mainActivity);
        adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.id_device_test)).build();
        adView.setAdListener(new ActivityAdListener(this) {
            public void onAdFailedToLoad(int errorCode) {
                if (adView != null) {
                    adView.loadAd(adRequest);
                }
            }

            public void onAdLoaded() {
                FrameLayout frameLayout = findViewById(R.id.frame_adview);
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.startAnimation(AnimationUtils.makeInChildBottomAnimation(adView.getContext()));
            }
        });
        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }

    /**
     * With no interstitial, or one that is still loading, this finishes normally with a
     * right-slide transition. Otherwise the ad is shown, and the activity finishes with the same
     * transition only once the user closes the ad.
     */
    public void onBackPressed() {
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            super.onBackPressed();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            return;
        }
        interstitialAd.show();
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                BmiCalculatorActivity.this.finish();
                BmiCalculatorActivity.this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            }
        });
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_instruction);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(this.tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(this.tabTitles[1]));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        setupBannerAd();
        interstitialAd = AdHelper.createInterstitialAd(this);
        final ViewPager viewPager = findViewById(R.id.pager);
        // The adapter gets the tab count, 2 here, so pages and tabs stay in step. The page
        // listener moves the tab indicator when the user swipes, and the tab listener below moves
        // the pager when a tab is tapped.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow reuses onBackPressed, so it also goes through the interstitial check.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    protected void onRestart() {
        super.onRestart();
    }

    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
