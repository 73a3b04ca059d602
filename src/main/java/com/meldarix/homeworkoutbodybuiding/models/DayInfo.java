package com.meldarix.homeworkoutbodybuiding.models;

/**
 * One day of a 30-day plan: how many exercises it holds (0 on a rest day).
 */
public class DayInfo {
    private final int exerciseCount;

    public DayInfo(int exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public int getExerciseCount() {
        return exerciseCount;
    }
}
