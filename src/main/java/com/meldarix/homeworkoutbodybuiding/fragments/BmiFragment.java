/*
 * Computes body mass index on each button press. readNumber turns both fields into doubles, the
 * height is converted from centimetres to metres, and the index is the weight divided by the
 * height squared, shown with its category. BmrFragment also uses readNumber and relies on its rule
 * that an unreadable field counts as 0.
 */
package com.meldarix.homeworkoutbodybuiding.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meldarix.homeworkoutbodybuiding.R;

/**
 * Body mass index from weight (kg) and height (cm), with its category.
 */
public class BmiFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_bmi, container, false);
        view.findViewById(R.id.btCalculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double weight = readNumber(view, R.id.etWeight);
                // Centimetres to metres: 175 becomes 1.75.
                double height = readNumber(view, R.id.etHeight) / 100;
                TextView result = view.findViewById(R.id.tvResult);
                // Zero doubles as readNumber's "no number" value, so empty, unparsable, zero and
                // negative inputs all get the same message. The check also keeps the division
                // below from dividing by zero.
                if (weight <= 0 || height <= 0) {
                    result.setText(R.string.calc_missing);
                    return;
                }
                // 70 kg at 1.75 m gives 70 / 3.0625 = 22.86, which DietTest expects shown as 22.9
                // with normal weight.
                double bmi = weight / (height * height);
                // Each upper bound is exclusive: 18.5 counts as normal, 25 as overweight and 30 as
                // obese.
                int category = bmi < 18.5 ? R.string.bmi_underweight : bmi < 25 ? R.string.bmi_normal
                        : bmi < 30 ? R.string.bmi_overweight : R.string.bmi_obese;
                result.setText(getString(R.string.bmi_result, bmi, getString(category)));
            }
        });
        return view;
    }

    /** The number in an input field; 0 when it holds no number. */
    static double readNumber(View view, int id) {
        try {
            // Surrounding spaces are trimmed first. An empty field, or one holding only ".",
            // throws NumberFormatException and so reads as 0.
            return Double.parseDouble(((EditText) view.findViewById(id)).getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
