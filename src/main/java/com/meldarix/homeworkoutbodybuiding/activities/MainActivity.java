/*
 * Hosts the app's top-level sections in one container. onCreate sets the layout and toolbar and,
 * on a fresh start, shows MainFragment. Each options-menu item swaps a new section fragment into
 * the same container through showSection. Sections replace each other rather than stack, since no
 * back-stack entry is added, so Back leaves the activity instead of returning to the previous
 * section.
 */
package com.meldarix.homeworkoutbodybuiding.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.fragments.MainFragment;
import com.meldarix.homeworkoutbodybuiding.fragments.MainInstructionFragment;
import com.meldarix.homeworkoutbodybuiding.fragments.ThirtyDayPlanFragment;
import com.meldarix.homeworkoutbodybuiding.fragments.WorkoutsMainFragment;

/**
 * The launcher: shows the main tabs, and through its menu the other main sections.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Only on a fresh start: after recreation the fragment manager restores the section that
        // was showing, and adding one here would replace it with the home section.
        if (savedInstanceState == null) {
            showSection(new MainFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuHome:
                showSection(new MainFragment());
                return true;
            case R.id.menuInstructions:
                showSection(new MainInstructionFragment());
                return true;
            case R.id.menuThirtyDay:
                showSection(new ThirtyDayPlanFragment());
                return true;
            case R.id.menuWorkouts:
                showSection(new WorkoutsMainFragment());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showSection(Fragment section) {
        // Replacing drops whatever fragment R.id.container holds. Each menu tap builds a new
        // instance, even when the same section is already showing.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, section).commit();
    }
}
