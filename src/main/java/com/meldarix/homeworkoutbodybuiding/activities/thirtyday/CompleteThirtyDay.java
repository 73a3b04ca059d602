/*
 * Plays a sound on a completion screen, then sends the user back to the level grid chosen by the
 * "id_current_level" extra. The done button, the back key and the toolbar up arrow all go through
 * returnToLevel. It starts a new level screen and finishes this one, so the grid rebuilds from the
 * saved flags. A native ad is requested on creation and made visible only once it loads. The
 * MediaPlayer created in onCreate is released in onDestroy.
 */
package com.meldarix.homeworkoutbodybuiding.activities.thirtyday;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.meldarix.homeworkoutbodybuiding.R;

public class CompleteThirtyDay extends AppCompatActivity implements View.OnClickListener {

    private MediaPlayer mediaPlayer;

    /**
     * Defaults to 55555, so a launch without extras returns to BeginnerLevelActivity.
     */
    private int levelId = 55555;

    public void releasePlayer() {
        // Guards onDestroy against a player that was never created.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    public void playPassSound() {
        mediaPlayer = MediaPlayer.create(this, R.raw.pass);
        mediaPlayer.start();
    }

    public void returnToLevel() {
        Intent i = null;
        // An id other than 55555, 66666 or 77777 leaves i null, so nothing starts and this screen
        // stays open.
        switch (levelId) {
            case 55555:
                i = new Intent(this, BeginnerLevelActivity.class);
                break;
            case 66666:
                i = new Intent(this, IntermediateLevelActivity.class);
                break;
            case 77777:
                i = new Intent(this, HardLevelActivity.class);
                break;
        }
        if (i != null) {
            startActivity(i);
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: a new level screen is started instead of popping
        // the stack.
        returnToLevel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabDone:
                onBackPressed();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FloatingActionButton fabDone = findViewById(R.id.fabDone);
        fabDone.setOnClickListener(this);

        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            // A missing key also falls back to 55555.
            levelId = b.getInt("id_current_level", 55555);
        }

        playPassSound();

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.id_device_test))
                .build();
        final NativeExpressAdView adView = findViewById(R.id.adsView1);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad view is made visible only from onAdLoaded; a failed load leaves its
                // visibility as the layout set it.
                adView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
