/*
 * Computes basal metabolic rate when the button is pressed. It reads weight, height and age
 * through BmiFragment.readNumber and the sex from the radio group, then shows the result rounded
 * to whole kilocalories a day.
 */
package com.meldarix.homeworkoutbodybuiding.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldarix.homeworkoutbodybuiding.R;

/**
 * Basal metabolic rate (Mifflin-St Jeor) from weight (kg), height (cm), age and sex.
 */
public class BmrFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_bmr, container, false);
        view.findViewById(R.id.btCalculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double weight = BmiFragment.readNumber(view, R.id.etWeight);
                double height = BmiFragment.readNumber(view, R.id.etHeight);
                double age = BmiFragment.readNumber(view, R.id.etAge);
                TextView result = view.findViewById(R.id.tvResult);
                // Age is checked too, so an age of 0, an empty field or a non-number is refused.
                if (weight <= 0 || height <= 0 || age <= 0) {
                    result.setText(R.string.calc_missing);
                    return;
                }
                // Any checked button other than rbMale, or no button checked, counts as female.
                boolean male = ((RadioGroup) view.findViewById(R.id.rgSex)).getCheckedRadioButtonId() == R.id.rbMale;
                // For 70 kg, 175 cm and age 30: 700 + 1093.75 - 150 = 1643.75. Adding 5 gives
                // 1648.75, which rounds to 1649; subtracting 161 gives 1482.75, which rounds to
                // 1483.
                double bmr = 10 * weight + 6.25 * height - 5 * age + (male ? 5 : -161);
                result.setText(getString(R.string.bmr_result, Math.round(bmr)));
            }
        });
        return view;
    }
}
