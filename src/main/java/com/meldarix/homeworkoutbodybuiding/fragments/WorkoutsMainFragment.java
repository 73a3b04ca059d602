/*
 * Shows the same six-panel anatomy menu as the workouts fragment with ids 8 to 13, but with its
 * own layout, no thirty-day plan button and a native express banner ad. The interstitial follows
 * the fifth panel rather than the fourth. The interstitial is built in onCreate, and onCreateView
 * inflates the layout and stores it in rootView. onViewCreated then finds the panels, requests the
 * banner and binds clicks that all reuse one ListPrepareExercise Intent.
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
import com.meldarix.homeworkoutbodybuiding.activities.ListPrepareExercise;
import com.meldarix.homeworkoutbodybuiding.utils.AdHelper;

/**
 * Класс фрагмента, содержащий анатомичную разбивку упражнений
 */
public class WorkoutsMainFragment extends Fragment {
    private View rootView;
    private LinearLayout anatoLayout1;
    private LinearLayout anatoLayout2;
    private LinearLayout anatoLayout3;
    private LinearLayout anatoLayout4;
    private LinearLayout anatoLayout5;
    private LinearLayout anatoLayout6;
    /**
     * Built once per fragment instance in onCreate. It is read only by the anatoLayout5 listener.
     */
    private InterstitialAd interstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = AdHelper.createInterstitialAd(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so that onViewCreated can find the panels through it.
        rootView = inflater.inflate(R.layout.workouts_fragment_main, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        anatoLayout1 = rootView.findViewById(R.id.anato1);
        anatoLayout2 = rootView.findViewById(R.id.anato2);
        anatoLayout3 = rootView.findViewById(R.id.anato3);
        anatoLayout4 = rootView.findViewById(R.id.anato4);
        anatoLayout5 = rootView.findViewById(R.id.anato5);
        anatoLayout6 = rootView.findViewById(R.id.anato6);

        // The device id from the id_device_test string resource is registered as a test device, so
        // that device receives test ads rather than live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.id_device_test))

                .build();

        // Taken from the view parameter while the panels come from rootView, and both are the view
        // returned by onCreateView. It is final so the ad listener can reach it.
        final NativeExpressAdView adsView = view.findViewById(R.id.adsView1);



        // The ad is requested before the listener is set. onAdLoaded then only switches the banner
        // to VISIBLE, so until an ad arrives the banner keeps whatever visibility the layout gives
        // it.
        adsView.loadAd(adRequest);
        adsView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
              adsView.setVisibility(View.VISIBLE);
            }
        } );
        // One Intent is shared by all six listeners. Each tap overwrites "idExercise" before
        // starting, so the extra always holds the id of the panel just tapped.
        final Intent intent = new Intent(getActivity(), ListPrepareExercise.class);
        anatoLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise
                //устанавливаем в intent параметры для перехода согласно выбранной категории
                intent.putExtra("idExercise", 8 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        anatoLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise
                //устанавливаем в intent параметры для перехода согласно выбранной категории
                intent.putExtra("idExercise", 9 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        anatoLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise
                //устанавливаем в intent параметры для перехода согласно выбранной категории
                intent.putExtra("idExercise", 10 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        anatoLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise
                //устанавливаем в intent параметры для перехода согласно выбранной категории
                intent.putExtra("idExercise", 11 );
                // Unlike the workouts fragment, panel 4 (id 11) here shows no ad.
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        anatoLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise
                //устанавливаем в intent параметры для перехода согласно выбранной категории
                intent.putExtra("idExercise", 12 );
                startActivity(intent);
                // The list starts first, and then the interstitial is shown over it if one has
                // loaded.
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                //если есть реклама, показываем рекламу
                if (interstitialAd != null && interstitialAd.isLoaded()) {

                    // Panel 5 (id 12) is the only panel here that shows the interstitial. The null
                    // and loaded checks leave the tap as a plain navigation when no ad is ready.
                    interstitialAd.show();
                }
            }
        });

        anatoLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise
                //устанавливаем в intent параметры для перехода согласно выбранной категории
                intent.putExtra("idExercise", 13 );
                // The last panel sends 13 and shows no ad.
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }
}
