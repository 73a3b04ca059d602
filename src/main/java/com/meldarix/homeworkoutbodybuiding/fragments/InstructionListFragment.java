/*
 * Shows one instruction mode's exercise titles. newInstance stores the mode in the fragment's
 * arguments, onViewCreated picks that mode's title array from TITLES for a simple list, and a tap
 * starts InstructionDetailActivity with the mode and the tapped position. Because the mode lives
 * in the arguments, it survives the pager recreating the fragment.
 */
package com.meldarix.homeworkoutbodybuiding.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.activities.InstructionDetailActivity;

/**
 * Lists the exercises of one instruction mode; a tap opens that exercise's page.
 */
public class InstructionListFragment extends ListFragment {
    /** Titles of modes 0 to 7, the arrays InstructionDetailActivity pages through. */
    private static final int[] TITLES = {
            R.array.str_title_general, R.array.str_title_abs, R.array.str_title_arms,
            R.array.str_title_butt, R.array.str_title_chest, R.array.str_title_legs,
            R.array.str_title_warmup, R.array.str_title_stretching
    };
    /**
     * Argument key; its text matches the extra name spelled out in onListItemClick.
     */
    private static final String MODE = "current_mode";

    public static InstructionListFragment newInstance(int mode) {
        InstructionListFragment fragment = new InstructionListFragment();
        Bundle args = new Bundle();
        args.putInt(MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A mode outside 0 to 7 makes the TITLES lookup throw ArrayIndexOutOfBoundsException.
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(TITLES[getArguments().getInt(MODE)])));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), InstructionDetailActivity.class);
        // The list shows the mode's array in order, so the tapped position is also the exercise's
        // index in that mode's arrays.
        intent.putExtra("current_mode", getArguments().getInt(MODE));
        intent.putExtra("instructions_position", position);
        startActivity(intent);
        // Called right after startActivity so the slide animations apply to this transition.
        getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }
}
