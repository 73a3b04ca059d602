/*
 * Builds the body-part workouts screen. It inflates the layout, finds six instruction buttons, six
 * start buttons and six tappable frames, and gives each one a click listener that opens another
 * activity with an integer category id. Instruction buttons open MainInstructionActivity with the
 * id under "exersice_id". Start buttons and frames open ListPrepareExercise with the same ids
 * under "idExercise". Each frame repeats the id of one start button, so both lead to the same
 * list. An interstitial ad is created along with the view and is shown after just two of these
 * taps, provided it has loaded.
 */
package com.meldarix.homeworkoutbodybuiding.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.activities.ListPrepareExercise;
import com.meldarix.homeworkoutbodybuiding.activities.MainInstructionActivity;
import com.meldarix.homeworkoutbodybuiding.utils.AdHelper;

/**
 * Класс фрагмента, содержащий комплексы упражнений для разных частей тела
 */
public class BodyPartsFragment extends Fragment {
    /**
     * Created in onCreateView, so every newly built view gets a fresh ad. It is read later by the
     * absStartButton and frameLayout6 listeners.
     */
    private InterstitialAd interstitialAd;
    private Button generalInstructionsButton;
    private Button absInstructionsButton;
    private Button generalStartButton;
    private Button absStartButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Attaching it here would give the view a parent before that happens.
        View rootView = inflater.inflate(R.layout.fragment_workouts, container, false);
        generalInstructionsButton = rootView.findViewById(R.id.btInstructionsGeneral);
        absInstructionsButton = rootView.findViewById(R.id.btInstructionsAbs);
        generalStartButton = rootView.findViewById(R.id.btStartGeneral);
        absStartButton = rootView.findViewById(R.id.btStartAbs);
        Button armsInstructionsButton = rootView.findViewById(R.id.btInstructionsArms);
        Button armsStartButton = rootView.findViewById(R.id.btStartArms);
        Button chestInstructionsButton = rootView.findViewById(R.id.btInstructionsChest);
        Button chestStartButton = rootView.findViewById(R.id.btStartChest);
        Button legsInstructionsButton = rootView.findViewById(R.id.btInstructionsLegs);
        Button legsStartButton = rootView.findViewById(R.id.btStartLegs);
        Button buttInstructionsButton = rootView.findViewById(R.id.btInstructionsButt);
        Button buttStartButton = rootView.findViewById(R.id.btStartButt);
        // The listeners below map frames 1 to 6 to ids 0, 1, 2, 4, 5 and 3. These are the ids of
        // the general, abs, arms, chest, legs and butt start buttons, in that order.
        FrameLayout frameLayout1 = rootView.findViewById(R.id.frame_01);
        FrameLayout frameLayout2 = rootView.findViewById(R.id.frame_02);
        FrameLayout frameLayout3 = rootView.findViewById(R.id.frame_03);
        FrameLayout frameLayout4 = rootView.findViewById(R.id.frame_04);
        FrameLayout frameLayout5 = rootView.findViewById(R.id.frame_05);
        FrameLayout frameLayout6 = rootView.findViewById(R.id.frame_06);

        // Assigned before any listener is set, so the two listeners that show the ad read a value
        // made for this view.
        interstitialAd = AdHelper.createInterstitialAd(getActivity());

