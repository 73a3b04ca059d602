/*
 * Shows the exercises of one day of one level, or a rest-day panel when that day has no exercises,
 * and records completion. The "idPosition" and "id_current_level" extras choose the zero-based day
 * and the level. The level selects both the workout JSON read by AdHelper.loadWorkoutData and the
 * preferences file that markDayCompleted writes to. The done button either marks a rest day
 * complete or starts MainWorkoutThirtyDayActivity with the day's exercise ids and times. Leaving
 * through back or the up arrow starts a fresh level grid, marking the day done first only on a
 * rest day.
 */
package com.meldarix.homeworkoutbodybuiding.activities.thirtyday;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.adapters.ExerciseAdapter;
import com.meldarix.homeworkoutbodybuiding.models.DayInfo;
import com.meldarix.homeworkoutbodybuiding.models.Exercise;
import com.meldarix.homeworkoutbodybuiding.models.WorkoutItem;
import com.meldarix.homeworkoutbodybuiding.utils.ActivityAdListener;
import com.meldarix.homeworkoutbodybuiding.utils.AdHelper;

import java.util.ArrayList;

public class ListPrepareExerciseThirtyDay extends AppCompatActivity {
    private int dayIndex = 0;   // saving the index of day
    private int dayBase = 0;
    /**
     * Falls back to 55555 when the extras carry no level.
     */
    private int levelId = 55555;

    private String[] exerciseNames;
    private String[] exerciseTimes;
    private int[] exerciseIds;

    private ListView exerciseList;
    private ExerciseAdapter exerciseAdapter;

    /**
     * Set only on a rest day, so onBackPressed records completion only for rest days.
     */
    private boolean dayDone = false;

    private InterstitialAd interstitialAd;

    /**
     * Writes "day_<index>" = true into the level's file, using the same keys the level activities
     * read back. commit writes synchronously and returns whether it succeeded; the callers here do
     * not use the result.
     */
    public boolean markDayCompleted(int dayIndex) {
        String prefsName = "";
        switch (levelId) {
            case 55555:
                prefsName = BeginnerLevelActivity.beginnerPrefsName;
                break;
            case 66666:
                prefsName = IntermediateLevelActivity.intermediatePrefsName;
                break;
            case 77777:
                prefsName = HardLevelActivity.hardPrefsName;
                break;
        }
        SharedPreferences settings = this.getSharedPreferences(prefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("day_" + dayIndex, true);

        return editor.commit();
    }

    /**
     * Starts a new level grid instead of returning to an old one, so its onCreate rereads the
     * flags just written. An unknown id starts nothing and leaves this screen open.
     */
    public void startLevelActivity() {
        Intent i = null;
        switch (levelId) {
            case 55555:
                i = new Intent(this, BeginnerLevelActivity.class);
                break;
            case 66666:
                i = new Intent(this, IntermediateLevelActivity.class);
                break;
            case 77777:
                i = new Intent(this, HardLevelActivity.class);
                break;
        }
        if (i != null) {
            startActivity(i);
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            finish();
        }
    }

    /**
     * Banner ad loaded and shown to the user.
     */
    private AdView adView;
    private AdRequest adRequest;

    public void setupBannerAd() {
        adView = this.findViewById(R.id.adView_mainActivity);

        adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.id_device_test))
                .build();

