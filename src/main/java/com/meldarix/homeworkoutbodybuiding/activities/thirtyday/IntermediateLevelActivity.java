/*
 * Shows the 30 days saved in the "preference_completed_day_intermediate" preferences file as a
 * grid and opens a chosen day in ListPrepareExerciseThirtyDay with level id 66666. onCreate fills
 * the label and flag arrays through findFirstUnfinishedDay before handing them to DayAdapter, and
 * the click listener reads the same flag array. A day opens only if it is day 0 or the previous
 * day is done; otherwise a toast is shown. The start button opens the first unfinished day. Both
 * paths finish this screen, and the later screens reopen it fresh.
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

public class IntermediateLevelActivity extends AppCompatActivity {
    private int[] dayNumbers;
    private boolean[] dayCompleted;
    private DayAdapter dayAdapter;
    private GridView dayGrid;

    /**
     * Builds the labels 1..30, loads the saved flags and returns the zero-based index of the first
     * day not done: with days 0-2 done it returns 3. If all 30 are done the loop never breaks and
     * 0 is returned, so the start button reopens day 1. Must run before the adapter is built.
     */
    public int findFirstUnfinishedDay(){
        int unfinishedDay = 0;
        dayNumbers = new int[30];
        dayCompleted = new boolean[30];
        for (int i=0;i<30;i++){
            dayNumbers[i] = i+1;
            dayCompleted[i] = false;
        }

        // The array read from preferences replaces the one built above and is the one the adapter
        // receives.
        dayCompleted = loadCompletedDays();
        for (int i=0;i<dayCompleted.length;i++){
            if (!dayCompleted[i]) {
                unfinishedDay = i;
                break;
            }
        }
        return unfinishedDay;
    }
    /**
     * Public so that ListPrepareExerciseThirtyDay.markDayCompleted writes completions into the
     * file read here.
     */
    public static String intermediatePrefsName = "preference_completed_day_intermediate";
    public static String hardPrefsName = "preference_completed_day_hard";
    /**
     * A missing "day_i" key reads as false, so with nothing saved no day shows as done.
     */
    public boolean[] loadCompletedDays(){
        SharedPreferences settings = this.getSharedPreferences(intermediatePrefsName, MODE_PRIVATE);
        boolean[] dayBooleans = new boolean[30];
        for (int i=0;i<30;i++){
            dayBooleans[i] = settings.getBoolean("day_" + i,false);
        }
        return  dayBooleans;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides out to the right, reversing the forward slide.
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

        getSupportActionBar().setSubtitle(getResources().getString(R.string.level_intermediate));
        final int startIndex = findFirstUnfinishedDay();

        dayGrid = findViewById(R.id.gridview);
        dayAdapter = new DayAdapter(this,dayNumbers,dayCompleted);
        dayGrid.setAdapter(dayAdapter);

        dayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Day 0 is always open; position 1 opens only when dayCompleted[0] is true.
                if ((position > 0 && dayCompleted[position - 1]) || position == 0) {
                    Intent i = new Intent(IntermediateLevelActivity.this, ListPrepareExerciseThirtyDay.class);
                    // 66666 selects this class, its preferences file and intermediate1.json in the
                    // later screens.
                    i.putExtra("id_current_level", 66666);
                    i.putExtra("idPosition",position);
                    IntermediateLevelActivity.this.startActivity(i);
                    IntermediateLevelActivity.this.overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
                    // The screen is finished so that returning starts a new instance with freshly
                    // loaded flags.
                    IntermediateLevelActivity.this.finish();
                }else Toast.makeText(IntermediateLevelActivity.this,"Please finish the previous challenge date first!",Toast.LENGTH_SHORT).show();
            }
        });

        buttonPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(IntermediateLevelActivity.this,ListPrepareExerciseThirtyDay.class);
                i.putExtra("id_current_level", 66666);
                // startIndex was fixed in onCreate, and it is 0 when every day is done.
                i.putExtra("idPosition",startIndex);
                IntermediateLevelActivity.this.startActivity(i);
                IntermediateLevelActivity.this.overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
                IntermediateLevelActivity.this.finish();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow reuses the back handling and its animation.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
