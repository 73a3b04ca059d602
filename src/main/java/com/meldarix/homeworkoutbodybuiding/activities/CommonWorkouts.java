/*
 * Runs a guided workout as alternating rest and work countdowns over the poses of the workout
 * chosen by the idWorkouts extra. onCreate loads that workout's titles, descriptions and GIF paths
 * and then starts the first rest. When a countdown ends, onFinish moves from rest to work and from
 * work to rest, and the Start and Done buttons cut the current countdown short. currentPose is the
 * shared cursor: rest previews it, and work shows it and then advances it. Each second plays a
 * tick or, near the end, a spoken count, and finishing the last pose opens Complete.
 */
package com.meldarix.homeworkoutbodybuiding.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.utils.ActivityAdListener;
import com.meldarix.homeworkoutbodybuiding.utils.AdHelper;
import com.meldarix.homeworkoutbodybuiding.utils.AppConstants;
import com.meldarix.homeworkoutbodybuiding.view.GIFView;

import java.util.Locale;

public class CommonWorkouts extends AppCompatActivity implements TextToSpeech.OnInitListener, View.OnClickListener {
    private GIFView exerciseGif;
    private ProgressBar workProgress;
    private TextView workTimerText;
    private GIFView poseGif;
    private ProgressBar restProgress;
    private TextView restTimerText;

    private MediaPlayer tickPlayer;
    private MediaPlayer finishPlayer;
    private MediaPlayer whistlePlayer;
    private MediaPlayer mediaPlayer;

    private TextView totalGymText;
    private String[] descriptions;
    private TextView descriptionText;
    private ViewGroup restView;
    private ViewGroup workView;
    private CountDownTimer timer;
    private Menu menu;
    private TextToSpeech textToSpeech;
    private TextView nextPosesText;
    private String[] titles;
    private String[] gifPaths;

    /**
     * Replaced in onCreate by the length of the chosen title array; the completion checks and the
     * menu counter compare against it.
     */
    private int poseCount = 12;
    /**
     * Index into titles, descriptions and gifPaths. During rest it is the pose about to be done;
     * once work starts it has already moved on to the following pose.
     */
    private int currentPose = 0;

    /**
     * Fixed GIF lists for workouts 6 to 13, which onCreate uses in place of the numbered paths.
     * They are read with the same pose index as titles and descriptions, so entry n has to be the
     * GIF for title n of that workout.
     */
    private String[] warmupGifs = {
            "asset:Warmup/w0.gif",
            "asset:Legs/d20.gif",
            "asset:Arms/b12.gif",
            "asset:Warmup/w1.gif",
            "asset:Warmup/w2.gif",
            "asset:Warmup/w3.gif",
            "asset:Warmup/w4.gif",
            "asset:Warmup/w5.gif"
    };

    private String[] stretchingGifs = {
            "asset:Arms/b12.gif",
            "asset:Warmup/w6.gif",
            "asset:Legs/d12.gif",
            "asset:Warmup/w7.gif",
            "asset:Warmup/w8.gif",
            "asset:Warmup/w9.gif",
            "asset:Warmup/w10.gif",
            "asset:Warmup/w4.gif",
            "asset:Warmup/w11.gif",
            "asset:Warmup/w12.gif",
            "asset:Warmup/w13.gif"
    };

    private String[] sevenMinuteGifs = {
            "asset:General/e1.gif",
            "asset:General/e2.gif",
            "asset:General/e3.gif",
            "asset:General/e4.gif",
            "asset:Legs/d3.gif",
            "asset:Legs/d4.gif",
            "asset:General/e9.gif",
            "asset:Abs/a3.gif",
            "asset:Abs/a4.gif",
            "asset:Legs/d6.gif",
            "asset:Chest/c2.gif",
            "asset:Abs/a5.gif",
            "asset:Abs/a17.gif"
    };

    private String[] fiveMinuteGifs = {
            "asset:Chest/c4.gif",
            "asset:Abs/a3.gif",
            "asset:Abs/a8.gif",
            "asset:Arms/b3.gif",
            "asset:Abs/a17.gif",
            "asset:Chest/c4.gif",
            "asset:Abs/a3.gif"
    };

