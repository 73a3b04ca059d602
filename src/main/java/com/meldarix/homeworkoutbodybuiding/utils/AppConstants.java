package com.meldarix.homeworkoutbodybuiding.utils;

/**
 * Countdown lengths, in milliseconds, of a workout's rest and work phases.
 */
public class AppConstants {
    public static final int restTime = 10000;
    public static final int workTime = 30000;
}
