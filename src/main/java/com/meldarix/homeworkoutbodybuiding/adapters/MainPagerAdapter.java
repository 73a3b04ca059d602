/*
 * Builds the main tabs' pages by position: 0 body parts, 1 workouts, 2 warm up, 3 diet plan, and
 * any other position the alarm page. The page count comes from the caller rather than from these
 * cases, so it has to match the tabs that are built.
 */
package com.meldarix.homeworkoutbodybuiding.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meldarix.homeworkoutbodybuiding.fragments.AlarmFragment;
import com.meldarix.homeworkoutbodybuiding.fragments.BodyPartsFragment;
import com.meldarix.homeworkoutbodybuiding.fragments.DietPlanFragment;
import com.meldarix.homeworkoutbodybuiding.fragments.WarmupFragment;
import com.meldarix.homeworkoutbodybuiding.fragments.WorkoutsFragment;

/**
 * The main tabs' pages: Exercises, Workouts, Warm Up, Diet Plan and Alarm.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * With a count above five, positions 5 and beyond each get another AlarmFragment.
     */
    private final int count;

    public MainPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // The tests reach the diet page at position 3 and the alarm page at 4, so reordering these
        // cases moves what they open.
        switch (position) {
            case 0:
                return new BodyPartsFragment();
            case 1:
                return new WorkoutsFragment();
            case 2:
                return new WarmupFragment();
            case 3:
                return new DietPlanFragment();
            default:
                return new AlarmFragment();
        }
    }

    @Override
    public int getCount() {
        return count;
    }
}
