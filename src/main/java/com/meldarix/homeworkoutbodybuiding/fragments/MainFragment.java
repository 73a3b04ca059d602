/*
 * Hosts the app's main tabs. After the view is inflated, it adds five fixed tab labels, loads a
 * bottom banner and links the TabLayout to a ViewPager paged by MainPagerAdapter. Tab taps move
 * the pager and page swipes move the tab selection, which keeps the two in step. The banner
 * retries on failure, reveals its container on success, and follows the fragment's pause, resume
 * and destroy.
 */
package com.meldarix.homeworkoutbodybuiding.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.adapters.MainPagerAdapter;
import com.meldarix.homeworkoutbodybuiding.utils.ActivityAdListener;

public class MainFragment extends Fragment {

    private AdView adView;
    private  FrameLayout adContainer;
    private AdRequest adRequest;

    /**
     * Sends a banner request with the test device id. The listener is set before loading so both
     * outcomes reach it. A failure resends the stored request at once; a success makes adContainer
     * visible with a slide-in from the bottom.
     */
    public void loadAds() {
        adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.id_device_test))
                .build();
        if (adView != null) {
            adView.setAdListener(new ActivityAdListener(getActivity()) {
                @Override
                public void onAdFailedToLoad(int i) {
                    if (adView != null) {
                        adView.loadAd(adRequest);
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (adContainer != null) {
                        adContainer.setVisibility(View.VISIBLE);
                        adContainer.startAnimation(AnimationUtils.makeInChildBottomAnimation(adView.getContext()));
                    }
                }
            });

            if (adView != null) {
                adView.loadAd(adRequest);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only inflates here. The lookups happen in onViewCreated, so adView stays null until then,
     * and lifecycle calls made before that leave the ad alone.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These lookups must come before loadAds() below; with adView still null, no ad would be
        // requested.
        adView = view.findViewById(R.id.adView_mainActivity);
        adContainer = view.findViewById(R.id.frame_adview);

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // Tab order fixes page order. The adapter receives only the count (5 here), so tab
        // position N shows page N.
        tabLayout.addTab(tabLayout.newTab().setText("Exercises"));
        tabLayout.addTab(tabLayout.newTab().setText("Workouts"));
        tabLayout.addTab(tabLayout.newTab().setText("Warm Up"));
        tabLayout.addTab(tabLayout.newTab().setText("Diet Plan"));
        tabLayout.addTab(tabLayout.newTab().setText("Alarm"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        loadAds();

        final ViewPager viewPager = view.findViewById(R.id.pager);
        viewPager.setAdapter(new MainPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount()));
        // Swipes update the selected tab. The listener below does the reverse and moves the pager
        // to the tapped tab's position. Together they keep the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
}
