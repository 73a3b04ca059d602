/*
 * Shows the exercise list for one workout, picked by the integer extra "idExercise", and leads on
 * to the workout screen. onCreate reads the id once, loads that workout's titles and durations
 * from resources into an ExerciseAdapter, then wires the Done button and the banner ad. The same
 * exerciseId later decides whether an interstitial ad is shown on back navigation (id 6) or after
 * Done (ids 1, 7, 13). The banner is created in setupAds, which onCreate calls last, and onPause,
 * onResume and onDestroy forward to it.
 */
package com.meldarix.homeworkoutbodybuiding.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.adapters.ExerciseAdapter;
import com.meldarix.homeworkoutbodybuiding.utils.ActivityAdListener;
import com.meldarix.homeworkoutbodybuiding.utils.AdHelper;

public class ListPrepareExercise extends AppCompatActivity {
    /**
     * Defaults to 0 (Full Body) when the activity is started without extras; assigned only in
     * onCreate.
     */
    private int exerciseId = 0;
    private String[] exerciseTitles;
    private String[] exercisetimes;
    /**
     * Scratch array shared by the cases that have no duration resource; exercisetimes ends up
     * pointing at it.
     */
    private String[] times;
    private ListView listView;
    private ExerciseAdapter adapter;

    private InterstitialAd interstitialAd;
    private AdView adView;
    private AdRequest adRequest;

