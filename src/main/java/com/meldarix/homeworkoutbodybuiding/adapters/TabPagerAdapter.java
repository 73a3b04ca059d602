/*
 * Gives the calculator's pager a BmiFragment at position 0 and a BmrFragment at every other
 * position, for as many pages as the caller's count.
 */
package com.meldarix.homeworkoutbodybuiding.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meldarix.homeworkoutbodybuiding.fragments.BmiFragment;
import com.meldarix.homeworkoutbodybuiding.fragments.BmrFragment;

/**
 * The calculator's pages: BMI, then BMR.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final int count;

    public TabPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields BMR, including extra pages when the count is above two.
        return position == 0 ? new BmiFragment() : new BmrFragment();
    }

    @Override
    public int getCount() {
        return count;
    }
}
