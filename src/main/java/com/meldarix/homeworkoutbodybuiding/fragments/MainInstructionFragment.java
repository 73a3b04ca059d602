/*
 * Hosts the instruction tabs, one per body area plus warm up and stretching. After inflation it
 * labels eight tabs from tabTitles, loads a bottom banner and links the tabs to a ViewPager backed
 * by InstructionPagerAdapter. Swipes and tab taps are synced both ways. The banner retries on
 * failure, appears on success, and follows the fragment's pause, resume and destroy.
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
import com.meldarix.homeworkoutbodybuiding.adapters.InstructionPagerAdapter;
import com.meldarix.homeworkoutbodybuiding.utils.ActivityAdListener;

public class MainInstructionFragment extends Fragment {

    private AdView adView;
    private  FrameLayout adContainer;
    /**
     * Eight titles, one per tab, indexed 0 to 7 in the order the tabs are added.
     */
    private String[] tabTitles = {"FULL BODY", "ABS", "ARMS", "BUTT", "CHEST", "LEGS", "WARM UP", "STRETCHING"};

    /**
     * Builds a test-device request, attaches a listener and then loads, so the first result
     * reaches the listener. A failure resends the same stored request; a success reveals
     * adContainer with a slide-in from the bottom.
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

    /**
     * Assigned by loadAds() and reused by its failure callback.
     */
    private AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up in onViewCreated, so adView is null until that runs.
        return inflater.inflate(R.layout.fragment_main_instruction, container, false);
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

        // These lookups must precede loadAds(), which skips loading while adView is null.
        adView = view.findViewById(R.id.adView_mainActivity);
        adContainer = view.findViewById(R.id.frame_adview);

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // Tabs are added in array order, so tabTitles[k] labels position k. The adapter is then
        // given the tab count, which is 8.
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[2]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[3]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[4]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[5]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[6]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[7]));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        loadAds();

        final ViewPager viewPager = view.findViewById(R.id.pager);
        viewPager.setAdapter(new InstructionPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount()));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tapping a tab moves the pager to that tab's position, matching the swipe listener added
        // just above.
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
