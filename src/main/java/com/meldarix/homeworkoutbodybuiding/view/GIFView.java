package com.meldarix.homeworkoutbodybuiding.view;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Shows and animates a GIF from the app's assets.
 */
public class GIFView extends ImageView {

    public GIFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the GIF named "asset:<path>", path being relative to the assets folder. */
    public void setGifResource(String resource) {
        String path = resource.substring("asset:".length());
        try {
            Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getContext().getAssets(), path));
            setImageDrawable(gif);
            if (gif instanceof Animatable) {
                ((Animatable) gif).start();
            }
        } catch (IOException e) {
            throw new IllegalStateException("No GIF at " + resource, e);
        }
    }

    /** Stops the GIF and lets it go. */
    public void releaseGif() {
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).stop();
        }
        setImageDrawable(null);
    }
}
