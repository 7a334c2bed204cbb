/*
 * Shows six category tiles and a banner ad. Every tile click runs the same three steps. It starts
 * loading an interstitial ad, then opens recycleActivity with the tile's category passed as the
 * "name" extra. The ad keeps loading in the background, and when one arrives its listener calls
 * displayInterstitial, which shows it on roughly one load in three. Closing a shown ad starts
 * another load, and that ad goes through the same chance check when it arrives.
 */
package com.allelor.master.carWallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class HomeActivity extends AppCompatActivity {

    /**
     * Each tile click assigns a new ad object here through initInterstitial, and the ad listeners
     * read this field rather than a captured object.
     */
    private InterstitialAd interstitial;
    AdView myadView ;
    public ImageView carView;
    public ImageView natureView;
    public ImageView flowerView;
    public ImageView designView;
    public ImageView artView;
    public ImageView mixView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        carView = findViewById(R.id.car_image_view);
        natureView = findViewById(R.id.nature_image_view);
        flowerView = findViewById(R.id.flower_image_view);
        designView = findViewById(R.id.design_image_view);
        artView = findViewById(R.id.art_image_view);
        mixView = findViewById(R.id.mix_image_view);

        // The ads SDK is initialized before the banner request below is made.
        MobileAds.initialize(this,getString(R.string.admbintialize));
        myadView=findViewById(R.id.adView);
        AdRequest adRequest =new AdRequest.Builder().build();
        myadView.loadAd(adRequest);
        // recycleActivity uses each tile's string as the top-level database node to list, so it
        // has to match a node name for the grid to show anything.
        carView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initInterstitial();
                Intent i = new Intent(HomeActivity.this,recycleActivity.class);
                i.putExtra("name","car");
                startActivity(i);

            }
        });
        natureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initInterstitial();
                Intent i = new Intent(HomeActivity.this,recycleActivity.class);
                i.putExtra("name","nature");
                startActivity(i);

            }
        });
        flowerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initInterstitial();
                Intent i = new Intent(HomeActivity.this,recycleActivity.class);
                i.putExtra("name","flower");
                startActivity(i);

            }
        });
        designView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initInterstitial();
                Intent i = new Intent(HomeActivity.this,recycleActivity.class);
                i.putExtra("name","design");
                startActivity(i);

            }
        });
        artView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initInterstitial();
                Intent i = new Intent(HomeActivity.this,recycleActivity.class);
                i.putExtra("name","art");
                startActivity(i);

            }
        });
        mixView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initInterstitial();
                Intent i = new Intent(HomeActivity.this,recycleActivity.class);
                i.putExtra("name","mix");
                startActivity(i);

            }
        });

    }
    /**
     * Builds a fresh ad object on each call and tags its first request as child-directed. The
     * listener shows the ad once it has loaded, and requests another, untagged one when it is
     * closed. Nothing waits for the load, so the caller goes on to start the next screen at once.
     */
    public void initInterstitial(){

        interstitial=new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.intstial));
        AdRequest adRequest2=new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        interstitial.loadAd(adRequest2);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
            @Override
            public void onAdClosed() {
                AdRequest adRequest =new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }
        });

    }

    /**
     * nextInt(3) yields 0, 1 or 2 with equal odds, and only 1 passes, so about one call in three
     * shows the ad; a roll of 2, for example, returns without showing. The isLoaded check keeps
     * show from being called on an ad with no content.
     */
    public void displayInterstitial(){
        final Random r=new Random();
        if (r.nextInt(3)==1&&interstitial.isLoaded()){
            interstitial.show();
        }
    }

}
