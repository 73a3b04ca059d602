/*
 * Shows exercise instructions as eight swipeable tabs, one per workout category, opening on the
 * tab given by the integer extra "exersice_id". onCreate adds the tabs, starts the banner ad,
 * creates an interstitial and links the TabLayout and ViewPager so that a swipe or a tab tap moves
 * the other. The starting tab is kept in initialTab and later decides whether back navigation
 * shows the interstitial first. The lifecycle methods forward pause, resume and destroy to the
 * banner, checking it for null each time.
 */
package com.meldarix.homeworkoutbodybuiding.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.adapters.InstructionPagerAdapter;
import com.meldarix.homeworkoutbodybuiding.utils.ActivityAdListener;
import com.meldarix.homeworkoutbodybuiding.utils.AdHelper;

public class MainInstructionActivity extends AppCompatActivity {
    /**
     * Order matches the pager positions: index 1 is ABS, 3 is BUTT, 5 is LEGS.
     */
    private String[] tabTitles = {
            "FULL BODY", "ABS", "ARMS", "BUTT", "CHEST", "LEGS",
            "WARM UP", "STRETCHING"
    };

    /**
     * Set only from the launch extra; switching tabs afterwards does not change it.
     */
    private int initialTab = 0;

    private AdView adView;
    private AdRequest adRequest;

    private InterstitialAd interstitialAd;

    public void setupAds() {
        adView = findViewById(R.id.adView_mainActivity);
        adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.id_device_test)).build();
        adView.setAdListener(new ActivityAdListener(this){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Each failure retries right away with the same request.
                if (adView != null) {
                    adView.loadAd(adRequest);
                }
            }

            @Override
            public void onAdLoaded() {
                // The container is made visible only after an ad loads, then slides in from the
                // bottom.
                FrameLayout layout = findViewById(R.id.frame_adview);
                layout.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.makeInChildBottomAnimation(adView.getContext());
                layout.startAnimation(anim);
            }
        });
        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onBackPressed() {
        // The check uses the tab the screen opened on, so opening on ABS shows the ad on back even
        // after swiping to another tab.
        if (initialTab == 1 || initialTab == 3 || initialTab == 5) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                // finish and the slide-right transition wait until the ad is closed.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    }
                });
            } else {
                super.onBackPressed();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            }
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_instruction);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            initialTab = bundle.getInt("exersice_id", 0);
        }
        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Eight tabs are added in tabTitles order; the pager adapter below is sized from this
        // count.
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[2]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[3]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[4]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[5]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[6]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[7]));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        setupAds();

        interstitialAd = AdHelper.createInterstitialAd(this);

        final ViewPager viewPager = findViewById(R.id.pager);
        // Page count is taken from the tab count, so both stay at eight.
        final InstructionPagerAdapter adapter = new InstructionPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager so that the selected tab follows the initial page.
        viewPager.setCurrentItem(initialTab);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager; the page change listener above handles the
                // opposite direction.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean hasConsumed = false;
        if (item.getItemId() == android.R.id.home) {
            // The up button follows the same ad check and transition as the back key.
            onBackPressed();
            hasConsumed = true;
        } else {
            hasConsumed = super.onOptionsItemSelected(item);
        }
        return hasConsumed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
