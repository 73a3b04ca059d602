/*
 * Robolectric tests that click through the instruction screens and read the Intent each click
 * would start, checking the target class and its int extras. The path runs from MainActivity's
 * pages to MainInstructionActivity's tabbed lists, and then to InstructionDetailActivity, whose
 * next and previous buttons step through one group's title, description and GIF arrays. Each test
 * builds its own activities. idle() flushes the main looper so that pager pages exist before views
 * are looked up in them. The extra keys must match the activities' spelling exactly, because
 * getIntExtra falls back to -1 when a key is absent.
 */
package com.meldarix.homeworkoutbodybuiding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarix.homeworkoutbodybuiding.activities.InstructionDetailActivity;
import com.meldarix.homeworkoutbodybuiding.activities.ListPrepareExercise;
import com.meldarix.homeworkoutbodybuiding.activities.MainActivity;
import com.meldarix.homeworkoutbodybuiding.activities.MainInstructionActivity;
import com.meldarix.homeworkoutbodybuiding.view.GIFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstructionsTest {

    /**
     * Runs every task queued on the main looper. Under Robolectric's paused looper, posted work
     * such as ViewPager page creation stays queued until this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Exercises and Warm Up pages' buttons open their screens with their ids. */
    @Test
    public void bodyPartAndWarmUpButtonsOpenTheirScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        main.findViewById(R.id.btInstructionsChest).performClick();
        // getNextStartedActivity removes the oldest recorded start, so each click is read here
        // before the next click adds another intent to the queue.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MainInstructionActivity.class.getName(), intent.getComponent().getClassName());
        // The -1 default makes a missing or misspelled "exersice_id" key fail against 4 instead of
        // passing by chance.
        assertEquals(4, intent.getIntExtra("exersice_id", -1));
        main.findViewById(R.id.btStartButt).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ListPrepareExercise.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("idExercise", -1));

        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // Lets the pager create the page at position 2 before that page is searched for its
        // button.
        idle();
        // The lookup is by child index, so it relies on the pager's third child being the Warm Up
        // page once the idle above has created it.
        View warmUpPage = ((ViewPager) main.findViewById(R.id.pager)).getChildAt(2);
        warmUpPage.findViewById(R.id.btStartAbs).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(7, intent.getIntExtra("idExercise", -1));
    }

    /** An instruction tab lists its group, and a tap opens that exercise's page. */
    @Test
    public void instructionTabListsItsGroupAndOpensThePage() {
        // Starting with "exersice_id" 3 must select tab 3, which the assertion below checks.
        MainInstructionActivity activity = Robolectric.buildActivity(MainInstructionActivity.class,
                new Intent().putExtra("exersice_id", 3)).setup().get();
        idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getCurrentItem());
        ListView list = null;
        // Several attached pages each hold an android.R.id.list, so every child is scanned and the
        // list whose first item is "Glute Bridge" is kept; if none matches, list stays null and
        // the assertNotNull fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView candidate = pager.getChildAt(i).findViewById(android.R.id.list);
            if (candidate.getAdapter().getItem(0).equals("Glute Bridge")) {
                list = candidate;
            }
        }
        assertNotNull(list);
        // Clicks position 2 with id 2. getChildAt(2) is the third row view, which exists only
        // after the list has laid out its rows.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstructionDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The tab index travels as "current_mode" and the tapped row as "instructions_position".
        assertEquals(3, intent.getIntExtra("current_mode", -1));
        assertEquals(2, intent.getIntExtra("instructions_position", -1));
        // The captured intent is reused, so the detail screen is built from exactly the extras the
        // click produced, and row 2 of that group must title it "Fire Hydrants".
        InstructionDetailActivity detail = Robolectric.buildActivity(InstructionDetailActivity.class, intent)
                .setup().get();
        assertEquals("Fire Hydrants", detail.getSupportActionBar().getTitle());
        assertNotNull(((GIFView) detail.findViewById(R.id.viewGif)).getDrawable());
    }

    /** Next and previous move title, GIF, counter and description, and hide at the ends. */
    @Test
    public void instructionPagesMoveAndHideButtonsAtTheEnds() {
        // Mode 6 selects the warm-up arrays read below. Position 6 is the seventh of eight
        // entries, so a single Next reaches the last one.
        InstructionDetailActivity activity = Robolectric.buildActivity(InstructionDetailActivity.class,
                new Intent().putExtra("current_mode", 6).putExtra("instructions_position", 6)).setup().get();
        String[] titles = activity.getResources().getStringArray(R.array.str_title_warmup);
        String[] descriptions = activity.getResources().getStringArray(R.array.str_discript_warmup);
        TextView counter = activity.findViewById(R.id.tvCurrentGym);
        View next = activity.findViewById(R.id.btNextPage);
        View previous = activity.findViewById(R.id.btPreviousPage);
        GIFView gif = activity.findViewById(R.id.viewGif);
        assertEquals(titles[6], activity.getSupportActionBar().getTitle());
        // The counter is 1-based: position 6 shows "7" out of a total of "8".
        assertEquals("7", counter.getText().toString());
        assertEquals("8", ((TextView) activity.findViewById(R.id.tvTotalGym)).getText().toString());
        assertNotNull(gif.getDrawable());

        next.performClick();
        assertEquals(titles[7], activity.getSupportActionBar().getTitle());
        assertEquals("8", counter.getText().toString());
        assertEquals(descriptions[7], ((TextView) activity.findViewById(R.id.tvDiscription)).getText().toString());
        // At position 7 the Next button becomes INVISIBLE, which keeps its layout space, rather
        // than GONE.
        assertEquals(View.INVISIBLE, next.getVisibility());

        // Seven Previous clicks from position 7 land on position 0 (7 − 7 = 0), where Previous
        // hides and Next shows again.
        for (int i = 0; i < 7; i++) {
            previous.performClick();
        }
        assertEquals(titles[0], activity.getSupportActionBar().getTitle());
        assertEquals("1", counter.getText().toString());
        assertEquals(View.INVISIBLE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertNotNull(gif.getDrawable());
    }
}
