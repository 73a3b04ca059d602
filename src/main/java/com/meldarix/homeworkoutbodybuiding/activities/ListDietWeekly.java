/*
 * Lists the weekly diet plans from the str_list_dietplan string array through DietPlanAdapter,
 * with a banner ad. Tapping a row opens DietDetail in "isDietPlan" mode with the tapped row index,
 * and DietDetail turns that index into a plan page number. The banner ad follows the activity
 * lifecycle through onPause, onResume and onDestroy.
 */
package com.meldarix.homeworkoutbodybuiding.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldarix.homeworkoutbodybuiding.R;
import com.meldarix.homeworkoutbodybuiding.adapters.DietPlanAdapter;
import com.meldarix.homeworkoutbodybuiding.utils.ActivityAdListener;

public class ListDietWeekly extends AppCompatActivity {

	private ListView listView;

	private DietPlanAdapter adapter;

	private String[] dietPlans;

    private AdRequest adRequest;
    private AdView adView;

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
                // Every failed load sends the same request again, so the banner keeps retrying
                // until one succeeds.
                adView.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded() {
                // The frame is revealed with a bottom slide-in only after an ad has loaded.
                final FrameLayout frame_adview = findViewById(R.id.frame_adview);
                frame_adview.setVisibility(View.VISIBLE);
                frame_adview.startAnimation(AnimationUtils
                        .makeInChildBottomAnimation(adView.getContext()));

            }
        });
        adView.loadAd(adRequest);
    }
    /*Animation onBackPressed
    * @param none
    * @return none
    * */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_out_right);
    }
    /*Set up the list of weekly diet plans
    * @param Bundle savedInstanceState
    * @return none
    * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_diet_weekly);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each string becomes one row. The row's position is the index passed to DietDetail.
        dietPlans = getResources().getStringArray(R.array.str_list_dietplan);
        listView = findViewById(R.id.lvGyms);

        setupAdView();

        adapter = new DietPlanAdapter(this, R.layout.item_list_diet, dietPlans);
        listView.setAdapter(adapter);

        // A single Intent is reused for every tap. Both extras are rewritten on each click, so no
        // value from an earlier tap carries over.
        final Intent intent = new Intent(this, DietDetail.class);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // DietDetail adds one to this index for plan mode, so row 0 opens plan page
                // w1.html.
                intent.putExtra("idPosition", i);
                intent.putExtra("isMode", "isDietPlan");
                startActivity(intent);
                // The slide-left transition is the mirror of the slide-right one used when going
                // back.
                overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
            }
        });
    }

    /*On destroy
	 * @param none
	 * @return none
	 * */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad view is freed when the activity ends. onPause and onResume below pause and resume
        // it in step.
        adView.destroy();
    }

    /*Handle the home button
	 * @param MenuItem menuItem
	 * @return true if the item was handled
	 * */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean status = false;
        if (menuItem.getItemId() == android.R.id.home) {
            status = true;
            // The toolbar home arrow behaves like the back key, including its slide-right
            // transition.
            onBackPressed();
        } else {
            status = super.onOptionsItemSelected(menuItem);
        }
        return status;
    }

    /*Pause the ad
	 * @param none
	 * @return none
	 * */
    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
    }

    /*Restart activity
	 * @param none
	 * @return none
	 * */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /*Resume the ad
	 * @param none
	 * @return none
	 * */
    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }
}
