/*
 * Shows the 30 days saved in the "preference_completed_day_hard" preferences file as a grid and
 * opens a chosen day in ListPrepareExerciseThirtyDay with level id 77777. findFirstUnfinishedDay
 * must run first in onCreate, because it creates the label and flag arrays that DayAdapter
 * receives and the click listener reads. A day opens only if it is day 0 or the day before it is
 * done; otherwise a toast explains why. The start button opens the first unfinished day. Both
 * paths finish this screen, and the later screens reopen it as a new instance that reloads the
 * flags.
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

public class HardLevelActivity extends AppCompatActivity {
    private int[] dayNumbers;
    private boolean[] dayCompleted;
    private DayAdapter dayAdapter;
    private GridView dayGrid;

    /**
     * Builds the labels 1..30, loads the saved flags and returns the zero-based index of the first
     * unfinished day. For example, with days 0-9 done it returns 10. If every day is done it
     * returns 0.
     */
    public int findFirstUnfinishedDay(){
        int unfinishedDay = 0;
        dayNumbers = new int[30];
        dayCompleted = new boolean[30];
        for (int i=0;i<30;i++){
            dayNumbers[i] = i+1;
            dayCompleted[i] = false;
        }

        // The loaded array replaces the one built above, and it is this array that the adapter and
        // the click checks share.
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
     * Public so that ListPrepareExerciseThirtyDay.markDayCompleted writes into the file read here.
     */
    public static String hardPrefsName = "preference_completed_day_hard";
    /**
     * Reads the keys "day_0" to "day_29". A missing key reads as false, so with nothing saved no
     * day shows as done.
     */
    public boolean[] loadCompletedDays(){
        SharedPreferences settings = this.getSharedPreferences(hardPrefsName, MODE_PRIVATE);
        boolean[] dayBooleans = new boolean[30];
        for (int i=0;i<30;i++){
            dayBooleans[i] = settings.getBoolean("day_" + i,false);
        }
        return  dayBooleans;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides out to the right, reversing the left slide used when moving forward.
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

        getSupportActionBar().setSubtitle(getResources().getString(R.string.level_advanced));
        // Taken once at creation; the start button keeps this index for the life of this instance.
        final int startIndex = findFirstUnfinishedDay();

        dayGrid = findViewById(R.id.gridview);
        dayAdapter = new DayAdapter(this,dayNumbers,dayCompleted);
        dayGrid.setAdapter(dayAdapter);

        dayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 always opens. Position 7 opens only if dayCompleted[6] is true,
                // because && binds before ||.
                if (position>0 && dayCompleted[position-1] || position == 0){
                    Intent i = new Intent(HardLevelActivity.this,ListPrepareExerciseThirtyDay.class);
                    // 77777 selects this class, its preferences file and the advanced workout file
                    // in the later screens.
                    i.putExtra("id_current_level", 77777);
                    i.putExtra("idPosition",position);
                    HardLevelActivity.this.startActivity(i);
                    HardLevelActivity.this.overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
                    // The screen is finished, and the later screens start a fresh copy that
                    // rereads the saved flags.
                    HardLevelActivity.this.finish();
                }else Toast.makeText(HardLevelActivity.this,"Please finish the previous challenge date first!",Toast.LENGTH_SHORT).show();
            }
        });

        buttonPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HardLevelActivity.this,ListPrepareExerciseThirtyDay.class);
                i.putExtra("id_current_level", 77777);
                i.putExtra("idPosition",startIndex);
                HardLevelActivity.this.startActivity(i);
                HardLevelActivity.this.overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
                HardLevelActivity.this.finish();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
