/*
 * Robolectric tests of the diet pages and the calculators. Clicks on the main diet tab and on the
 * weekly list are followed into DietDetail to check the URL its WebView loads. The calculator
 * activity's two pages are filled in and checked for BMI, BMR and the refusal message. The helper
 * page tells the BMI and BMR pages apart by whether they hold an age field, and calculate drives
 * one calculation through a page's views.
 */
package com.meldarix.homeworkoutbodybuiding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarix.homeworkoutbodybuiding.activities.BmiCalculatorActivity;
import com.meldarix.homeworkoutbodybuiding.activities.DietDetail;
import com.meldarix.homeworkoutbodybuiding.activities.ListDietWeekly;
import com.meldarix.homeworkoutbodybuiding.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/**
 * Robolectric runs the activities, WebView and pager in the JVM, recording started intents instead
 * of launching them.
 */
@RunWith(RobolectricTestRunner.class)
public class DietTest {

    /**
     * Runs pending main-thread work, such as the pager creating its pages, before views are looked
     * up.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens DietDetail with the intent the click started, and returns the page it loads. */
    private static String pageOpenedBy(Activity from, View clicked) throws Exception {
        clicked.performClick();
        // Robolectric only records the started intent, so DietDetail is built by hand from that
        // same intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        DietDetail detail = Robolectric.buildActivity(DietDetail.class, intent).setup().get();
        // The WebView shadow reports the last URL passed to it without loading anything.
        String url = shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadedUrl();
        // The URL must begin with the asset prefix, which the substring cuts off to get the asset
        // path. Opening it throws when no such asset exists, so a passing check also shows the
        // page is there. The stream is closed at once.
        try (InputStream page = detail.getAssets().open(url.substring("file:///android_asset/".length()))) {
            return url;
        }
    }

    /** A diet card and a tip each open their own page. */
    @Test
    public void dietCardsAndTipsOpenTheirPages() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        idle();
        // Three different views on the diet tab are clicked, and each is expected to open its own
        // page under diet/.
        assertEquals("file:///android_asset/diet/diet3.html", pageOpenedBy(main, main.findViewById(R.id.bg03)));
        assertEquals("file:///android_asset/diet/diet6.html", pageOpenedBy(main, main.findViewById(R.id.bt6)));
        assertEquals("file:///android_asset/diet/tip2.html", pageOpenedBy(main, main.findViewById(R.id.btTips2)));
    }

    /** The weekly list lists the weeks, each opening its page. */
    @Test
    public void weeklyPlanListsWeeksThatOpenTheirPages() throws Exception {
        ListDietWeekly weekly = Robolectric.setupActivity(ListDietWeekly.class);
        ListView list = weekly.findViewById(R.id.lvGyms);
        // The weekly list is expected to hold four rows, the first reading Week 1.
        assertEquals(4, list.getCount());
        assertEquals("Week 1", list.getAdapter().getItem(0));
        // Position 1 is the second row and is expected to open w2.html, so week pages are numbered
        // from 1.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(weekly).getNextStartedActivity();
        DietDetail detail = Robolectric.buildActivity(DietDetail.class, intent).setup().get();
        assertEquals("file:///android_asset/diet/plan/w2.html",
                shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertEquals("Diet Plan", detail.getSupportActionBar().getTitle());
    }

    /** The calculator page with or without the age field. */
    private static View page(ViewPager pager, boolean withAge) {
        // Searches only the pager's current children, which are the pages it has created so far;
        // returns null when none matches.
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The age field tells the BMR page from the BMI page, so the lookup does not depend on
            // child order.
            if ((pager.getChildAt(i).findViewById(R.id.etAge) != null) == withAge) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static String calculate(View page, String weight, String height, String age) {
        ((EditText) page.findViewById(R.id.etWeight)).setText(weight);
        ((EditText) page.findViewById(R.id.etHeight)).setText(height);
        // A null age leaves the age field alone, for the BMI page, which has none.
        if (age != null) {
            ((EditText) page.findViewById(R.id.etAge)).setText(age);
        }
        page.findViewById(R.id.btCalculate).performClick();
        // The result is read right after the click because the listeners compute it synchronously.
        return ((TextView) page.findViewById(R.id.tvResult)).getText().toString();
    }

    /** BMI and BMR are computed from the input; an empty, zero or non-number field is refused. */
    @Test
    public void calculatorGivesBmiAndBmr() {
        BmiCalculatorActivity activity = Robolectric.setupActivity(BmiCalculatorActivity.class);
        // Lets the pager create its pages before page searches them.
        idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        View bmi = page(pager, false);
        // 70 kg at 175 cm gives 22.86, shown as 22.9. 100 kg gives 100 / 3.0625 = 32.65, shown as
        // 32.7 and at or above 30, hence obese.
        assertEquals("BMI 22.9: normal weight", calculate(bmi, "70", "175", null));
        assertEquals("BMI 32.7: obese", calculate(bmi, "100", "175", null));
        // An empty weight and a lone "." both read as 0 in readNumber and get the refusal.
        assertEquals("Please fill in every field with a number above zero.", calculate(bmi, "", "175", null));
        assertEquals("Please fill in every field with a number above zero.", calculate(bmi, ".", "175", null));

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Idling lets the tab selection reach the pager, which the next line checks through its
        // current item.
        idle();
        assertEquals(1, pager.getCurrentItem());
        View bmr = page(pager, true);
        // Before any sex is clicked the male result is expected: 1648.75 rounds to 1649. After
        // rbFemale the same input gives 1482.75, which rounds to 1483.
        assertEquals("BMR: 1649 kcal a day", calculate(bmr, "70", "175", "30"));
        bmr.findViewById(R.id.rbFemale).performClick();
        assertEquals("BMR: 1483 kcal a day", calculate(bmr, "70", "175", "30"));
        // An age of 0 is refused even though weight and height are valid.
        assertEquals("Please fill in every field with a number above zero.", calculate(bmr, "70", "175", "0"));
    }
}