    /**
     * Builds one request and reuses it for the first load and for every retry.
     */
    public void setupAds() {
        adView = findViewById(R.id.adView_mainActivity);
        adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.id_device_test)).build();
        adView.setAdListener(new ActivityAdListener(this) {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load starts another load right away with the same request, so loading
                // keeps retrying until an ad arrives.
                adView.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded() {
                // The banner container is revealed, with a slide-in from the bottom, only once an
                // ad has loaded.
                FrameLayout layout = findViewById(R.id.frame_adview);
                layout.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.makeInChildBottomAnimation(adView.getContext());
                layout.startAnimation(anim);
            }
        });

        adView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Only the Warm up workout (id 6) can show an interstitial on back; every other id leaves
        // with a slide-right transition.
        if (exerciseId == 6) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                // The activity is not finished here; finish and the transition are deferred until
                // the user closes the ad.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    }
                });
            } else {
                super.onBackPressed();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            }
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_exercise_prepare);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Home is handled in onOptionsItemSelected, which routes it through onBackPressed.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            exerciseId = bundle.getInt("idExercise", 0);
        }

        listView = findViewById(R.id.lvExercise);
        LinearLayout btDone = findViewById(R.id.btDone);
        String title = "";
        // Each case sets the toolbar title and two parallel arrays, one title and one duration per
        // row; ids 0 to 7 use fixed English titles, ids 8 to 13 take titles from string resources.
        switch (exerciseId) {
            case 0:
                title = "Full Body";
                exerciseTitles = getResources().getStringArray(R.array.str_title_general);
                exercisetimes = getResources().getStringArray(R.array.str_times_full_body);
                break;
            case 1:
                title = "Abs Workout";
                exerciseTitles = getResources().getStringArray(R.array.str_title_abs);
                exercisetimes = getResources().getStringArray(R.array.str_times_abs);
                break;
            case 2:
                title = "Arms Workout";
                exerciseTitles = getResources().getStringArray(R.array.str_title_arms);
                exercisetimes = getResources().getStringArray(R.array.str_times_arms);
                break;
            case 3:
                title = "Butt Workout";
                exerciseTitles = getResources().getStringArray(R.array.str_title_butt);
                // No duration array exists for this workout, so one "30 s" entry is made per
                // title: 10 titles give 10 entries, keeping both adapter arrays the same length.
                times = new String[exerciseTitles.length];
                for (int i = 0; i < exerciseTitles.length; i++) {
                    times[i] = "30 s";
                }
                exercisetimes = times;
                break;
            case 4:
                title = "Chest Workout";
                exerciseTitles = getResources().getStringArray(R.array.str_title_chest);
                times = new String[exerciseTitles.length];
                for (int i = 0; i < exerciseTitles.length; i++) {
                    times[i] = "30 s";
                }
                exercisetimes = times;
                break;
            case 5:
                title = "Legs Workout";
                exerciseTitles = getResources().getStringArray(R.array.str_title_legs_exercise);
                times = new String[exerciseTitles.length];
                for (int i = 0; i < exerciseTitles.length; i++) {
                    times[i] = "30 s";
                }
                exercisetimes = times;
                break;
            case 6:
                title = "Warm up";
                exerciseTitles = getResources().getStringArray(R.array.str_title_warmup);
                exercisetimes = getResources().getStringArray(R.array.str_times_warmup);
                break;
            case 7:
                title = "Stretching";
                exerciseTitles = getResources().getStringArray(R.array.str_title_stretching);
                exercisetimes = getResources().getStringArray(R.array.str_times_stretching);
                break;
            case 8:
                title = getResources().getString(R.string.workout_seven_minute);
                exerciseTitles = getResources().getStringArray(R.array.str_seven_minute);
                times = new String[exerciseTitles.length];
                for (int i = 0; i < exerciseTitles.length; i++) {
                    times[i] = "30 s";
                }
                exercisetimes = times;
                break;
            case 9:
                title = getResources().getString(R.string.workout_five_minute);
                exerciseTitles = getResources().getStringArray(R.array.str_five_minute);
                times = new String[exerciseTitles.length];
                for (int i = 0; i < exerciseTitles.length; i++) {
                    times[i] = "30 s";
                }
                exercisetimes = times;
                break;
            case 10:
                title = getResources().getString(R.string.workout_sexy_legs);
                exerciseTitles = getResources().getStringArray(R.array.str_sexy_legs);
                times = new String[exerciseTitles.length];
                for (int i = 0; i < exerciseTitles.length; i++) {
                    times[i] = "30 s";
                }
                exercisetimes = times;
                break;
            case 11:
                title = getResources().getString(R.string.workout_butt);
                exerciseTitles = getResources().getStringArray(R.array.str_title_plan_butt);
                times = new String[exerciseTitles.length];
                for (int i = 0; i < exerciseTitles.length; i++) {
                    times[i] = "30 s";
                }
                exercisetimes = times;
                break;
            case 12:
                title = getResources().getString(R.string.workout_leg_chest);
                exerciseTitles = getResources().getStringArray(R.array.str_title_leg_chest);
                times = new String[exerciseTitles.length];
                for (int i = 0; i < exerciseTitles.length; i++) {
                    times[i] = "30 s";
                }
                exercisetimes = times;
                break;
            case 13:
                title = getResources().getString(R.string.workout_upper_body);
                exerciseTitles = getResources().getStringArray(R.array.str_title_upper);
                times = new String[exerciseTitles.length];
                for (int i = 0; i < exerciseTitles.length; i++) {
                    times[i] = "30 s";
                }
                exercisetimes = times;
                break;
        }
        getSupportActionBar().setTitle(title);
        // Created here so it can load while the list is on screen and be ready for back or Done.
        interstitialAd = AdHelper.createInterstitialAd(this);
        adapter = new ExerciseAdapter(this, exerciseTitles, exercisetimes);
        listView.setAdapter(adapter);

        // Built once; each click writes the current id under "idWorkouts", overwriting any earlier
        // value.
        final Intent intent = new Intent(this, CommonWorkouts.class);
        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.putExtra("idWorkouts", exerciseId);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                // Finishing removes this list from the back stack, so back from the workout screen
                // does not return here.
                finish();
                // The interstitial shows after startActivity and finish, and only if it has
                // already loaded; if not, nothing waits for it.
                if (exerciseId == 1 || exerciseId == 7 || exerciseId == 13) {
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            }
        });
        // Called after setContentView so findViewById can find the banner view.
        setupAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner created in setupAds.
        adView.destroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean hasConsumed = false;
        // Routing Home through onBackPressed gives the up button the same ad check and transition
        // as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            hasConsumed = true;
        } else {
            hasConsumed = super.onOptionsItemSelected(item);
        }
        return hasConsumed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the banner while the activity is hidden; onResume resumes it.
        adView.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }
}