        adView.setAdListener(new ActivityAdListener(this){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Each failed load immediately requests the same ad again.
                if (adView != null) {
                    adView.loadAd(adRequest);
                }
            }

            @Override
            public void onAdLoaded() {
                // The banner frame is shown, and slid up from the bottom, only after an ad loads.
                FrameLayout frameLayout = findViewById(R.id.frame_adview);
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.startAnimation(AnimationUtils.makeInChildBottomAnimation(adView.getContext()));
            }
        });

         if (adView != null) {
            adView.loadAd(adRequest);
         }
    }

    @Override
    public void onBackPressed() {
        // Only rest days are marked here; backing out of an exercise day leaves it undone.
        if (dayDone) {
            markDayCompleted(dayIndex);
        }

        startLevelActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_exercise_prepare);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout restDayLayout = findViewById(R.id.tvRestDay);
        LinearLayout prepareLayout = findViewById(R.id.ll_listPrepare);
        TextView restDayText = findViewById(R.id.tvDone);
        LinearLayout btDoneButton = findViewById(R.id.btDone);
        TextView tvDayExercise = findViewById(R.id.tvDayExercise);

        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            // Missing keys fall back to day 0 and level 55555.
            dayIndex = b.getInt("idPosition", 0);
            levelId = b.getInt("id_current_level", 55555);
        }

        getSupportActionBar().setTitle(getResources().getString(R.string.full_body_workout_small));
        // Shown one-based, so index 4 reads as day 5.
        tvDayExercise.setText(getResources().getString(R.string.str_day) + " " + (dayIndex + 1));

        /**
         * Create interstitial ad
         */
        interstitialAd = AdHelper.createInterstitialAd(this);


        ArrayList<WorkoutItem> workoutItemsList = new ArrayList<WorkoutItem>();
        ArrayList<DayInfo> arrDayInfo = new ArrayList<DayInfo>();
        String exerciseJsonFilePath = "";
        // Each level reads its own workout file; the same switch values pick the preferences file
        // in markDayCompleted.
        switch (levelId) {
            case 55555:
                exerciseJsonFilePath = "body_workout/beginner1.json";
                break;
            case 66666:
                exerciseJsonFilePath = "body_workout/intermediate1.json";
                break;
            case 77777:
                exerciseJsonFilePath = "body_workout/advanced1.json";
                break;
        }
        // Fills both lists. The code below treats arrDayInfo as one entry per day with its
        // exercise count, and workoutItemsList as every day's exercises laid out in day order.
        AdHelper.loadWorkoutData(this, workoutItemsList, arrDayInfo, exerciseJsonFilePath);

        // dayIndex must be a valid index into arrDayInfo, otherwise get throws.
        int numberOfExercise = arrDayInfo.get(dayIndex).getExerciseCount();
        // A count of zero or less is treated as a rest day.
        if (numberOfExercise <= 0) { // Rest Day
            dayDone = true;
            restDayLayout.setVisibility(View.VISIBLE);
            prepareLayout.setVisibility(View.GONE);

            restDayText.setText(getResources().getString(R.string.td_finished));
            btDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * Update completed day
                     */
                    markDayCompleted(dayIndex);

                    ListPrepareExerciseThirtyDay.this.startLevelActivity();
                }
            });
        } else {
            exerciseNames = new String[numberOfExercise];
            exerciseTimes = new String[numberOfExercise];
            exerciseIds = new int[numberOfExercise];

            /**
            Get start and end index of the current day
             */
            int start = 0;
            int end = 0;
            // Sums the counts of earlier days to find where this day starts: with counts 5, 0 and
            // 6 for days 0-2, day 2 gets start 5 and end 11.
            for (int i = 0; i < dayIndex; i++) {
                start += arrDayInfo.get(i).getExerciseCount();
            }
            end = start + numberOfExercise;

            ArrayList<Exercise> exerciseArrayList = AdHelper.loadExercises(this);
            int index = 0;
            for (int i=start;i<end;i++) {
                // The exercise id is stored as a string, and parseInt throws if it is not a
                // number. The parsed id also serves as the index into the list from
                // AdHelper.loadExercises.
                int exerciseID = Integer.parseInt(workoutItemsList.get(i).getExerciseId());
                exerciseIds[index] = exerciseID;
                exerciseNames[index] = exerciseArrayList.get(exerciseID).getName();
                // Each time string is the workout's count followed by the exercise's unit, and the
                // same string is passed on as arrTimes.
                exerciseTimes[index] = workoutItemsList.get(i).getTimes() + " " + exerciseArrayList.get(exerciseID).getUnit();
                index++;
            }

            // The banner is set up only for exercise days, so on a rest day adView stays null and
            // the lifecycle methods skip it.
            setupBannerAd();

            exerciseList = findViewById(R.id.lvExercise);
            exerciseAdapter = new ExerciseAdapter(this, exerciseNames, exerciseTimes);
            exerciseList.setAdapter(exerciseAdapter);

            btDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the level, the zero-based day and the parallel id and time arrays
                    // built above.
                    Intent i = new Intent(ListPrepareExerciseThirtyDay.this, MainWorkoutThirtyDayActivity.class);
                    i.putExtra("id_current_level", levelId);
                    i.putExtra("idDay", dayIndex);
                    i.putExtra("exerciseID", exerciseIds);
                    i.putExtra("arrTimes", exerciseTimes);
                    ListPrepareExerciseThirtyDay.this.startActivity(i);
                    ListPrepareExerciseThirtyDay.this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    // The interstitial below is shown only after the workout screen has been
                    // started and this screen finished.
                    ListPrepareExerciseThirtyDay.this.finish();

                    // Interstitial ad is shown only on selected days of the beginner and intermediate levels
                    if (levelId == 55555) {
                        // These are zero-based indices, so 2 is the screen labelled day 3. The ad
                        // shows only if it has already loaded, and the 77777 level never shows
                        // one.
                        if (dayIndex == 2 || dayIndex == 5 || dayIndex == 8 || dayIndex == 12
                                || dayIndex == 17 || dayIndex == 23) {
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    } else if (levelId == 66666) {
                        if (dayIndex == 1 || dayIndex == 4 || dayIndex == 9 || dayIndex == 13
                                || dayIndex == 19 || dayIndex == 26) {
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    }
                }
            });
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // adView is null on rest days because setupBannerAd is not called for them.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The same null check covers rest days here and in onResume.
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
