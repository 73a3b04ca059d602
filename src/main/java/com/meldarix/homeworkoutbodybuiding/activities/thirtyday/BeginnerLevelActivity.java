/*
 * Shows the 30 days saved in the "preference_completed_day" preferences file as a grid and opens a
 * chosen day in ListPrepareExerciseThirtyDay. onCreate first calls findFirstUnfinishedDay, which
 * creates the label and flag arrays that DayAdapter and the click listener then share. A tapped
 * day opens only if it is the first day or the day before it is done; otherwise a toast is shown.
 * The start button jumps straight to the first unfinished day. Each launch passes level id 55555
 * and a zero-based day index, then finishes this screen.
 */
package com.meldarix.homeworkoutbodybuiding.activities.thirtyday;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.adapters.DayAdapter;

public class BeginnerLevelActivity extends AppCompatActivity {
    /**
     * The list of day number on screen
     */
    private int[] dayNumbers;

    /**
     * A boolean array, indicate whether the day i is completed?
     */
    private boolean[] dayCompleted;

    private DayAdapter dayAdapter;

    /**
     * A grid view in screen
     */
    private GridView dayGrid;

    /**
     * Fills dayNumbers with the labels 1..30 and dayCompleted with the saved flags, and must run
     * before the adapter is built. It returns the zero-based index of the first day that is not
     * completed: if days 0-4 are done, it returns 5. If all 30 days are done, the loop never
     * breaks and 0 is returned.
     */
    public int findFirstUnfinishedDay(){
        int unfinishedDay = 0;
        dayNumbers = new int[30];
        dayCompleted = new boolean[30];
        for (int i=0;i<30;i++) {
            dayNumbers[i] = i + 1;
            dayCompleted[i] = false;
        }

        // The saved flags replace the array, and this is the array that DayAdapter and the click
        // listener read later.
        dayCompleted = loadCompletedDays();
        for (int i=0;i<dayCompleted.length;i++) {
            if (!dayCompleted[i]) {
                unfinishedDay = i;
                break;
            }
        }
        return unfinishedDay;
    }
    /**
     * Public so that ListPrepareExerciseThirtyDay.markDayCompleted writes completions into the
     * same file that this class reads.
     */
    public static String beginnerPrefsName = "preference_completed_day";
    public static String intermediatePrefsName = "preference_completed_day_intermediate";
    public static String hardPrefsName = "preference_completed_day_hard";
    /**
     * Reads the keys "day_0" to "day_29". A missing key reads as false, so with nothing saved no
     * day shows as done.
     */
    public boolean[] loadCompletedDays(){
        SharedPreferences settings = this.getSharedPreferences(beginnerPrefsName, MODE_PRIVATE);
        boolean[] dayBooleans = new boolean[30];
        for (int i=0;i<30;i++){
            dayBooleans[i] = settings.getBoolean("day_" + i,false);
        }
        return  dayBooleans;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides out to the right, the reverse of the left slide used when this screen opens the
        // next one.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Button buttonPreview = findViewById(R.id.btn_start);

        getSupportActionBar().setSubtitle(getResources().getString(R.string.level_beginner));
        // Must run before the adapter is built, because it creates dayNumbers and dayCompleted.
        // The index is captured once, so the start button keeps it for the life of this instance.
        final int startIndex = findFirstUnfinishedDay();

        dayGrid = findViewById(R.id.gridview);
        dayAdapter = new DayAdapter(this,dayNumbers,dayCompleted);
        dayGrid.setAdapter(dayAdapter);

        dayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // && binds before ||, so day 0 always opens and any other day needs the day before
                // it: position 3 opens only if dayCompleted[2] is true.
                if (position > 0 && dayCompleted[position - 1] || position == 0) {
                    Intent i = new Intent(BeginnerLevelActivity.this, ListPrepareExerciseThirtyDay.class);
                    // The later screens switch on 55555 to pick this class, its preferences file
                    // and its workout file.
                    i.putExtra("id_current_level", 55555);
                    i.putExtra("idPosition", position);
                    BeginnerLevelActivity.this.startActivity(i);
                    BeginnerLevelActivity.this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    // The screen is finished rather than kept; later screens start a new instance,
                    // whose onCreate reloads the flags.
                    BeginnerLevelActivity.this.finish();
                }
                else Toast.makeText(BeginnerLevelActivity.this,"Please finish the previous challenge date first!",Toast.LENGTH_SHORT).show();
            }
        });

        buttonPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BeginnerLevelActivity.this, ListPrepareExerciseThirtyDay.class);
                i.putExtra("id_current_level", 55555);
                i.putExtra("idPosition", startIndex);
                BeginnerLevelActivity.this.startActivity(i);
                BeginnerLevelActivity.this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                BeginnerLevelActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back key, including its slide animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
