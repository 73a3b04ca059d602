/*
 * Runs one day of a thirty-day workout as a loop that alternates rest and exercise. onCreate reads
 * the exercise ids and duration strings from the intent extras, loads the exercise list and begins
 * with startRest. When a rest countdown finishes it calls startExercise. When a timed exercise
 * finishes it calls startRest, or, after the last exercise, records the day in SharedPreferences
 * and opens CompleteThirtyDay. The field currentIndex links the two steps: startRest previews the
 * exercise at currentIndex, and startExercise runs that exercise and then advances the index.
 * Exercises counted in repetitions have no timer and move on through the done button. The result
 * of the TTS onInit decides whether the last three seconds are spoken aloud or marked with ticks.
 */
package com.meldarix.homeworkoutbodybuiding.activities.thirtyday;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.models.Exercise;
import com.meldarix.homeworkoutbodybuiding.utils.ActivityAdListener;
import com.meldarix.homeworkoutbodybuiding.utils.AdHelper;
import com.meldarix.homeworkoutbodybuiding.utils.AppConstants;
import com.meldarix.homeworkoutbodybuiding.view.GIFView;

import java.util.ArrayList;
import java.util.Locale;

public class MainWorkoutThirtyDayActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, View.OnClickListener {
    /**
     * The two phase values are compared in onTick, onFinish, onClick and setPhase; phase starts as
     * REST to match the startRest call in onCreate.
     */
    private static final int REST = 33333;
    private static final int EXERCISES = 44444;

    private AdView adView;
    private AdRequest adRequest;

    /**
     * Set from exerciseIds.length in onCreate and used as the end-of-day bound.
     */
    private int exerciseCount = 0;

    private int levelId;
    private CountDownTimer countDownTimer;

    private ProgressBar restTimerProgress;
    private Menu optionsMenu;
    FloatingActionButton doneButton;
    private ArrayList<Exercise> exercises;
    private TextView timerText, nextPoseText, frequencyText;
    private TextView workTimerText;
    private GIFView poseGif;
    private TextView description;
    /**
     * The names, introductions and gifs are looked up through exerciseIds[currentIndex], but
     * durations is indexed directly by currentIndex, so the two arrays are parallel by position.
     */
    private int[] exerciseIds;
    private String[] actionNames;
    private String[] actionIntroductions;
    private String[] durations;

    private ProgressBar workTimerProgress;
    private TextView workFrequencyText;
    private FrameLayout workingTimerLayout;
    private GIFView exerciseGif;

    NativeExpressAdView nativeAdView;

    /**
     * Position in the day's sequence; only startExercise increments it.
     */
    private int currentIndex = 0;

    private MediaPlayer whistlePlayer, finishPlayer, tickPlayer;

    private TextToSpeech tts;
    /**
     * Stays false until the asynchronous onInit reports success with a usable language.
     */
    private boolean ttsReady = false;

    private int dayId = 0;

    private int phase = REST;
    private ViewGroup restTimeView, workingView;

    private void updateMenuTitle(String text) {
        // Relies on optionsMenu having been assigned in onCreateOptionsMenu.
        this.optionsMenu.findItem(R.id.currPose).setTitle(text);
    }