    private String[] sexyLegsGifs = {
            "asset:Legs/d6.gif",
            "asset:Legs/d7.gif",
            "asset:Legs/d10.gif",
            "asset:Legs/d3.gif",
            "asset:Legs/d17.gif",
            "asset:Legs/d18.gif"
    };

    private String[] upperGifs = {
            "asset:General/e3.gif",
            "asset:Abs/a9.gif",
            "asset:Abs/a3.gif",
            "asset:Chest/c7.gif",
            "asset:Arms/b9.gif",
            "asset:Chest/c4.gif"
    };

    private String[] planButtGifs = {
            "asset:Legs/d11.gif",
            "asset:Warmup/ge49.gif",
            "asset:Warmup/ge19.gif",
            "asset:Warmup/ge39.gif",
            "asset:General/e8.gif",
            "asset:Legs/d13.gif",
            "asset:Legs/d14.gif"
    };

    private String[] legChestGifs = {
            "asset:General/e5.gif",
            "asset:Legs/d7.gif",
            "asset:General/e3.gif",
            "asset:Arms/b4.gif"
    };

    private boolean ttsReady = false;
    private InterstitialAd interstitialAd;
    private int workoutId = 0;
    private AdRequest adRequest;
    private AdView adView;
    FloatingActionButton doneButton;
    FloatingActionButton startButton;
    /**
     * The two phase values only need to differ. phase starts as rest to match the first
     * startRestPhase call in onCreate.
     */
    private int phase = REST_PHASE;
    private static final int REST_PHASE = 11111;
    private static final int WORKOUT_PHASE = 22222;
    NativeExpressAdView nativeAdView;

    /**
     * Writes into the currPose menu item, so the menu field must already have been stored by
     * onCreateOptionsMenu.
     */
    private void setPoseTitle(String title) {
        menu.findItem(R.id.currPose).setTitle(title);
    }

