/*
 * Pages through the instruction modes: each page is a new InstructionListFragment that takes its
 * position as its mode, and is titled from TITLES at that position.
 */
package com.meldarix.homeworkoutbodybuiding.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meldarix.homeworkoutbodybuiding.fragments.InstructionListFragment;

/**
 * Page N lists the exercises of instruction mode N.
 */
public class InstructionPagerAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by page position. A count above eight makes getPageTitle throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] TITLES = {
            "FULL BODY", "ABS", "ARMS", "BUTT", "CHEST", "LEGS", "WARM UP", "STRETCHING"
    };
    /**
     * Set by the caller rather than taken from TITLES.length.
     */
    private final int count;

    public InstructionPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // the mode argument is what carries over when the page is restored.
        return InstructionListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