    private void speak(String text) {
        if (tts != null){
            // QUEUE_FLUSH drops any utterance still queued, so each announcement cuts off the one
            // before it.
            this.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    private void bindViews() {
        timerText = this.findViewById(R.id.tvTimer);
        poseGif = this.findViewById(R.id.viewGif);
        nextPoseText = this.findViewById(R.id.tvNextPoses);
        frequencyText = this.findViewById(R.id.num_freq);
        doneButton = this.findViewById(R.id.fabDone);
        FloatingActionButton startButton = this.findViewById(R.id.fabStart);

        restTimerProgress = this.findViewById(R.id.timerprogressBar);

        workTimerText = this.findViewById(R.id.tvTimer_work_start);
        exerciseGif = this.findViewById(R.id.viewExerciseGif);
        workFrequencyText = this.findViewById(R.id.num_freq_working);
        description = this.findViewById(R.id.tvDiscription);

        workTimerProgress = this.findViewById(R.id.timerprogressBar_work_start);
        workingTimerLayout = this.findViewById(R.id.timer_woking_layout);

        restTimeView = this.findViewById(R.id.rest_time_view);
        workingView = this.findViewById(R.id.working_view);
        doneButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    /**
     * Ticks once a second and shows whole seconds left, truncated, so 8999 ms shows "08".
     * exerciseIndex is fixed when the timer starts, so announcements and the end check use that
     * exercise, not the current value of currentIndex.
     */
    public void startCountdown(int countdownTime, final TextView timerText, final ProgressBar progressBar, final int exerciseIndex, final int ttsDoneTime) {

        // Ticks every 1000 ms. The progress bar is set to the seconds left, so it counts down
        // against the max the caller set.
        countDownTimer = new CountDownTimer(countdownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 8999 ms shows as 8.
                int secondsLeft = (int) (millisUntilFinished / 1000);
                progressBar.setProgress(secondsLeft);

                // Pads to two digits: 7 becomes "07", while 12 stays "12".
                String shownSeconds = secondsLeft < 10 ? "0" + secondsLeft : "" + secondsLeft;
                timerText.setText(shownSeconds);

                if (phase == MainWorkoutThirtyDayActivity.REST){
                    //Announce the next pose
                    if (secondsLeft == 9) {
                        speak("next pose");
                    }
                    //Say name of working
                    else if (secondsLeft == 8) {
                        speak(exercises.get(exerciseIds[exerciseIndex]).getName());
                    }
                }
                else if (phase == MainWorkoutThirtyDayActivity.EXERCISES){
                    //Announce the exercise
                    if (secondsLeft == ttsDoneTime) {
                        speak("do exercise");
                    }
                    //Say name of working
                    else if (secondsLeft == ttsDoneTime - 1) {
                        speak(exercises.get(exerciseIds[exerciseIndex]).getName());
                    }
                }

                //Three two one go
                if (secondsLeft > 3) {
                    // The previous player is stopped and released first, because playTickSound
                    // creates a new player each time.
                    stopTickSound();
                    playTickSound();
                }
                else {

                    if (MainWorkoutThirtyDayActivity.this.ttsReady) {
                        if (secondsLeft == 3){
                            speak("three");
                        }
                        if (secondsLeft == 2){
                            speak("two");
                        }
                        if (secondsLeft == 1) {
                            speak("one");
                        }
                    } else {
                        stopTickSound();
                        playTickSound();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Uses a different format from the two-digit value that onTick shows.
                timerText.setText("00:00");
                // exerciseIndex is the value from before startExercise advanced it, so with 5
                // exercises the timer of index 4 ends the day.
                if (exerciseIndex >= (exerciseCount - 1 )&& phase == EXERCISES){
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    // The day is saved before CompleteThirtyDay starts and this activity finishes.
                    saveDayCompleted(dayId);

                    Intent intent = new Intent(MainWorkoutThirtyDayActivity.this, CompleteThirtyDay.class);
                    intent.putExtra("id_current_level", levelId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    MainWorkoutThirtyDayActivity.this.finish();

                }else {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    // If exercise -> resting
                    if (phase == MainWorkoutThirtyDayActivity.EXERCISES){
                        // Refreshes the counter title. currentIndex has already advanced, so after
                        // exercise 0 of 5 the title shows "2/5".
                        onPrepareOptionsMenu(optionsMenu);
                        startRest();
                    }
                    //Else if resting is complete -> exercise
                    else {
                        // currentIndex has not changed since startRest, so the exercise previewed
                        // during the rest is the one that runs.
                        startExercise();
                    }
                }
            }
        };

        countDownTimer.start();
    }

    public boolean saveDayCompleted(int idDay) {
        Log.d("ThirtyDay", "done day = " + idDay);
        String curName = "";
        // Chooses the preferences file of the level activity that matches levelId.
        switch (levelId) {
            case 55555:
                curName = BeginnerLevelActivity.beginnerPrefsName;
                break;
            case 66666:
                curName = IntermediateLevelActivity.intermediatePrefsName;
                break;
            case 77777:
                curName = HardLevelActivity.hardPrefsName;
                break;
        }

        SharedPreferences pref = this.getSharedPreferences(curName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Stores the key "day_" + idDay, such as "day_3", as true; commit writes synchronously and
        // returns whether the write succeeded.
        editor.putBoolean("day_" + idDay, true);
        return editor.commit();
    }

    public void setPhase(int newPhase) {
        this.phase = newPhase;

        // For the two known phases exactly one of the two view groups is visible.
        this.restTimeView.setVisibility((newPhase == MainWorkoutThirtyDayActivity.REST) ? View.VISIBLE : View.GONE);
        this.workingView.setVisibility((newPhase == MainWorkoutThirtyDayActivity.EXERCISES) ? View.VISIBLE : View.GONE);
    }

    public void startExercise() {
        this.setPhase(EXERCISES);

        if (this.exerciseGif != null){
            // The previous gif is released before the next asset is loaded into the same view.
            this.exerciseGif.releaseGif();

            this.exerciseGif.destroyDrawingCache();
            this.exerciseGif.setGifResource("asset:total/" + exercises.get(exerciseIds[currentIndex]).getGifName());
        }

        getSupportActionBar().setTitle(exercises.get(exerciseIds[currentIndex]).getName());

        // actionIntroductions
        description.setText(actionIntroductions[exerciseIds[currentIndex]]);

        // Any running timer is cancelled so that two countdowns never drive the screen at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        playWhistle();

        String time = durations[currentIndex];

        // A duration containing "s" is timed. Any other duration is a repetition count, handled in
        // the else branch.
        if (time.contains("s")) {
            workingTimerLayout.setVisibility(View.VISIBLE);
            workFrequencyText.setVisibility(View.GONE);

            // The last two characters are dropped before parsing, so "20 s" yields 20; parseInt
            // throws NumberFormatException if the rest is not an integer.
            String secondText = time.substring(0, time.length() - 2);
            int seconds = Integer.parseInt(secondText);
            workTimerProgress.setMax(seconds);

            // The extra 1000 ms lets the first ticks show the full count before it drops.
            startCountdown(1000 + (seconds * 1000), workTimerText, workTimerProgress, currentIndex, seconds - 1);

        } else {
            // Repetition exercises start no timer, so this phase stays until the done button is
            // pressed.
            workingTimerLayout.setVisibility(View.GONE);
            workFrequencyText.setVisibility(View.VISIBLE);
            workFrequencyText.setText(actionNames[exerciseIds[currentIndex]] + " x"
                    + durations[currentIndex]);

            speak("do exercise     " + durations[currentIndex] + "     "
                    + actionNames[exerciseIds[currentIndex]]);
        }
        // Runs after both branches, so currentIndex now points at the next exercise, which
        // startRest will preview.
        currentIndex++;
    }

    public void startRest() {
        // Callers reach this only while currentIndex is below exerciseCount, because onFinish and
        // the done button both end the day after the last exercise.
        setPhase(REST);

        if (poseGif != null) {
            poseGif.releaseGif();
            poseGif.destroyDrawingCache();
            poseGif.setGifResource("asset:total/" + exercises.get(exerciseIds[currentIndex]).getGifName());
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.take_a_rest));

        // Timed durations are shown as they are, while repetition counts get an "x" prefix, so
        // "12" shows as "x12".
        String strText = durations[currentIndex].contains("s") ? durations[currentIndex] : "x" + durations[currentIndex];

        frequencyText.setText(strText);

        nextPoseText.setText(exercises.get(exerciseIds[currentIndex]).getName());

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        playFinishSound();

        // Rest length comes from AppConstants.restTime and uses the rest-phase views.
        startCountdown(AppConstants.restTime, timerText, restTimerProgress, currentIndex, 9);
    }

    /** Play sound tick (use always count down) **/
    public void playTickSound() {
        // A new player is created on every call; callers in onTick call stopTickSound first to
        // release the previous one.
        this.tickPlayer = MediaPlayer.create(this, R.raw.tick);
        this.tickPlayer.start();
    }

    public void playWhistle() {
        // Stopping and releasing the old player first keeps only one whistle playing and frees its
        // resources.
        if (this.whistlePlayer != null) {
            this.whistlePlayer.stop();
            this.whistlePlayer.release();
        }

        this.whistlePlayer = MediaPlayer.create(this, R.raw.whistle);
        this.whistlePlayer.start();
    }

    public void playFinishSound() {
        if (this.finishPlayer != null) {
            this.finishPlayer.stop();
            this.finishPlayer.release();
        }

        this.finishPlayer = MediaPlayer.create(this, R.raw.finish);
        this.finishPlayer.start();
    }

    public void stopTickSound() {
        if (this.tickPlayer != null) {
            this.tickPlayer.stop();
            this.tickPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen. It opens the level activity for levelId and
        // finishes this one.
        this.returnToLevel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // FAB done exercise / move to next exercise
            case R.id.fabDone:

                // The done button does nothing during rest.
                if (phase == EXERCISES){
                    //If all exercises are done, finish the day
                    if (currentIndex >= exerciseCount){
                        //If have at least 1 count down >> cancel
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                        saveDayCompleted(dayId);

                        Intent intent = new Intent(MainWorkoutThirtyDayActivity.this, CompleteThirtyDay.class);
                        intent.putExtra("id_current_level", levelId);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                        MainWorkoutThirtyDayActivity.this.finish();

                    } else {
                        onPrepareOptionsMenu(optionsMenu);
                        startRest();
                    }
                }
                break;

            // FAB start exercise
            case R.id.fabStart:

                // The start button skips the rest of the rest countdown and begins the previewed
                // exercise at once.
                if (phase == REST){
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    startExercise();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main_workout_activity);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Show up button on toolbar
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // keep device on
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.bindViews();

        actionNames = this.getResources().getStringArray(R.array.td_action_name);
        actionIntroductions = this.getResources().getStringArray(R.array.td_action_introduce);

        // TTS call this after initiation
        tts = new TextToSpeech(this, this);

        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null) {
            // When a key is missing, levelId defaults to 55555 and dayId to 0; exerciseIds and
            // durations are read only from the extras.
            this.levelId = bundle.getInt("id_current_level",
                    55555);

            dayId = bundle.getInt("idDay", 0);
            exerciseIds = bundle.getIntArray("exerciseID");
            durations = bundle.getStringArray("arrTimes");
        }

        this.exerciseCount = this.exerciseIds.length;

        // Must be loaded before startRest, which indexes into it.
        exercises = AdHelper.loadExercises(MainWorkoutThirtyDayActivity.this);

        this.startRest();

        this.loadBannerAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_workout, menu);
        // Stored for onPrepareOptionsMenu and updateMenuTitle.
        this.optionsMenu = menu;
        return true;
    }

    @Override
    protected void onDestroy() {
        // TTS is stopped and shut down, and both gif views are released, before super.onDestroy.
        if (this.tts != null) {
            this.tts.stop();
            this.tts.shutdown();
        }

        if (this.exerciseGif != null) {
            this.exerciseGif.releaseGif();
            this.exerciseGif.destroyDrawingCache();
        }

        if (this.poseGif != null) {
            this.poseGif.releaseGif();
            this.poseGif.destroyDrawingCache();
        }

        super.onDestroy();
        // After super, the timer is cancelled and the media players and ad views are released.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (this.whistlePlayer != null) {
            this.whistlePlayer.stop();
            this.whistlePlayer.release();
        }

        if (this.finishPlayer != null) {
            this.finishPlayer.stop();
            this.finishPlayer.release();
        }

        stopTickSound();

        if (this.adView != null) {
            this.adView.destroy();
        }

        if (this.nativeAdView != null){
            this.nativeAdView.destroy();
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Uses US English at 0.8 speed. Missing or unsupported language data leaves ttsReady
            // false, so the countdown keeps ticking instead of counting aloud.
            int result = this.tts.setLanguage(Locale.US);
            tts.setSpeechRate(0.8f);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                ttsReady = false;
            } else {
                ttsReady = true;
            }
        } else {
            ttsReady = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Evaluated left to right, so the int addition happens before string concatenation: with
        // currentIndex 2 and 5 exercises the title is "3/5".
        String title = this.currentIndex + 1 + "/"
                + this.exerciseCount;
        this.updateMenuTitle(title);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    /**
     * Load the banner ad and show its frame once it is loaded
     */
    public void loadBannerAd() {

        adView = this.findViewById(R.id.adView_mainActivity);

        adRequest = new AdRequest.Builder()
                .addTestDevice(this.getResources().getString(R.string.id_device_test))
                .build();

        if (adView != null) {
            // A failed load immediately reloads with the same request, so every failure triggers
            // another attempt.
            adView.setAdListener(new ActivityAdListener(this) {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (adView != null) {
                        adView.loadAd(adRequest);
                    }
                }

                @Override
                public void onAdLoaded() {

                    // The frame around the ad is shown and slid in from the bottom once an ad
                    // arrives.
                    FrameLayout frame = findViewById(R.id.frame_adview);
                    if (frame != null) {
                        frame.setVisibility(View.VISIBLE);
                        Animation animAlpha = AnimationUtils
                                .makeInChildBottomAnimation(adView.getContext());
                        frame.startAnimation(animAlpha);
                    }
                }

            });
        }

        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }

    public void returnToLevel() {
        Intent intent = null;
        // Maps levelId to the same three level activities as saveDayCompleted; any other value
        // opens nothing and this activity stays open.
        switch (this.levelId) {
            case 55555:
                intent = new Intent(MainWorkoutThirtyDayActivity.this,
                        BeginnerLevelActivity.class);
                break;
            case 66666:
                intent = new Intent(MainWorkoutThirtyDayActivity.this,
                        IntermediateLevelActivity.class);
                break;
            case 77777:
                intent = new Intent(MainWorkoutThirtyDayActivity.this,
                        HardLevelActivity.class);
                break;
        }

        if (intent != null){
            startActivity(intent);
            this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            this.finish();
        }
    }

}
