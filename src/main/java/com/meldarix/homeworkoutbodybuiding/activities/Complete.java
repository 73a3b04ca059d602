/*
 * Completion screen shown when a workout ends. onCreate plays a sound, loads a native ad into a
 * view that appears only once an ad arrives, and creates an interstitial ad. The done button, the
 * toolbar home arrow and the system back key all go through onBackPressed, so one mode check
 * decides whether the interstitial is shown before the screen closes. onDestroy stops and releases
 * the sound player.
 */
package com.meldarix.homeworkoutbodybuiding.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.utils.AdHelper;

public class Complete extends AppCompatActivity implements View.OnClickListener {

	private MediaPlayer mediaPlayer;
	/**
	 * Read from the "isComplete" extra and 0 when it is missing. Only the values 1, 3 and 6 lead
	 * to the interstitial on exit.
	 */
	private int mode = 0;
	private InterstitialAd interstitialAd;

	/*Play the pass sound
	 * @param none
	 * @return none
	 * */
	public void playPassSound() {
		// Called once from onCreate. The field keeps the player so releasePlayer can stop and free
		// it from onDestroy.
		mediaPlayer = MediaPlayer.create(this, R.raw.pass);
		mediaPlayer.start();
	}

	/*Stop sound
	* @param none
	* @return none
	* */
	public void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}
	/*Show the interstitial ad before leaving for modes 1, 3 and 6
	 * @param none
	 * @return none
	 * */
	@Override
	public void onBackPressed() {
		// Example: mode 3 with a loaded ad shows the ad first, while mode 2 closes the screen at
		// once.
		if (mode == 1 || mode == 3 || mode == 6) {
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				interstitialAd.show();
				// finish runs from onAdClosed, so the activity stays open behind the ad until the
				// user dismisses it.
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						finish();
						overridePendingTransition(R.anim.anim_slide_in_right,
								R.anim.anim_slide_out_right);
					}
				});
			} else {
				// The ad has not loaded yet, so the screen closes without waiting for it.
				super.onBackPressed();
				overridePendingTransition(R.anim.anim_slide_in_right,
						R.anim.anim_slide_out_right);
			}
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.anim_slide_in_right,
					R.anim.anim_slide_out_right);
		}
	}

	/*Set click for button done
	 * @param none
	 * @return none
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fabDone:
			// Reuses the back handling so the done button follows the same ad rule.
			onBackPressed();
			break;
		default:
			break;
		}
	}
	/*Event onCreate
	 * @param Bundle savedInstanceState
	 * @return none
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complete);

		// Toolbar
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// FAB
		FloatingActionButton fab = findViewById(R.id.fabDone);
		fab.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mode = bundle.getInt("isComplete", 0);
		}

		playPassSound();
		// Requests sent from the device named in the id_device_test string are marked as test
		// requests.
		final AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(getResources().getString(R.string.id_device_test))
				.build();

		final NativeExpressAdView nativeAdView = findViewById(R.id.adsView1);
		nativeAdView.loadAd(adRequest);
		// The native ad view becomes visible only in onAdLoaded, so it stays in its layout state
		// if no ad arrives.
		nativeAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				nativeAdView.setVisibility(View.VISIBLE);
			}
		});
		// onBackPressed checks isLoaded before showing this ad, so a load that has not finished
		// simply skips the ad.
		interstitialAd = AdHelper.createInterstitialAd(this);
	}
	/*Set release player
	 * @param none
	 * @return none
	 * */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releasePlayer();
	}
	/*Set action for button menu
	 * @param MenuItem item
	 * @return true if the item was handled
	 * */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean status = false;
		// The toolbar home arrow is handled as a back press, so the same mode check applies.
		if (item.getItemId() == android.R.id.home) {
			status = true;
			onBackPressed();
		} else {
			status = super.onOptionsItemSelected(item);
		}
		return status;
	}
}
