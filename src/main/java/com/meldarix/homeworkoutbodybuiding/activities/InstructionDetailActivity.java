/*
 * Pager through exercise instructions for one workout group. The "current_mode" extra (0 to 7)
 * selects the title and description string arrays, and "instructions_position" selects the
 * starting page. GIF paths are built from a prefix supplied by AdHelper, except in modes 6 and 7,
 * which use the fixed lists below. The previous and next buttons move currentPage and refresh the
 * title, GIF, page counter and description, and each button is hidden at its end of the range.
 */
package com.meldarix.homeworkoutbodybuiding.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.utils.ActivityAdListener;
import com.meldarix.homeworkoutbodybuiding.utils.AdHelper;
import com.meldarix.homeworkoutbodybuiding.view.GIFView;

public class InstructionDetailActivity extends AppCompatActivity implements View.OnClickListener {

	private GIFView gifView;
	private String[] gifUrls;
	private String[] titles;
	/**
	 * Set from the number of titles. The descriptions and GIF paths are indexed by the same page,
	 * so they are expected to be at least as long.
	 */
	private int totalPage = 0;
	/**
	 * Zero-based page index. The counter on screen shows currentPage + 1.
	 */
	private int currentPage = 0;
	private Button btNextButton;
	private Button btPreviousButton;
	private TextView tvCurrentPage;
	private TextView tvTotalPage;
	private TextView tvDiscription;
	private String[] discriptions;
	private int currentMode = 0;
	private AdRequest adRequest;
	private AdView adView;

	/**
	 * Used as the GIF list in mode 6 in place of generated paths, because these files come from
	 * several asset folders.
	 */
	private String warmupGifImages[] = {
			"asset:Warmup/w0.gif",
			"asset:Legs/d20.gif",
			"asset:Arms/b12.gif",
			"asset:Warmup/w1.gif",
			"asset:Warmup/w2.gif",
			"asset:Warmup/w3.gif",
			"asset:Warmup/w4.gif",
			"asset:Warmup/w5.gif"};
	/**
	 * Used as the GIF list in mode 7. It has 11 entries, drawn from several folders.
	 */
	private String stretchingGifImages[] = {
			"asset:Arms/b12.gif",
			"asset:Warmup/w6.gif",
			"asset:Legs/d12.gif",
			"asset:Warmup/w7.gif",
			"asset:Warmup/w8.gif",
			"asset:Warmup/w9.gif",
			"asset:Warmup/w10.gif",
			"asset:Warmup/w4.gif",
			"asset:Warmup/w11.gif",
			"asset:Warmup/w12.gif",
			"asset:Warmup/w13.gif"};

