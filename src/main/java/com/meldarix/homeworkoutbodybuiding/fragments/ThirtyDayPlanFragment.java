/*
 * Shows the 30-day plan entry screen. Three level entries open the beginner, intermediate or hard
 * plan activity with a slide transition, and a native express ad is loaded on the same view. The
 * interstitial is prepared in onCreate, before any view exists, and is shown from the intermediate
 * and advanced clicks only when already loaded. The inflated view is kept in rootView for
 * onViewCreated, and the native ad follows the fragment's pause, resume and destroy.
 */
package com.meldarix.homeworkoutbodybuiding.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.activities.thirtyday.BeginnerLevelActivity;
import com.meldarix.homeworkoutbodybuiding.activities.thirtyday.HardLevelActivity;
import com.meldarix.homeworkoutbodybuiding.activities.thirtyday.IntermediateLevelActivity;
import com.meldarix.homeworkoutbodybuiding.utils.AdHelper;

public class ThirtyDayPlanFragment extends Fragment {

    private View rootView;
    /**
     * Created once per fragment instance in onCreate, so it outlives view recreation. The beginner
     * click never shows it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Null until onViewCreated assigns it; the lifecycle methods check for null before forwarding
     * to it.
     */
    private NativeExpressAdView nativeAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        interstitialAd = AdHelper.createInterstitialAd(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that onViewCreated can look up the level entries in the same inflated view.
        rootView = inflater.inflate(R.layout.fragment_thirtyday_plan, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (nativeAdView != null) {
            nativeAdView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nativeAdView != null) {
            nativeAdView.resume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout beginnerLayout = rootView.findViewById(R.id.btBeginnerLevel);
        LinearLayout intermediateLayout = rootView.findViewById(R.id.btIntermediateLevel);
        LinearLayout advancedLayout = rootView.findViewById(R.id.btAdvancedLevel);

        // The request registers the test device id read from resources.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.id_device_test))
                .build();
        nativeAdView = view.findViewById(R.id.adsView1);
        nativeAdView.loadAd(adRequest);
        // The listener handles only success, by making the ad view VISIBLE. After a failed load,
        // visibility stays as the layout set it.
        nativeAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                nativeAdView.setVisibility(View.VISIBLE);
            }
        });

        beginnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), BeginnerLevelActivity.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        intermediateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the interstitial is shown before the activity starts, while the advanced
                // click starts the activity first. When no ad is loaded, both clicks just
                // navigate.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                Intent i = new Intent(getActivity(), IntermediateLevelActivity.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        advancedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), HardLevelActivity.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }
}