    /**
     * QUEUE_FLUSH drops any utterance that is still playing, so each announcement cuts off the
     * previous one. Calls made before the engine object exists do nothing.
     */
    private void speak(String text) {
        if (textToSpeech != null) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Counts down duration milliseconds in one-second ticks, driving the given text and progress
     * bar. poseIndex is fixed when the timer is created, so later changes to currentPose do not
     * affect this timer's announcements or its completion check.
     */
    public void startTimer(final int duration, final TextView textView, final ProgressBar progressBar, final int poseIndex) {
        timer = new CountDownTimer(duration, 1000) {

            public void onFinish() {
                if (textView != null) {
                    textView.setText("00:00");
                }
                // For a work timer, poseIndex is the pose just performed, because currentPose was
                // incremented after the timer started. With 12 poses, only the work timer of index
                // 11 ends the workout; a rest timer never does.
                if (poseIndex >= poseCount - 1 && phase == WORKOUT_PHASE) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    Intent intent = new Intent(CommonWorkouts.this, Complete.class);
                    intent.putExtra("isComplete", workoutId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    // Only workouts 0 and 2 show the interstitial on completion, and only if it
                    // has finished loading. Complete is started before the ad is shown and before
                    // this activity finishes.
                    if (workoutId == 0 || workoutId == 2) {
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                    finish();
                } else {
                    if (timer != null) {
                        timer.cancel();
                    }
                    if (phase == WORKOUT_PHASE) {
                        // Refreshes the menu counter for the coming rest. currentPose already
                        // points at the next pose, so after index 3 of 12 the counter reads 5/12.
                        onPrepareOptionsMenu(menu);
                        startRestPhase();
                    } else {
                        startWorkPhase();
                    }
                }
            }

            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 8999 ms remaining shows as 08 and sets the
                // progress to 8. Progress is measured in whole seconds remaining.
                int seconds = (int) (millisUntilFinished / 1000);
                progressBar.setProgress(seconds);
                String shownSeconds = "";
                if (seconds < 10) {
                    shownSeconds = shownSeconds + "0" + seconds;
                } else {
                    shownSeconds = shownSeconds + seconds;
                }
                if (textView != null) {
                    textView.setText(shownSeconds);
                }
                // Announce the next pose during rest and the exercise at the start of work
                if (duration == AppConstants.restTime) {
                    if (seconds == 9) {
                        CommonWorkouts.this.speak("next pose");
                    } else if (seconds == 8) {
                        CommonWorkouts.this.speak(titles[poseIndex]);
                    }
                } else if (duration == AppConstants.workTime) {
                    if (seconds == 29) {
                        CommonWorkouts.this.speak("do exercise");
                    } else if (seconds == 28) {
                        CommonWorkouts.this.speak(titles[poseIndex]);
                    }
                }
                // In the last three seconds the count is spoken when text-to-speech is ready and
                // is ticked otherwise. Every earlier second plays a tick, and stopTick releases
                // the previous tick player before a new one is created.
                if (seconds <= 3) {
                    if (CommonWorkouts.this.ttsReady) {
                        stopMediaPlayer();
                        if (seconds == 3) {
                            CommonWorkouts.this.speak("three");
                        }
                        if (seconds == 2) {
                            CommonWorkouts.this.speak("two");
                        }
                        if (seconds == 1) {
                            CommonWorkouts.this.speak("one");
                        }
                    } else {
                        CommonWorkouts.this.stopTick();
                        CommonWorkouts.this.playTick();
                    }
                } else {
                    CommonWorkouts.this.stopTick();
                    CommonWorkouts.this.playTick();
                }
            }
        };
        timer.start();
    }

    /**
     * phase decides which button presses onClick accepts and how onFinish continues. The rest and
     * work containers are swapped so that exactly one of them is visible.
     */
    public void setPhase(int newPhase) {
        this.phase = newPhase;
        restView.setVisibility(newPhase == REST_PHASE ? View.VISIBLE : View.GONE);
        workView.setVisibility(newPhase == WORKOUT_PHASE ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the GIF, title and description for currentPose, replaces any running timer and whistle
     * player, then starts the work countdown for that index. currentPose is incremented after the
     * timer starts, so from here on it names the next pose, while the timer's poseIndex still
     * names this one.
     */
    public void startWorkPhase() {
        setPhase(WORKOUT_PHASE);
        if (exerciseGif != null) {
            exerciseGif.releaseGif();
            exerciseGif.destroyDrawingCache();
            exerciseGif.setGifResource(gifPaths[currentPose]);
        }
        getSupportActionBar().setTitle(titles[currentPose]);
        descriptionText.setText(descriptions[currentPose]);
        if (timer != null) {
            timer.cancel();
        }
        if (whistlePlayer != null) {
            whistlePlayer.stop();
            whistlePlayer.release();
        }
        playWhistle();
        startTimer(AppConstants.workTime, workTimerText, workProgress, currentPose);
        currentPose++;
    }

    /**
     * Rest previews the pose that comes next without advancing currentPose, and the following
     * startWorkPhase uses the same index. At the start currentPose is 0, so the first rest
     * previews pose 0 and the work that follows runs it.
     */
    public void startRestPhase() {
        setPhase(REST_PHASE);
        if (poseGif != null) {
            poseGif.releaseGif();
            poseGif.destroyDrawingCache();
            poseGif.setGifResource(gifPaths[currentPose]);
        }
        getSupportActionBar().setTitle(titles[currentPose]);
        nextPosesText.setText(titles[currentPose]);
        if (timer != null) {
            timer.cancel();
        }
        if (finishPlayer != null) {
            finishPlayer.stop();
            finishPlayer.release();
        }
        playFinish();
        startTimer(AppConstants.restTime, restTimerText, restProgress, currentPose);
    }

    /**
     * Creates a new MediaPlayer on every call; the countdown calls stopTick first so the previous
     * player is released.
     */
    public void playTick() {
        tickPlayer = MediaPlayer.create(this, R.raw.tick);
        tickPlayer.start();
    }

    public void playWhistle() {
        whistlePlayer = MediaPlayer.create(this, R.raw.whistle);
        whistlePlayer.start();
    }

    public void playFinish() {
        finishPlayer = MediaPlayer.create(this, R.raw.finish);
        finishPlayer.start();
    }

    public void stopTick() {
        if (tickPlayer != null) {
            tickPlayer.stop();
            tickPlayer.release();
        }
    }

    /**
     * Leaves without an interstitial. The countdown and sounds are stopped in onDestroy once the
     * activity finishes.
     */
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    /**
     * Each button acts only in its own phase, so a press in the wrong phase is ignored. Done ends
     * work early, and Start skips the rest of the rest countdown.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabDone:
                if (phase != WORKOUT_PHASE) {
                    return;
                }
                // currentPose was already incremented when work began, so reaching poseCount means
                // the last pose is in progress: with 12 poses, working on index 11 leaves
                // currentPose at 12. This branch repeats the completion steps of the timer's
                // onFinish.
                if (currentPose >= poseCount) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    Intent intent = new Intent(this, Complete.class);
                    intent.putExtra("isComplete", workoutId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    if (workoutId == 0 || workoutId == 2) {
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                    finish();
                    return;
                }
                onPrepareOptionsMenu(menu);
                startRestPhase();
                return;
            case R.id.fabStart:
                if (phase != REST_PHASE) {
                    return;
                }
                // The rest timer is cancelled here, and startWorkPhase cancels it again before
                // starting the work countdown.
                if (timer != null) {
                    timer.cancel();
                }
                startWorkPhase();
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.common_workouts);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the display on for the whole session so the countdowns stay visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        restTimerText = findViewById(R.id.tvTimer);
        poseGif = findViewById(R.id.viewGif);
        nextPosesText = findViewById(R.id.tvNextPoses);
        doneButton = findViewById(R.id.fabDone);
        startButton = findViewById(R.id.fabStart);
        restProgress = findViewById(R.id.timerprogressBar);
        workTimerText = findViewById(R.id.tvTimer_work_start);
        exerciseGif = findViewById(R.id.viewExerciseGif);
        totalGymText = findViewById(R.id.tvTotalGym);
        descriptionText = findViewById(R.id.tvDiscription);
        workProgress = findViewById(R.id.timerprogressBar_work_start);
        restView = findViewById(R.id.ll_rest_time_view);
        workView = findViewById(R.id.ll_work_start_view);
        doneButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        // The engine reports readiness through onInit. Until then ttsReady stays false and the
        // final seconds are ticked instead of spoken.
        textToSpeech = new TextToSpeech(this, this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, workoutId keeps its default of 0.
            workoutId = extras.getInt("idWorkouts", 0);
        }
        // Ids 0 to 13 each select a title array and a description array of the same workout. The
        // length of the title array becomes poseCount below.
        switch (workoutId) {
            case 0:
                titles = getResources().getStringArray(R.array.str_title_general);
                descriptions = getResources().getStringArray(R.array.str_discript_general);
                break;
            case 1:
                titles = getResources().getStringArray(R.array.str_title_abs);
                descriptions = getResources().getStringArray(R.array.str_discript_abs);
                break;
            case 2:
                titles = getResources().getStringArray(R.array.str_title_arms);
                descriptions = getResources().getStringArray(R.array.str_discript_arms);
                break;
            case 3:
                titles = getResources().getStringArray(R.array.str_title_butt);
                descriptions = getResources().getStringArray(R.array.str_discript_butt);
                break;
            case 4:
                titles = getResources().getStringArray(R.array.str_title_chest);
                descriptions = getResources().getStringArray(R.array.str_discript_chest);
                break;
            case 5:
                titles = getResources().getStringArray(R.array.str_title_legs_exercise);
                descriptions = getResources().getStringArray(R.array.str_discript_legs_exercise);
                break;
            case 6:
                titles = getResources().getStringArray(R.array.str_title_warmup);
                descriptions = getResources().getStringArray(R.array.str_discript_warmup);
                break;
            case 7:
                titles = getResources().getStringArray(R.array.str_title_stretching);
                descriptions = getResources().getStringArray(R.array.str_discript_stretching);
                break;
            case 8:
                titles = getResources().getStringArray(R.array.str_seven_minute);
                descriptions = getResources().getStringArray(R.array.str_discript_seven_minute);
                break;
            case 9:
                titles = getResources().getStringArray(R.array.str_five_minute);
                descriptions = getResources().getStringArray(R.array.str_discript_five_minute);
                break;
            case 10:
                titles = getResources().getStringArray(R.array.str_sexy_legs);
                descriptions = getResources().getStringArray(R.array.str_discript_sexy_legs);
                break;
            case 11:
                titles = getResources().getStringArray(R.array.str_title_plan_butt);
                descriptions = getResources().getStringArray(R.array.str_description_plan_butt);
                break;
            case 12:
                titles = getResources().getStringArray(R.array.str_title_leg_chest);
                descriptions = getResources().getStringArray(R.array.str_description_plan_leg_chest);
                break;
            case 13:
                titles = getResources().getStringArray(R.array.str_title_upper);
                descriptions = getResources().getStringArray(R.array.str_discript_upper);
                break;
        }
        poseCount = titles.length;
        String prefix = AdHelper.getGifPathPrefix(workoutId);
        // One slot more than the pose count is allocated, and the loop fills indices 0 to
        // poseCount - 1. For i = 0, workout 1 gets prefix + "1.gif" while workout 3 gets prefix +
        // "2.gif".
        gifPaths = new String[(poseCount + 1)];
        // GIF files are numbered from 1, except for the butt workout which starts at 2
        for (int i = 0; i < poseCount; i++) {
            if (workoutId != 3) {
                gifPaths[i] = prefix + (i + 1) + ".gif";
            } else {
                gifPaths[i] = prefix + (i + 2) + ".gif";
            }
        }
        // Mixed workouts use fixed GIF lists
        if (workoutId == 6) {
            // For ids 6 to 13 the whole array is replaced, so the numbered paths built above are
            // not used for those workouts.
            gifPaths = warmupGifs;
        } else {
            if (workoutId == 7) {
                gifPaths = stretchingGifs;
            } else {
                if (workoutId == 8) {
                    gifPaths = sevenMinuteGifs;
                } else {
                    if (workoutId == 9) {
                        gifPaths = fiveMinuteGifs;
                    } else {
                        if (workoutId == 10) {
                            gifPaths = sexyLegsGifs;
                        } else {
                            if (workoutId == 11) {
                                gifPaths = planButtGifs;
                            } else {
                                if (workoutId == 12) {
                                    gifPaths = legChestGifs;
                                } else {
                                    if (workoutId == 13) {
                                        gifPaths = upperGifs;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The first rest starts without any button press and previews pose 0. The banner and the
        // interstitial are set up after it.
        startRestPhase();
        setupBannerAd();
        interstitialAd = AdHelper.createInterstitialAd(this);
    }

    /**
     * The stored menu is what setPoseTitle writes to, so onPrepareOptionsMenu calls made from the
     * timer or the Done button depend on this having run.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_workout, menu);
        this.menu = menu;
        return true;
    }

    /**
     * Stops speech, frees both GIF views, cancels the countdown and releases the sound players and
     * ad views, so the countdown stops together with the screen.
     */
    protected void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if (exerciseGif != null) {
            exerciseGif.releaseGif();
            exerciseGif.destroyDrawingCache();
        }
        if (poseGif != null) {
            poseGif.releaseGif();
            poseGif.destroyDrawingCache();
        }
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (whistlePlayer != null) {
            whistlePlayer.stop();
            whistlePlayer.release();
        }
        if (finishPlayer != null) {
            finishPlayer.stop();
            finishPlayer.release();
        }
        stopTick();
        stopMediaPlayer();
        if (adView != null) {
            adView.destroy();
        }
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
    }

    /**
     * ttsReady becomes true only when the engine starts successfully and US English is available
     * with its data. In every other case the countdown falls back to ticks.
     */
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                ttsReady = false;
            } else {
                ttsReady = true;
            }
            return;
        }
        ttsReady = false;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Shows the 1-based number of currentPose over the total; before the first work starts it
     * reads 1/poseCount.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        setPoseTitle((currentPose + 1) + "/" + poseCount);
        return super.onPrepareOptionsMenu(menu);
    }

    protected void onRestart() {
        super.onRestart();
    }

    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    public void stopMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * Both the AdView and its frame are null-checked, so a layout without them shows no banner. A
     * failed load requests another with the same AdRequest.
     */
    public void setupBannerAd() {
        adView = findViewById(R.id.adView_mainActivity);
        adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.id_device_test)).build();
        if (adView != null) {
            adView.setAdListener(new ActivityAdListener(this) {
                public void onAdFailedToLoad(int errorCode) {
                    if (adView != null) {
                        adView.loadAd(adRequest);
                    }
                }

                public void onAdLoaded() {
                    FrameLayout frameLayout = findViewById(R.id.frame_adview);
                    if (frameLayout != null) {
                        frameLayout.setVisibility(View.VISIBLE);
                        frameLayout.startAnimation(AnimationUtils.makeInChildBottomAnimation(adView.getContext()));
                    }
                }
            });
        }
        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }
}
