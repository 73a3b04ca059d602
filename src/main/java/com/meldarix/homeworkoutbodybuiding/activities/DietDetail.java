/*
 * Shows one bundled HTML diet page in a WebView with a banner ad below it. The "isMode" extra
 * picks the asset folder prefix and the toolbar title, and "idPosition" picks the page number
 * within that folder. The diet-plan list opens this screen with a zero-based row index, which is
 * shifted here to a one-based file name. The banner ad is paused, resumed and destroyed together
 * with the activity.
 */
package com.meldarix.homeworkoutbodybuiding.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.utils.ActivityAdListener;

public class DietDetail extends AppCompatActivity {

    private AdRequest adRequest;
    private AdView adView;
    /**
     * Stays empty when the extra is missing. An unknown mode leaves headUrl empty, so the page
     * path is just the number followed by ".html".
     */
    private String mode = "";
    private int position = 0;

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
                // Each failure sends the same request again, so loading retries for as long as it
                // keeps failing.
                adView.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded() {
                // The frame is looked up only when an ad arrives, then revealed with a slide-in
                // from the bottom.
                final FrameLayout frame_adview = findViewById(R.id.frame_adview);
                frame_adview.setVisibility(View.VISIBLE);
                frame_adview.startAnimation(AnimationUtils
                        .makeInChildBottomAnimation(adView.getContext()));
            }
        });
        adView.loadAd(adRequest);
    }

    /*Set action for button back
     * @param none
     * @return none
     * */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_right);
    }
    /*Set up view on create
    * @param Bundle savedInstanceState
    * @return none
    * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diet_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // WebView
        WebView webView = findViewById(R.id.webView1);

        // Set mode
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt("idPosition", 0);
            mode = bundle.getString("isMode", "");
        }

        webView.getSettings().setBuiltInZoomControls(true);

        String mainTitle = "Diet";
        String headUrl = "";
        int page = position;

        // "isDiet" and "isTips" use the position unchanged as the file number.
        if (mode.equals("isDiet")) {
            headUrl = "file:///android_asset/diet/diet";
            mainTitle = "Diet Tips";
        } else if (mode.equals("isTips")) {
            headUrl = "file:///android_asset/diet/tip";
            mainTitle = "Diet Tips";
        } else if (mode.equals("isDietPlan")) {
            headUrl = "file:///android_asset/diet/plan/w";
            mainTitle = "Diet Plan";
            // Plan positions are zero-based list rows, so row 0 becomes page 1 and loads
            // diet/plan/w1.html.
            page++;
        }

        getSupportActionBar().setTitle(mainTitle);

        // Only indexes 1 to 7 are filled, so page must be in 1..7. For example, "isTips" with
        // position 3 loads diet/tip3.html.
        String[] allUrl = new String[8];
        for (int i = 1; i <= 7; i++) {
            allUrl[i] = headUrl + i + ".html";
        }

        webView.loadUrl(allUrl[page]);

        // Called after loadUrl, so the page starts loading before the ad request is made.
        setupAdView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad view is freed with the activity. onPause and onResume below pause and resume it
        // in step with the screen.
        adView.destroy();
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
        adView.pause();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }
}
