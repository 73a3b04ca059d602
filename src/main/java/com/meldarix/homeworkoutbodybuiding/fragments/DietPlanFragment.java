/*
 * Builds the diet screen from one layout: six diet entries, each with a background frame and a
 * button, plus a BMI calculator entry, a weekly diet list entry and four tip entries. Each entry
 * starts another activity with a slide transition. Diet entries and tips both open DietDetail,
 * told apart by the isMode extra ("isDiet" or "isTips") and an idPosition of 1 to 6 or 1 to 4. A
 * banner ad is requested through loadAds() once onCreateView has looked up adView and adContainer,
 * and its container is revealed only when an ad arrives. The lifecycle callbacks forward pause,
 * resume and destroy to that banner.
 */
package com.meldarix.homeworkoutbodybuiding.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.activities.BmiCalculatorActivity;
import com.meldarix.homeworkoutbodybuiding.activities.DietDetail;
import com.meldarix.homeworkoutbodybuiding.activities.ListDietWeekly;
import com.meldarix.homeworkoutbodybuiding.utils.ActivityAdListener;
import com.meldarix.homeworkoutbodybuiding.utils.AdHelper;

public class DietPlanFragment extends Fragment {
    /**
     * Created in onCreateView and shown only from the weekly diet list click, and then only when
     * it is non-null and reports isLoaded().
     */
    private InterstitialAd interstitialAd;

    /**
     * Looked up in onCreateView before loadAds() runs; while it is null, loadAds() only builds the
     * request and sends nothing.
     */
    private AdView adView;
    /**
     * Builds a request that registers the test device id from resources, attaches a listener, then
     * loads. The listener is attached before loadAd so the first load's success or failure reaches
     * it. On failure the same stored adRequest is sent again at once. On success the container
     * becomes VISIBLE and slides in from the bottom.
     */
    public void loadAds() {
        adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.id_device_test))
                .build();
        if (adView != null) {
            adView.setAdListener(new ActivityAdListener(getActivity()) {
                @Override
                public void onAdFailedToLoad(int i) {
                    // The field is read again when the callback fires, because the callback runs
                    // some time after loadAds() has returned.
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
     * Made VISIBLE only in onAdLoaded, so any earlier visibility comes from the layout.
     */
    private FrameLayout adContainer;
    /**
     * Kept as a field so the failure callback can resend the same request.
     */
    private AdRequest adRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diet_plan, container, false);

        // Both fields must be assigned before the loadAds() call below, or no ad is requested and
        // the container is never revealed.
        adView = view.findViewById(R.id.adView_mainActivity);
        adContainer = view.findViewById(R.id.frame_adview);

        // Frames and buttons pair up by number: bgNN and buttonN open the same diet entry, with
        // idPosition N.
        final FrameLayout bg01 = view.findViewById(R.id.bg01);
        final FrameLayout bg02 = view.findViewById(R.id.bg02);
        final FrameLayout bg03 = view.findViewById(R.id.bg03);
        final FrameLayout bg04 = view.findViewById(R.id.bg04);
        final FrameLayout bg05 = view.findViewById(R.id.bg05);
        final FrameLayout bg06 = view.findViewById(R.id.bg06);

        final Button button1 = view.findViewById(R.id.bt1);
        final Button button2 = view.findViewById(R.id.bt2);
        final Button button3 = view.findViewById(R.id.bt3);
        final Button button4 = view.findViewById(R.id.bt4);
        final Button button5 = view.findViewById(R.id.bt5);
        final Button button6 = view.findViewById(R.id.bt6);

        final LinearLayout bmiCalLayout = view.findViewById(R.id.btBmiCal);
        LinearLayout dietPlanLayout = view.findViewById(R.id.btDietPlan);

        LinearLayout tips1Layout = view.findViewById(R.id.btTips1);
        LinearLayout tips2Layout = view.findViewById(R.id.btTips2);
        LinearLayout tips3Layout = view.findViewById(R.id.btTips3);
        LinearLayout tips4Layout = view.findViewById(R.id.btTips4);

        // Obtained each time the view is created, so a recreated view replaces the previous
        // interstitial.
        interstitialAd = AdHelper.createInterstitialAd(getActivity());

        loadAds();

        // One Intent per target is built here and captured by the listeners. Each click rewrites
        // the extras on i before starting it, so the intent carries only the values of the latest
        // click. intentBmi and intent carry no extras.
        final Intent i = new Intent(getActivity(), DietDetail.class);
        final Intent intentBmi = new Intent(getActivity(), BmiCalculatorActivity.class);
        final Intent intent = new Intent(getActivity(), ListDietWeekly.class);

        bmiCalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intentBmi);
                // overridePendingTransition has to follow startActivity for the slide animations
                // to apply to that transition.
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        // The activity starts first and the interstitial, if already loaded, is shown afterwards.
        // If no ad is loaded, the click only navigates.
        dietPlanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        // Example: tapping bg03 puts idPosition=3 and isMode="isDiet" on the shared intent,
        // replacing what an earlier tap left, so DietDetail receives entry 3 in diet mode.
        bg01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i.putExtra("idPosition", 1);
                i.putExtra("isMode", "isDiet");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        bg02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i.putExtra("idPosition", 2);
                i.putExtra("isMode", "isDiet");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        bg03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i.putExtra("idPosition", 3);
                i.putExtra("isMode", "isDiet");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        bg04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i.putExtra("idPosition", 4);
                i.putExtra("isMode", "isDiet");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        bg05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i.putExtra("idPosition", 5);
                i.putExtra("isMode", "isDiet");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        bg06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i.putExtra("idPosition", 6);
                i.putExtra("isMode", "isDiet");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        // These handlers repeat the frame handlers, so a diet entry opens the same way whether its
        // frame or its button is tapped.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i.putExtra("idPosition", 1);
                i.putExtra("isMode", "isDiet");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i.putExtra("idPosition", 2);
                i.putExtra("isMode", "isDiet");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i.putExtra("idPosition", 3);
                i.putExtra("isMode", "isDiet");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i.putExtra("idPosition", 4);
                i.putExtra("isMode", "isDiet");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i.putExtra("idPosition", 5);
                i.putExtra("isMode", "isDiet");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                i.putExtra("idPosition", 6);
                i.putExtra("isMode", "isDiet");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        // Tips use their own intent, so a tip click never carries extras left by a diet click.
        // Positions run 1 to 4 and isMode is "isTips".
        final Intent tipsIntent = new Intent(getActivity(), DietDetail.class);
        tips1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsIntent.putExtra("idPosition", 1);
                tipsIntent.putExtra("isMode", "isTips");
                startActivity(tipsIntent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        tips2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsIntent.putExtra("idPosition", 2);
                tipsIntent.putExtra("isMode", "isTips");
                startActivity(tipsIntent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        tips3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsIntent.putExtra("idPosition", 3);
                tipsIntent.putExtra("isMode", "isTips");
                startActivity(tipsIntent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        tips4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsIntent.putExtra("idPosition", 4);
                tipsIntent.putExtra("isMode", "isTips");
                startActivity(tipsIntent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the banner held in adView; only the banner from the most recent view lookup is
        // reachable here.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pause and resume are forwarded so the banner stops and restarts its work along with the
        // fragment.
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
}