    /*Load the banner ad and show its frame once loaded
	 * @param none
	 * @return none
	 * */
	public void setupAdView() {
		adView = findViewById(R.id.adView_mainActivity);
		adRequest = new AdRequest.Builder()
				.addTestDevice(getResources().getString(R.string.id_device_test))
				.build();

		adView.setAdListener(new ActivityAdListener(this) {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				if (adView != null) {
					adView.loadAd(adRequest);
				}
			}

			@Override
			public void onAdLoaded() {
				final FrameLayout frame_adview = findViewById(R.id.frame_adview);
				frame_adview.setVisibility(View.VISIBLE);
				frame_adview.startAnimation(AnimationUtils
						.makeInChildBottomAnimation(adView.getContext()));

			}
		});
		if (adView != null) {
			adView.loadAd(adRequest);
		}
	}

	/*Animation back
	* @param none
	* @return none
	* */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_slide_in_right,
				R.anim.anim_slide_out_right);
	}

	/*Set action click button
	* @param none
	* @return none
	* */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btPreviousPage:
			// Example: on index 1, previous moves to index 0 and hides the previous button. The
			// counter shows "1" because it is set from currentPage before the decrement.
			if (currentPage - 1 >= 0) {
				btNextButton.setVisibility(View.VISIBLE);
				if (currentPage - 1 == 0) {
					btPreviousButton.setVisibility(View.INVISIBLE);
				} else {
					btPreviousButton.setVisibility(View.VISIBLE);
				}
				getSupportActionBar().setTitle(titles[currentPage - 1]);
				gifView.setGifResource(gifUrls[currentPage - 1]);
				tvCurrentPage.setText("" + currentPage);
				tvDiscription.setText(discriptions[currentPage - 1]);
				currentPage--;
			}
			break;
		case R.id.btNextPage:
			// Example: with 5 pages and currentPage at 3, next moves to index 4, hides the next
			// button and shows the counter 3 + 2 = 5.
			if (currentPage + 1 < totalPage) {
				btPreviousButton.setVisibility(View.VISIBLE);
				if (currentPage + 1 == totalPage - 1) {
					btNextButton.setVisibility(View.INVISIBLE);
				}
				getSupportActionBar().setTitle(titles[currentPage + 1]);
				gifView.setGifResource(gifUrls[currentPage + 1]);
				tvCurrentPage.setText("" + (currentPage + 2));
				tvDiscription.setText(discriptions[currentPage + 1]);
				currentPage++;
			}
			break;
		default:
			break;
		}
	}

	/*Event on create
	* @param Bundle savedInstanceState
	* @return none
	* */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.instruction_detail);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		gifView = findViewById(R.id.viewGif);
		tvDiscription = findViewById(R.id.tvDiscription);
		tvCurrentPage = findViewById(R.id.tvCurrentGym);
		tvTotalPage = findViewById(R.id.tvTotalGym);
		btPreviousButton = findViewById(R.id.btPreviousPage);
		btNextButton = findViewById(R.id.btNextPage);
		btPreviousButton.setOnClickListener(this);
		btNextButton.setOnClickListener(this);

		Bundle b = getIntent().getExtras();
		if (b != null) {
			// Both extras default to 0, the first page of the general group.
			currentPage = b.getInt("instructions_position", 0);
			currentMode = b.getInt("current_mode", 0);
		}
		switch (currentMode) {
		case 0:
			titles = getResources().getStringArray(R.array.str_title_general);
			discriptions = getResources().getStringArray(
					R.array.str_discript_general);
			break;
		case 1:
			titles = getResources().getStringArray(R.array.str_title_abs);
			discriptions = getResources().getStringArray(
					R.array.str_discript_abs);
			break;
		case 2:
			titles = getResources().getStringArray(R.array.str_title_arms);
			discriptions = getResources().getStringArray(
					R.array.str_discript_arms);
			break;
		case 3:
			titles = getResources().getStringArray(R.array.str_title_butt);
			discriptions = getResources().getStringArray(
					R.array.str_discript_butt);
			break;
		case 4:
			titles = getResources().getStringArray(R.array.str_title_chest);
			discriptions = getResources().getStringArray(
					R.array.str_discript_chest);
			break;
		case 5:
			titles = getResources().getStringArray(R.array.str_title_legs);
			discriptions = getResources().getStringArray(
					R.array.str_discript_legs);
			break;
		case 6:
			titles = getResources().getStringArray(R.array.str_title_warmup);
			discriptions = getResources().getStringArray(
					R.array.str_discript_warmup);
			break;
		case 7:
			titles = getResources().getStringArray(R.array.str_title_stretching);
			discriptions = getResources().getStringArray(
					R.array.str_discript_stretching);
			break;
		default:
			break;
		}

		// All page bounds come from the titles array, so the button limits follow the length of
		// the chosen string array.
		totalPage = titles.length;
		String headUrl = AdHelper.getGifPathPrefix(currentMode);
		gifUrls = new String[totalPage + 1];
		for (int i = 0; i < totalPage; i++) {
			if (currentMode != 3) {
				// GIF files are numbered from 1, so page index i loads file i + 1. Mode 3 starts
				// from file 2, so index 0 loads 2.gif.
				gifUrls[i] = headUrl + (i + 1) + ".gif";
			} else {
				gifUrls[i] = headUrl + (i + 2) + ".gif";
			}
		}
		
		// These assignments replace the generated array entirely, so in modes 6 and 7 the
		// prefix-based paths are never read.
		if (currentMode == 6) {
			gifUrls = warmupGifImages;
		}
		if (currentMode == 7) {
			gifUrls = stretchingGifImages;
		}

		if (tvTotalPage != null) {
			tvTotalPage.setText("" + totalPage);
		}

		// Sets the button state for the starting page. A single-page group hides both buttons.
		if (currentPage == 0) {
			btPreviousButton.setVisibility(View.INVISIBLE);
		}
		if (currentPage == totalPage - 1) {
			btNextButton.setVisibility(View.INVISIBLE);
		}
		getSupportActionBar().setTitle(titles[currentPage]);
		gifView.setGifResource(gifUrls[currentPage]);
		// The counter is one-based, while the arrays are indexed with the zero-based currentPage.
		tvCurrentPage.setText("" + (currentPage + 1));
		tvDiscription.setText(discriptions[currentPage]);

		// The ad is requested only after the instruction content has been filled in.
		setupAdView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each ad lifecycle call is null-guarded, so a layout without the ad view does not stop
		// the screen.
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean status = false;
		if (menuItem.getItemId() == android.R.id.home) {
			status = true;
			onBackPressed();
		} else {
			status = super.onOptionsItemSelected(menuItem);
		}
		return status;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
}
