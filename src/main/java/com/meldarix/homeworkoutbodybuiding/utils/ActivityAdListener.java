package com.meldarix.homeworkoutbodybuiding.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener of a screen, built with that screen's context.
 */
public class ActivityAdListener extends AdListener {
    protected final Context context;

    public ActivityAdListener(Context context) {
        this.context = context;
    }
}
