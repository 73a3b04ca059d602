package com.meldarix.homeworkoutbodybuiding.utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.models.DayInfo;
import com.meldarix.homeworkoutbodybuiding.models.Exercise;
import com.meldarix.homeworkoutbodybuiding.models.WorkoutItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Interstitial ads, GIF paths and the 30-day plans' data.
 */
public class AdHelper {
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    /** GIF folder and file letter of modes 0 to 5: full body, abs, arms, butt, chest, legs. */
    private static final String[] GIF_PREFIXES = {
            "General/e", "Abs/a", "Arms/b", "Butt/f", "Chest/c", "Legs/d"
    };

    /** An interstitial with this app's ad unit, already loading. */
    public static InterstitialAd createInterstitialAd(Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice(context.getResources().getString(R.string.id_device_test))
                .build());
        return interstitialAd;
    }

    /** "asset:" plus the folder and letter of a mode's GIFs; the number and ".gif" follow. */
    public static String getGifPathPrefix(int mode) {
        return mode < GIF_PREFIXES.length ? "asset:" + GIF_PREFIXES[mode] : "";
    }

    /**
     * Reads a level's plan, a JSON array of days, each an array of {"id", "times"} exercises.
     * Appends every day's exercises in order to items, and one DayInfo per day to days.
     */
    public static void loadWorkoutData(Context context, ArrayList<WorkoutItem> items,
                                       ArrayList<DayInfo> days, String assetJson) {
        try {
            JSONArray plan = new JSONArray(readAsset(context, assetJson));
            for (int d = 0; d < plan.length(); d++) {
                JSONArray day = plan.getJSONArray(d);
                for (int i = 0; i < day.length(); i++) {
                    JSONObject item = day.getJSONObject(i);
                    items.add(new WorkoutItem(item.getString("id"), item.getString("times")));
                }
                days.add(new DayInfo(day.length()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("Bad plan " + assetJson, e);
        }
    }

    /** The exercises of the plans, indexed by the ids the plans use. */
    public static ArrayList<Exercise> loadExercises(Context context) {
        ArrayList<Exercise> exercises = new ArrayList<Exercise>();
        try {
            JSONArray list = new JSONArray(readAsset(context, "body_workout/exercises.json"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject exercise = list.getJSONObject(i);
                exercises.add(new Exercise(exercise.getString("name"), exercise.getString("unit"),
                        exercise.getString("gif")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("Bad exercise list", e);
        }
        return exercises;
    }

    private static String readAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new IllegalStateException("No asset " + path, e);
        }
    }
}
