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
 * Класс фрагмента, содержащий разминки
 */
public class WarmupFragment extends Fragment {
    private InterstitialAd interstitialAd;
    private Button warmupInstructionsButton;
    private Button stretchingInstructionsButton;
    private Button warmupStartButton;
    private Button stretchingStartButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_warmup, container, false);
        warmupInstructionsButton = rootView.findViewById(R.id.btInstructionsGeneral);
        stretchingInstructionsButton = rootView.findViewById(R.id.btInstructionsAbs);
        warmupStartButton = rootView.findViewById(R.id.btStartGeneral);
        stretchingStartButton = rootView.findViewById(R.id.btStartAbs);
        FrameLayout frameLayout1 = rootView.findViewById(R.id.frame_01);
        FrameLayout frameLayout2 = rootView.findViewById(R.id.frame_02);
        // Only the frame_02 tap shows this ad. The null and isLoaded checks mean a missing or
        // unready ad never blocks navigation.
        interstitialAd = AdHelper.createInterstitialAd(getActivity());

        warmupInstructionsButton.setOnClickListener(new View.OnClickListener() {
            //Instructions button click handler
            @Override
            public void onClick(View v) {
                //открываем MainInstructionActivity с описанием выбранной разминки
                Intent intent=new Intent(getActivity(), MainInstructionActivity.class);
                // MainInstructionActivity reads the extra under "exersice_id", spelled this way,
                // while ListPrepareExercise reads "idExercise". Each key must match its receiver
                // or the id is not delivered. This screen uses ids 6 (warm up) and 7 (stretching).
                intent.putExtra("exersice_id", 6);
                startActivity(intent);
                // This must follow startActivity so the slide animation applies to this transition
                // and not a later one.
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        /** Запуск разминки */
        warmupStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise для выбранной разминки
                Intent intent = new Intent(getActivity(), ListPrepareExercise.class);
                // The start id must equal the instruction id above (6) so the description and the
                // exercise list describe the same warm-up.
                intent.putExtra("idExercise", 6 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });


        /** Слушатель кнопки подробное описание */
        stretchingInstructionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем MainInstructionActivity с описанием выбранной разминки
                Intent intent=new Intent(getActivity(), MainInstructionActivity.class);
                intent.putExtra("exersice_id", 7 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        /** Запуск разминки */
        stretchingStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise для выбранной разминки
                Intent intent = new Intent(getActivity(), ListPrepareExercise.class);
                intent.putExtra("idExercise", 7 );

                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

            }
        });

        // This opens the same list as warmupStartButton (id 6). Keep both ids in step when
        // renumbering.
        frameLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise для выбранной разминки
                Intent intent = new Intent(getActivity(), ListPrepareExercise.class);

                intent.putExtra("idExercise", 6 );
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        // This has the same destination as stretchingStartButton (id 7), but only this tap also shows the
        // interstitial.
        frameLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //открываем ListPrepareExercise для выбранной разминки
                Intent intent = new Intent(getActivity(), ListPrepareExercise.class);
                intent.putExtra("idExercise", 7 );
                startActivity(intent);

                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

                //если есть реклама, показываем рекламу
                if (interstitialAd != null && interstitialAd.isLoaded()) {

                    // The ad is requested after startActivity, so navigation happens whether or
                    // not an ad is ready. An unloaded ad is skipped, not waited for.
                    interstitialAd.show();
                }
            }
        });

        return  rootView;
    }

}
