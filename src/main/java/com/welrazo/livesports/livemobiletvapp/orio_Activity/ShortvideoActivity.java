/*
 * Shows the shared Constant.videolist as a two-column grid and opens ShortPlayerActivity at the
 * tapped position. onCreate sets the title from ShortmodActivity.Title, loads liked videos through
 * Constant, hands the shared list to VideoList, and calls setvideo so Constant.getvideo can fill
 * the list before the grid redraws. Each of the three tab handlers highlights the tapped tab and
 * clears the other two. It then shuffles the shared list in place, which also changes the order
 * the player shows when opened.
 */
package com.welrazo.livesports.livemobiletvapp.orio_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrazo.livesports.R;
import com.welrazo.livesports.livemobiletvapp.adsconfig_orio.AllAdsKeyPlace;
import com.welrazo.livesports.livemobiletvapp.adsconfig_orio.CommonAds;
import com.welrazo.livesports.livemobiletvapp.livetv_Adapter.VideoList;
import com.welrazo.livesports.livemobiletvapp.model_orio.Constant;

import defpackage.BaseActivity;

import java.util.Collections;

public class ShortvideoActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public Activity activity;
    public VideoList.Callback callback;
    public VideoList videoAdapter;

    @SuppressLint({"ObsoleteSdkInt"})
    public static void setStatusBarGradiant(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with this flag set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
        window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
    }

    public void callallvideo(View view) {
        selectvideo(view, findViewById(R.id.popular), findViewById(R.id.trend));
        Collections.shuffle(Constant.videolist);
        videoAdapter.notifyDataSetChanged();
    }

    public void callpopular(View view) {
        selectvideo(view, findViewById(R.id.allvideo), findViewById(R.id.trend));
        Collections.shuffle(Constant.videolist);
        videoAdapter.notifyDataSetChanged();
    }

    public void calltrend(View view) {
        selectvideo(view, findViewById(R.id.allvideo), findViewById(R.id.popular));
        Collections.shuffle(Constant.videolist);
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_videolist);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        CommonAds.NativeBannerAds(ShortvideoActivity.this,
                findViewById(R.id.adsContainer),
                findViewById(R.id.bannerLayout));
        CommonAds.BannerAds(ShortvideoActivity.this,
                findViewById(R.id.bannerContainer));
        recyclerView = findViewById(R.id.RvVideoList);
        ((TextView) findViewById(R.id.tvTitle)).setText(ShortmodActivity.Title);

        activity = this;
        Constant.getlikevideo(ShortvideoActivity.this);

        callback = new VideoList.Callback() {
            // The grid position becomes the player's "position" extra, and the player uses it as
            // an index into the same Constant.videolist.
            public void onItemClicked(int position) {
                Intent intent = new Intent(activity, ShortPlayerActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        };

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        videoAdapter = new VideoList(ShortvideoActivity.this, callback, Constant.videolist);
        recyclerView.setAdapter(videoAdapter);


        setvideo();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Callers pass the tapped tab first, and it gets the bubble background; the other two are
     * reset to transparent.
     */
    public void selectvideo(View view, View view2, View view3) {
        view.setBackgroundResource(R.drawable.buble);
        view2.setBackgroundColor(Color.TRANSPARENT);
        view3.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setvideo() {
        // Redraws the grid after Constant.getvideo reports back, whatever isSuccess is.
        Constant.getvideo(new Constant.MyCallback() {
            public void callbackCall(boolean isSuccess) {
                videoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Makes the same request and refresh as setvideo.
     */
    public void setvideoall() {
        Constant.getvideo(new Constant.MyCallback() {
            public void callbackCall(boolean isSuccess) {
                videoAdapter.notifyDataSetChanged();
            }
        });
    }
}
