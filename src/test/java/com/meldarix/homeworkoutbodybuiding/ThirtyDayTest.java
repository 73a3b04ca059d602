/*
 * Robolectric tests that follow the 30-day plan from the menu to a level grid, then to a day
 * preview, a timed workout and the completion screen, and back to the grid. Progress is shared
 * through SharedPreferences named by the level activities' public name constants, with keys
 * "day_N" where N is 0-based. Tests write these keys before building a screen or read them after
 * clicking one. The level travels as the int extra "id_current_level": the tests pair 55555 with
 * the beginner preferences and 66666 with the intermediate ones.
 */
package com.meldarix.homeworkoutbodybuiding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarix.homeworkoutbodybuiding.activities.MainActivity;
import com.meldarix.homeworkoutbodybuiding.activities.thirtyday.BeginnerLevelActivity;
import com.meldarix.homeworkoutbodybuiding.activities.thirtyday.CompleteThirtyDay;
import com.meldarix.homeworkoutbodybuiding.activities.thirtyday.IntermediateLevelActivity;
import com.meldarix.homeworkoutbodybuiding.activities.thirtyday.ListPrepareExerciseThirtyDay;
import com.meldarix.homeworkoutbodybuiding.activities.thirtyday.MainWorkoutThirtyDayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ThirtyDayTest {

    @Before
    public void knowTheSounds() {
        // Before each test, every MediaPlayer data source is given a 100 ms duration and no
        // prepare delay. Without this, ShadowMediaPlayer rejects any data source it has no info
        // for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static SharedPreferences prefs(String name) {
        // Opens the same private file the level activities read, by the same name on the
        // application context.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String cell(GridView grid, int position) {
        // Builds a cell through the adapter with no convertView, so it works without the grid
        // being laid out. The cast requires each cell to be a TextView.
        return ((TextView) grid.getAdapter().getView(position, null, grid)).getText().toString();
    }

    /** The menu's 30-day plan opens a level. */
    @Test
    public void planMenuOpensLevel() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The menu item is passed straight to the handler. The following idle commits the fragment
        // that holds the level buttons.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menuThirtyDay));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btIntermediateLevel).performClick();
        assertEquals(IntermediateLevelActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Saved days are marked, a locked day refuses, Start opens the first unfinished day. */
    @Test
    public void levelGridMarksDoneDaysAndLocksTheRest() {
        // Marks Day 1 (key day_0) as finished; commit writes the value before returning, before
        // the level screen is created.
        prefs(BeginnerLevelActivity.beginnerPrefsName).edit().putBoolean("day_0", true).commit();
        BeginnerLevelActivity level = Robolectric.setupActivity(BeginnerLevelActivity.class);
        GridView grid = level.findViewById(R.id.gridview);
        assertEquals(30, grid.getCount());
        // A finished day shows its label followed by a space and a check mark; an unfinished day
        // shows the bare label.
        assertEquals("Day 1 \u2713", cell(grid, 0));
        assertEquals("Day 2", cell(grid, 1));

        // Position 2 (Day 3) is locked because day_1 is not saved. The click is by position only,
        // so a null view is enough, and the refusal is a toast with no started activity.
        grid.performItemClick(null, 2, 2);
        assertEquals("Please finish the previous challenge date first!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(level).getNextStartedActivity());

        // Start opens the first unfinished day: day_0 is saved, so "idPosition" is 1.
        level.findViewById(R.id.btn_start).performClick();
        Intent intent = shadowOf(level).getNextStartedActivity();
        assertEquals(ListPrepareExerciseThirtyDay.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("idPosition", -1));
        assertEquals(55555, intent.getIntExtra("id_current_level", -1));
    }

    /** A day lists its exercises with reps or seconds and starts them. */
    @Test
    public void dayListsExercisesWithRepsOrSeconds() {
        ListPrepareExerciseThirtyDay day = Robolectric.buildActivity(ListPrepareExerciseThirtyDay.class,
                new Intent().putExtra("idPosition", 0).putExtra("id_current_level", 77777)).setup().get();
        assertEquals("Day 1", ((TextView) day.findViewById(R.id.tvDayExercise)).getText().toString());
        ListView list = day.findViewById(R.id.lvExercise);
        assertEquals(5, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Jumping Jacks", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // Timed rows show seconds as "40 s" and counted rows show repetitions as "20 rep", both in
        // text2.
        assertEquals("40 s", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        row = list.getAdapter().getView(1, null, list);
        assertEquals("20 rep", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        day.findViewById(R.id.btDone).performClick();
        Intent intent = shadowOf(day).getNextStartedActivity();
        assertEquals(MainWorkoutThirtyDayActivity.class.getName(), intent.getComponent().getClassName());
        // The five rows' exercise ids go to the workout as "exerciseID", and their display strings
        // go as "arrTimes" at matching indexes.
        assertArrayEquals(new int[]{0, 3, 6, 9, 12}, intent.getIntArrayExtra("exerciseID"));
        assertEquals("40 s", intent.getStringArrayExtra("arrTimes")[0]);
    }

    /** A rest day's GO marks it done and goes back to the level. */
    @Test
    public void restDayDoneMarksIt() {
        // Position 3 of level 55555 is a rest day: the rest text is shown and the exercise list is
        // GONE.
        ListPrepareExerciseThirtyDay day = Robolectric.buildActivity(ListPrepareExerciseThirtyDay.class,
                new Intent().putExtra("idPosition", 3).putExtra("id_current_level", 55555)).setup().get();
        assertEquals(View.VISIBLE, day.findViewById(R.id.tvRestDay).getVisibility());
        assertEquals(View.GONE, day.findViewById(R.id.ll_listPrepare).getVisibility());
        // On a rest day, GO writes day_3 to the beginner preferences and starts the level screen.
        day.findViewById(R.id.btDone).performClick();
        assertTrue(prefs(BeginnerLevelActivity.beginnerPrefsName).getBoolean("day_3", false));
        assertEquals(BeginnerLevelActivity.class.getName(),
                shadowOf(day).getNextStartedActivity().getComponent().getClassName());
    }

    /** A timed and a counted exercise run, the day is saved and shown done. */
    @Test
    public void dayWorkoutSavesTheDayAndShowsItDone() {
        // Two exercises: id 0 is timed at "20 s" and id 1 is counted at "10 rep". The day index 0
        // is the key that gets saved.
        Intent start = new Intent().putExtra("id_current_level", 66666).putExtra("idDay", 0)
                .putExtra("exerciseID", new int[]{0, 1}).putExtra("arrTimes", new String[]{"20 s", "10 rep"});
        MainWorkoutThirtyDayActivity workout = Robolectric.buildActivity(MainWorkoutThirtyDayActivity.class, start)
                .setup().get();
        assertEquals("Jumping Jacks", ((TextView) workout.findViewById(R.id.tvNextPoses)).getText().toString());
        assertEquals("20 s", ((TextView) workout.findViewById(R.id.num_freq)).getText().toString());
        // Ten seconds of looper time end the opening rest countdown, so the working layout
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, workout.findViewById(R.id.timer_woking_layout).getVisibility());
        // Another 21 s covers the 20 s timed exercise, with a one-second margin for ticks. The
        // screen then returns to rest and shows the next count with an "x" prefix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(View.VISIBLE, workout.findViewById(R.id.rest_time_view).getVisibility());
        assertEquals("x10 rep", ((TextView) workout.findViewById(R.id.num_freq)).getText().toString());
        // A counted exercise starts only on fabStart. Its working label joins name and count, and
        // the spoken text places the count before the name.
        workout.findViewById(R.id.fabStart).performClick();
        assertEquals("Squats x10 rep", ((TextView) workout.findViewById(R.id.num_freq_working)).getText().toString());
        assertEquals("do exercise     10 rep     Squats",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // Finishing the last of the two exercises saves day_0 under the intermediate preferences
        // and starts CompleteThirtyDay.
        workout.findViewById(R.id.fabDone).performClick();

        assertTrue(prefs(IntermediateLevelActivity.intermediatePrefsName).getBoolean("day_0", false));
        Intent intent = shadowOf(workout).getNextStartedActivity();
        assertEquals(CompleteThirtyDay.class.getName(), intent.getComponent().getClassName());
        // The intents are reused at each step, so the grid built at the end reads the saved day
        // and shows Day 1 as done.
        CompleteThirtyDay complete = Robolectric.buildActivity(CompleteThirtyDay.class, intent).setup().get();
        complete.findViewById(R.id.fabDone).performClick();
        intent = shadowOf(complete).getNextStartedActivity();
        assertEquals(IntermediateLevelActivity.class.getName(), intent.getComponent().getClassName());
        IntermediateLevelActivity level = Robolectric.buildActivity(IntermediateLevelActivity.class, intent)
                .setup().get();
        assertEquals("Day 1 \u2713", cell((GridView) level.findViewById(R.id.gridview), 0));
    }
}
