package com.meldarix.homeworkoutbodybuiding.models;

/**
 * One exercise of a plan day: the exercise's id and its reps or seconds.
 */
public class WorkoutItem {
    private final String exerciseId;
    private final String times;

    public WorkoutItem(String exerciseId, String times) {
        this.exerciseId = exerciseId;
        this.times = times;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public String getTimes() {
        return times;
    }
}
