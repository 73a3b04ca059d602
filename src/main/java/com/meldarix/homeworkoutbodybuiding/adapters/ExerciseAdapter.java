/*
 * Shows exercises in the platform two-line row: the base ArrayAdapter fills text1 with the title,
 * and getView then sets text2 from the parallel times array at the same position.
 */
package com.meldarix.homeworkoutbodybuiding.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * One row per exercise: its title over its time.
 */
public class ExerciseAdapter extends ArrayAdapter<String> {
    private final String[] times;

    public ExerciseAdapter(Context context, String[] titles, String[] times) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, titles);
        this.times = times;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows get both lines rewritten, so times needs an entry for every title.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(android.R.id.text2)).setText(times[position]);
        return row;
    }
}
