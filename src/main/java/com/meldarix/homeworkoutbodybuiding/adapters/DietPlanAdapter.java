package com.meldarix.homeworkoutbodybuiding.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * One row per weekly diet plan, in the given row layout.
 */
public class DietPlanAdapter extends ArrayAdapter<String> {

    public DietPlanAdapter(Context context, int layout, String[] items) {
        super(context, layout, items);
    }
}
