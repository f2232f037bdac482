/*
 * Menu screen that resets the shared video feed state and opens ShortvideoActivity with a title
 * for the tapped button. onClick clears Constant.videolist and resets ishot, isincreament and
 * count before checking the id, so even an unmatched view clears the list. The title travels
 * through the static Title field, which ShortvideoActivity reads in onCreate. onCreate loads and
 * shows an interstitial and fills the native and banner ad slots.
 */
package com.welrazo.livesports.livemobiletvapp.orio_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welrazo.livesports.R;
import com.welrazo.livesports.livemobiletvapp.adsconfig_orio.AllAdsKeyPlace;
import com.welrazo.livesports.livemobiletvapp.adsconfig_orio.CommonAds;
import com.welrazo.livesports.livemobiletvapp.model_orio.Constant;

import defpackage.BaseActivity;

public class ShortmodActivity extends BaseActivity {
    /**
     * Set before the next screen starts, since that screen reads this field rather than an intent
     * extra.
     */
    public static String Title;

    public void onClick(View view) {
        Constant.ishot = false;
        Constant.videolist.clear();
        Constant.isincreament = true;
        Constant.count = 0;
        int id = view.getId();
        if (id == R.id.btn_popular_video) {
            Title = "Popular Videos";
            startActivity(new Intent(ShortmodActivity.this, ShortvideoActivity.class));
        } else if (id != R.id.btn_tiktokvideo) {
            // Any other view id returns without opening a screen.
            switch (id) {
                case R.id.btn_Trend_video:
                    Title = "Trend Videos";
                    startActivity(new Intent(ShortmodActivity.this, ShortvideoActivity.class));
                    return;
                case R.id.btn_funnyvideo:
                    Title = "Funny Videos";
                    startActivity(new Intent(ShortmodActivity.this, ShortvideoActivity.class));
                    return;
                case R.id.btn_hot_video:
                    Title = "Hot Videos";
                    startActivity(new Intent(ShortmodActivity.this, ShortvideoActivity.class));
                    return;
                default:
                    return;
            }
        } else {
            Title = "Short Videos";
            startActivity(new Intent(ShortmodActivity.this, ShortvideoActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        CommonAds.NativeAdd(ShortmodActivity.this, findViewById(R.id.adsContainer),
                findViewById(R.id.rlBanner));
        CommonAds.BannerAds(ShortmodActivity.this, findViewById(R.id.bannerContainer));
    }
}
