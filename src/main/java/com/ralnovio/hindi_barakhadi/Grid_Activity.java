/*
 * Shows a grid of Hindi letters, each on a background image, and opens CanvasMainActivity for the
 * tapped letter. Creating the screen starts loading an interstitial ad, initializes MobileAds, and
 * links the letter and background arrays to a CanvasAdapter. A tap passes the grid position on as
 * an intent extra. Pressing back shows the ad if it has loaded and then closes the screen;
 * otherwise back works as usual.
 */
package com.ralnovio.hindi_barakhadi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Grid_Activity extends AppCompatActivity {
    /**
     * Thirty-four letters in grid order, starting with the vowel अ, then the consonants, then the
     * joined letters क्ष and ज्ञ.
     */
    public String barakhadi[] = {"अ","क","ख","ग","घ","च","छ",
            "ज","झ","ट","ठ","ड","ढ","ण","त","थ","द","ध","न","प","फ","ब",
            "भ","म","य","र","ल","व","श","ष","स","ह","क्ष","ज्ञ"};

    /**
     * Thirty-five drawable ids that repeat the five backgrounds in order bg1 to bg5, so
     * neighbouring cells get different backgrounds.
     */
    public int barakhadi_background[] = {R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5,R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5,R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5,R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5,R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5,R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3,
            R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5, R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2,
            R.drawable.barakhadi_main_bg3, R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5 };
    /**
     * Created in onCreate and read in onBackPressed, so the ad has time to load before the user
     * presses back.
     */
    private InterstitialAd interstitial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_layout);
        // Loading starts before the view setup so the ad has the whole visit to become ready.
        interstitial_ad();
        final GridView gridview = findViewById(R.id.gridview);
        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        System.out.println("length = "+barakhadi.length);

        // The adapter receives both arrays and builds the grid from them.
        gridview.setAdapter(new CanvasAdapter(Grid_Activity.this, barakhadi,barakhadi_background));

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                System.out.println("GRID VIEW POSITION ***"+position);


                Intent i = new Intent(Grid_Activity.this.getApplicationContext(),CanvasMainActivity.class);
                // The tapped cell's zero-based position is the only data passed, under the key
                // "id"; tapping क (position 1) sends 1.
                i.putExtra("id", position);
                startActivity(i);
            }
        });

    }


    /**
     * Builds a new ad with the unit id from resources and requests one load; nothing in this class
     * reloads it.
     */
    public void interstitial_ad(){
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.ad_unit_id));
        interstitial.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onBackPressed() {

        // The ad is shown only if it has finished loading; otherwise back behaves normally and no
        // ad appears.
        if (interstitial != null) {
            if (interstitial.isLoaded()) {
                interstitial.show();
                // Closing the ad, or a reported load failure, finishes this screen, so one back
                // press both shows the ad and leaves.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Grid_Activity.this.finish();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Grid_Activity.this.finish();
                    }

                    @Override
                    public void onAdLoaded() {
                        interstitial.show();
                    }
                });

            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

}
