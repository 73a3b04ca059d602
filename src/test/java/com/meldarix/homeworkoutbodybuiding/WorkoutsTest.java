/*
 * Robolectric tests for the general workouts. The Workouts tab leads, via "idExercise", to the
 * ListPrepareExercise preview, then via "idWorkouts" to the CommonWorkouts runner, then via
 * "isComplete" to Complete. The runner moves only on virtual time advanced by idleFor. Each pose
 * has a 10 s rest phase followed by a 30 s work phase, and the menu item currPose shows the pose
 * as "n/total". fabStart and fabDone each act only in one phase. Every test first gives
 * ShadowMediaPlayer known media so that the runner's sounds can load.
 */
package com.meldarix.homeworkoutbodybuiding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarix.homeworkoutbodybuiding.activities.CommonWorkouts;
import com.meldarix.homeworkoutbodybuiding.activities.Complete;
import com.meldarix.homeworkoutbodybuiding.activities.ListPrepareExercise;
import com.meldarix.homeworkoutbodybuiding.activities.MainActivity;
import com.meldarix.homeworkoutbodybuiding.activities.thirtyday.ListWorkoutPlan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WorkoutsTest {

    @Before
    public void knowTheSounds() {
        // Each data source gets a 100 ms duration and no prepare delay; ShadowMediaPlayer rejects
        // a source it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static void idleFor(int seconds) {
        // Advances the main looper clock by whole seconds, running every task that falls due in
        // that time; the workout timers move only through this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The Workouts tab's pictures open their workouts, its 30-day button the plan. */
    @Test
    public void workoutsTabOpensMixedWorkoutsAndThirtyDayPlan() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        // Idling after setCurrentItem(1) lets the Workouts page be created before its views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The root of the tapped picture's tree is kept so the 30-day button can be found in that
        // same tree.
        View page = main.findViewById(R.id.anato3).getRootView();
        main.findViewById(R.id.anato3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ListPrepareExercise.class.getName(), intent.getComponent().getClassName());
        // The anato3 picture opens the preview with "idExercise" 10.
        assertEquals(10, intent.getIntExtra("idExercise", -1));
        page.findViewById(R.id.btnThirtyDayWorkout).performClick();
        assertEquals(ListWorkoutPlan.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The preview lists the workout's exercises with their times, and Start runs it. */
    @Test
    public void previewListsExercisesAndStarts() {
        ListPrepareExercise activity = Robolectric.buildActivity(ListPrepareExercise.class,
                new Intent().putExtra("idExercise", 9)).setup().get();
        // "idExercise" 9 selects this title and the str_five_minute array, so the list must have
        // one row per array entry.
        assertEquals("5 Minute Abs and Chest", activity.getSupportActionBar().getTitle());
        ListView list = activity.findViewById(R.id.lvExercise);
        String[] titles = activity.getResources().getStringArray(R.array.str_five_minute);
        assertEquals(titles.length, list.getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(titles[1], ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("30 s", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        activity.findViewById(R.id.btDone).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWorkouts.class.getName(), intent.getComponent().getClassName());
        // The preview passes its id on to the runner under a different key, "idWorkouts".
        assertEquals(9, intent.getIntExtra("idWorkouts", -1));
    }

    /** Rest and work alternate over every pose, the buttons act only in their phase. */
    @Test
    public void workoutRunsThroughEveryPoseToComplete() {
        ActivityController<CommonWorkouts> controller = Robolectric.buildActivity(CommonWorkouts.class,
                new Intent().putExtra("idWorkouts", 12)).setup();
        CommonWorkouts activity = controller.get();
        // The menu is built by hand and passed to onCreateOptionsMenu, and the test reads the pose
        // counter from this menu's currPose item.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        String[] titles = activity.getResources().getStringArray(R.array.str_title_leg_chest);
        View rest = activity.findViewById(R.id.ll_rest_time_view);
        View work = activity.findViewById(R.id.ll_work_start_view);
        assertEquals(View.VISIBLE, rest.getVisibility());
        assertEquals(titles[0], ((TextView) activity.findViewById(R.id.tvNextPoses)).getText().toString());

        // fabDone during rest changes nothing: the rest view stays.
        activity.findViewById(R.id.fabDone).performClick();
        assertEquals(View.VISIBLE, rest.getVisibility());
        // Two seconds into the rest, the first pose title has been spoken.
        idleFor(2);
        assertEquals(titles[0], shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // 2 + 8 = 10 s ends the rest, so the work view shows the pose title in the action bar;
        // fabStart during work then has no effect.
        idleFor(8);
        assertEquals(View.VISIBLE, work.getVisibility());
        assertEquals(titles[0], activity.getSupportActionBar().getTitle());
        activity.findViewById(R.id.fabStart).performClick();
        assertEquals(View.VISIBLE, work.getVisibility());

        // 30 s of work ends pose 1. The next rest shows "2/4" and names the second pose.
        idleFor(30);
        assertEquals(View.VISIBLE, rest.getVisibility());
        assertEquals("2/4", menu.findItem(R.id.currPose).getTitle().toString());
        assertEquals(titles[1], ((TextView) activity.findViewById(R.id.tvNextPoses)).getText().toString());
        // fabStart during rest skips straight to work, and fabDone during work ends the pose
        // early, moving to the rest before pose 3.
        activity.findViewById(R.id.fabStart).performClick();
        assertEquals(View.VISIBLE, work.getVisibility());
        activity.findViewById(R.id.fabDone).performClick();
        assertEquals(View.VISIBLE, rest.getVisibility());
        assertEquals("3/4", menu.findItem(R.id.currPose).getTitle().toString());

        // 10 s of rest plus 30 s of work complete pose 3, so the counter reads "4/4".
        idleFor(10);
        idleFor(30);
        assertEquals(View.VISIBLE, rest.getVisibility());
        assertEquals("4/4", menu.findItem(R.id.currPose).getTitle().toString());
        idleFor(10);
        // After the last rest the runner is still open; only the end of the final 30 s of work
        // starts Complete with "isComplete" 12 and finishes it.
        assertFalse(activity.isFinishing());
        idleFor(30);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Complete.class.getName(), intent.getComponent().getClassName());
        assertEquals(12, intent.getIntExtra("isComplete", -1));
        assertTrue(activity.isFinishing());
    }

    /** The complete screen's Done closes it. */
    @Test
    public void completeDoneCloses() {
        Complete activity = Robolectric.buildActivity(Complete.class,
                new Intent().putExtra("isComplete", 3)).setup().get();
        assertFalse(activity.isFinishing());
        // On the Complete screen, fabDone finishes the activity.
        activity.findViewById(R.id.fabDone).performClick();
        assertTrue(activity.isFinishing());
    }
}
