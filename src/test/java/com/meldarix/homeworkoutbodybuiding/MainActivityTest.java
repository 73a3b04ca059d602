/*
 * A single Robolectric test of MainActivity's start state and of the options-menu switch to the
 * instruction section. After setup and a looper idle, the tab layout must hold five tabs in a
 * fixed order, and the general Start button must be on screen. Passing a RoboMenuItem that carries
 * menuInstructions straight to onOptionsItemSelected must put a MainInstructionFragment into
 * R.id.container. That fragment's tabs and list are then found under the same ids the main screen
 * uses.
 */
package com.meldarix.homeworkoutbodybuiding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.ListView;

import com.meldarix.homeworkoutbodybuiding.activities.MainActivity;
import com.meldarix.homeworkoutbodybuiding.fragments.MainInstructionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsFiveTabsAndMenuReachesSections() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Idling lets the pager and tabs finish any posted setup before they are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        String[] titles = {"Exercises", "Workouts", "Warm Up", "Diet Plan", "Alarm"};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        Button start = activity.findViewById(R.id.btStartGeneral);
        assertTrue(start.isShown());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuInstructions));
        // Fragment transactions run on the main looper, so the container is read only after this
        // idle.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof MainInstructionFragment);
        // Looked up again by the same id: after the switch, the tab layout found there must have
        // "FULL BODY" as its first tab.
        TabLayout instructionTabs = activity.findViewById(R.id.tab_layout);
        assertEquals("FULL BODY", instructionTabs.getTabAt(0).getText());
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals("Jumping Jacks", list.getAdapter().getItem(0));
    }
}