        /** Слушатель кнопки Подробное описание */
        generalInstructionsButton.setOnClickListener(new View.OnClickListener() {
            //Instructions button click handler
            @Override
            public void onClick(View v) {
                // Each listener builds its own Intent, so an extra set by one tap never carries
                // into another.
                Intent intent=new Intent(getActivity(), MainInstructionActivity.class);
                // Ids on this screen are 0 general, 1 abs, 2 arms, 3 butt, 4 chest, 5 legs. This
                // key is spelled differently from the "idExercise" key the start buttons use, so
                // an extra line copied between the two kinds of listener would send the id under
                // the other key.
                intent.putExtra("exersice_id", 0);
                startActivity(intent);
                // Called straight after startActivity so the slide animation replaces the default
                // transition for this launch.
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        /** Слушатель кнопки Запуск */
        generalStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ListPrepareExercise.class);
                // Same id 0 as the general instructions button, but sent to ListPrepareExercise
                // under its own key.
                intent.putExtra("idExercise", 0 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });


        absInstructionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MainInstructionActivity.class);
                intent.putExtra("exersice_id", 1 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        absStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ListPrepareExercise.class);
                // The abs list is id 1 here, in frame 2 and in the abs instructions button alike.
                intent.putExtra("idExercise", 1 );
                startActivity(intent);
                // startActivity runs before the ad check, so the list is opened first and the
                // interstitial is shown over it.
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                //если есть реклама, показываем рекламу
                if (interstitialAd != null && interstitialAd.isLoaded()) {

                    // Shown only when the ad exists and has finished loading. Otherwise the tap
                    // just opens the list.
                    interstitialAd.show();
                }
            }
        });

        armsInstructionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MainInstructionActivity.class);
                intent.putExtra("exersice_id", 2 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        armsStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ListPrepareExercise.class);
                intent.putExtra("idExercise", 2 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

            }
        });

        chestInstructionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MainInstructionActivity.class);
                // Chest uses id 4, not 3, because 3 belongs to the butt panel further down. The
                // ids therefore do not follow the order in which the listeners are wired.
                intent.putExtra("exersice_id", 4 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        chestStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ListPrepareExercise.class);
                intent.putExtra("idExercise", 4 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        legsInstructionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MainInstructionActivity.class);
                // Legs uses id 5, which frameLayout5 repeats.
                intent.putExtra("exersice_id", 5 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        legsStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ListPrepareExercise.class);
                intent.putExtra("idExercise", 5 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

            }
        });

        buttInstructionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MainInstructionActivity.class);
                // Butt takes id 3 even though its listeners come last. frameLayout6 repeats this
                // id.
                intent.putExtra("exersice_id", 3 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

            }
        });

        buttStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ListPrepareExercise.class);
                intent.putExtra("idExercise", 3 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        // Tapping frame 1 does what generalStartButton does (id 0), without the ad.
        frameLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise для выбранной категории
                Intent intent = new Intent(getActivity(), ListPrepareExercise.class);
                //устанавливаем в intent параметры для перехода согласно выбранной категории

                intent.putExtra("idExercise", 0 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        // Frame 2 matches absStartButton (id 1) but does not show the interstitial that the button
        // shows.
        frameLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise для выбранной категории
                Intent intent = new Intent(getActivity(), ListPrepareExercise.class);
                //устанавливаем в intent параметры для перехода согласно выбранной категории
                intent.putExtra("idExercise", 1 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        frameLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise для выбранной категории
                Intent intent = new Intent(getActivity(), ListPrepareExercise.class);
                //устанавливаем в intent параметры для перехода согласно выбранной категории
                intent.putExtra("idExercise", 2 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        // Frame 4 carries the chest id 4, not 3, to match chestStartButton.
        frameLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise для выбранной категории
                Intent intent = new Intent(getActivity(), ListPrepareExercise.class);
                //устанавливаем в intent параметры для перехода согласно выбранной категории
                intent.putExtra("idExercise", 4 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        frameLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise для выбранной категории
                Intent intent = new Intent(getActivity(), ListPrepareExercise.class);
                //устанавливаем в intent параметры для перехода согласно выбранной категории
                intent.putExtra("idExercise", 5 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        // Frame 6 matches buttStartButton (id 3), but unlike that button it also shows the
        // interstitial after opening the list.
        frameLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise для выбранной категории
                Intent intent = new Intent(getActivity(), ListPrepareExercise.class);
                //устанавливаем в intent параметры для перехода согласно выбранной категории
                intent.putExtra("idExercise", 3 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

                if (interstitialAd != null && interstitialAd.isLoaded()) {

                    interstitialAd.show();
                }
            }
        });


        // The fragment manager attaches this view, and the listeners above stay bound to its
        // children for as long as the view lives.
        return  rootView;
    }

}
