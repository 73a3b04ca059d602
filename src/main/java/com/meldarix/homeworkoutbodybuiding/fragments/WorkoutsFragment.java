/*
 * Shows six anatomy panels and a thirty-day plan button. onCreate builds an interstitial ad once
 * per fragment instance. onCreateView inflates the layout and keeps it in rootView. onViewCreated,
 * which the framework calls afterwards, finds the panels in rootView and wires their clicks. Each
 * panel opens ListPrepareExercise with an id from 8 to 13, written into one shared Intent. The
 * plan button opens ListWorkoutPlan with no extras, and only the fourth panel shows the ad after
 * its tap.
 */
package com.meldarix.homeworkoutbodybuiding.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.activities.ListPrepareExercise;
import com.meldarix.homeworkoutbodybuiding.activities.thirtyday.ListWorkoutPlan;
import com.meldarix.homeworkoutbodybuiding.utils.AdHelper;

/**
 * Класс фрагмента, содержащий анатомичную разбивку упражнений
 */
public class WorkoutsFragment extends Fragment {
    private View rootView;
    private LinearLayout anatoLayout1;
    private LinearLayout anatoLayout2;
    private LinearLayout anatoLayout3;
    private LinearLayout anatoLayout4;
    private LinearLayout anatoLayout5;
    private LinearLayout anatoLayout6;
    /**
     * Set in onCreate, so it outlives any recreation of the view. It is read only by the
     * anatoLayout4 listener.
     */
    private InterstitialAd interstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than with the view, so one ad serves every view this fragment instance
        // inflates.
        interstitialAd = AdHelper.createInterstitialAd(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onViewCreated looks its panels up through rootView, not its view
        // parameter. Both refer to this same object.
        rootView = inflater.inflate(R.layout.workouts_fragment, container, false);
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
        FrameLayout buttonLayout = rootView.findViewById(R.id.btnThirtyDayWorkout);


        // One Intent is shared by all six panel listeners. Each listener puts its id under the
        // same key before starting, which replaces the previous value. A tap on panel 3 after
        // panel 1 therefore sends 10, not 8.
        final Intent intent = new Intent(getActivity(), ListPrepareExercise.class);

        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListWorkoutPlan
                Intent intent = new Intent(getActivity(), ListWorkoutPlan.class);

                startActivity(intent);

                // Called right after startActivity so this launch uses the slide animation.
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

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
                startActivity(intent);
                // The list is started before the ad check, so the ad appears over the newly opened
                // list.
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                //если есть реклама, показываем рекламу
                if (interstitialAd != null && interstitialAd.isLoaded()) {

                    // Shown only when the ad is non-null and loaded. Otherwise the tap just opens
                    // the list.
                    interstitialAd.show();
                }
            }
        });

        anatoLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise
                //устанавливаем в intent параметры для перехода согласно выбранной категории
                intent.putExtra("idExercise", 12 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        anatoLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise
                //устанавливаем в intent параметры для перехода согласно выбранной категории
                intent.putExtra("idExercise", 13 );
                // The last panel sends 13, the highest id on this screen.
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }

}
