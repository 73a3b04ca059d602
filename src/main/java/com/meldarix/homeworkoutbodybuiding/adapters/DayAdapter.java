/*
 * Backs a grid of plan days: the cell at each position shows dayNumbers[position], with text and
 * background colour picked by done[position]. The two arrays are parallel and are kept by
 * reference, not copied. So done must be at least as long as dayNumbers, and getView reads its
 * current values at every redraw.
 */
package com.meldarix.homeworkoutbodybuiding.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarix.homeworkoutbodybuiding.R;

/**
 * A grid cell per day of a 30-day plan; the completed days are marked.
 */
public class DayAdapter extends BaseAdapter {
    private final Context context;
    private final int[] dayNumbers;
    private final boolean[] done;

    public DayAdapter(Context context, int[] dayNumbers, boolean[] done) {
        this.context = context;
        this.dayNumbers = dayNumbers;
        this.done = done;
    }

    @Override
    public int getCount() {
        // The count comes from dayNumbers alone, so a shorter done array makes getView throw for
        // the later positions.
        return dayNumbers.length;
    }

    @Override
    public Object getItem(int position) {
        return dayNumbers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. Its text and colour are both reset below, so no
        // earlier day's state stays on it.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_day, parent, false));
        // The day number is the format argument of both the done and open strings.
        cell.setText(context.getString(done[position] ? R.string.day_done : R.string.day_open,
                dayNumbers[position]));
        cell.setBackgroundColor(ContextCompat.getColor(context,
                done[position] ? R.color.day_done : R.color.day_open));
        return cell;
    }
}
