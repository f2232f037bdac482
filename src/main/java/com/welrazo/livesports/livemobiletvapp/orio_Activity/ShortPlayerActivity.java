/*
 * Plays a vertically paged feed of short videos, one per screen, and lets the user like, download
 * or share the video on screen. onCreate takes its list from Constant: the liked list when the
 * intent carries "islikevideo", otherwise the main list. It binds that list through MyAdapter and
 * lets the ViewPagerLayoutManager listener call playVideo and releaseVideo as pages settle and
 * leave. playVideo works on recyclerView child 0 and rebinds the action buttons each time, so they
 * act on videolist at currentIndex. Downloads run in DownloadTask, which writes a timestamped .mp4
 * into the shared file field and then saves or shares it in onPostExecute.
 */
package com.welrazo.livesports.livemobiletvapp.orio_Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.welrazo.livesports.R;
import com.welrazo.livesports.livemobiletvapp.adsconfig_orio.AllAdsKeyPlace;
import com.welrazo.livesports.livemobiletvapp.model_orio.Constant;
import com.welrazo.livesports.livemobiletvapp.model_orio.videoinfo;
import com.welrazo.livesports.livemobiletvapp.viewvideo.OnViewPagerListener;
import com.welrazo.livesports.livemobiletvapp.viewvideo.ViewPagerLayoutManager;

import defpackage.BaseActivity;
import defpackage.ImageLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class ShortPlayerActivity extends BaseActivity {
    public Intent myIntent;
    /**
     * Adapter position of the page on screen. It is set from the "position" extra in onCreate and
     * on each onPageSelected, and the action buttons read it when tapped.
     */
    public int currentIndex = 0;
    public MyAdapter mAdapter;
    public RecyclerView recyclerView;
    public ViewPagerLayoutManager layoutManager;
    /**
     * Each ViewHolder constructor overwrites this, so it holds the VideoView of the most recently
     * created holder; onPause and onResume act on it.
     */
    public VideoView videoView;
    /**
     * Points at a Constant list, not a copy, so shuffling it here reorders that shared list too.
     */
    public ArrayList<videoinfo> videolist = new ArrayList<>();
    public ImageView likevideo, shareImage, downloadImage, whatsappshare, facebookshare, instagramshare;
    /**
     * Output of the latest DownloadTask, or null after a failed one; onPostExecute and
     * shareVideoSocialApp read it.
     */
    public File file;
    public Activity activity;
    public LinearLayout Trend, Popular;
    public RelativeLayout progressrl;

    /**
     * Starts a background download of videourl. isShare is passed as text: 0 only saves, and 1
     * shares after saving. social_app is the target package, where empty means the system chooser,
     * and app_name is the label shown if that package is absent.
     */
    public void downloadVideo(String videourl, int isShare, String social_app, String app_name) {
        Constant.getInstance().showprogress(activity);
        new DownloadTask().execute(videourl, String.valueOf(isShare), social_app, app_name);
    }

    /**
     * Asks Constant for more videos, then points videolist at Constant.videolist again and redraws
     * every page. The callback does not check isSuccess.
     */
    public void getmorevideo() {
        Constant.getvideo(new Constant.MyCallback() {
            @Override
            public void callbackCall(boolean isSuccess) {
                videolist = Constant.videolist;
                mAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);

        activity = this;
        LinearLayout btn_likevideo = findViewById(R.id.btn_likevideo);
        LinearLayout llbottom = findViewById(R.id.Llbottom);
        likevideo = findViewById(R.id.img_like);
        Trend = findViewById(R.id.trend);
        Popular = findViewById(R.id.popular);

        myIntent = getIntent();
        // The liked-list mode hides the like button, the like icon and the bottom bar.
        if (myIntent.hasExtra("islikevideo")) {
            videolist = Constant.Likevideolist;
            btn_likevideo.setVisibility(View.GONE);
            likevideo.setVisibility(View.GONE);
            llbottom.setVisibility(View.GONE);
        } else {
            videolist = Constant.videolist;
        }

        btn_likevideo.setOnClickListener(v -> {
            if (Constant.Likevideolist.size() > 0) {
                // Opens another instance of this screen on the liked list; the extra's value is
                // empty because only its presence is checked.
                startActivity(new Intent(ShortPlayerActivity.this, ShortPlayerActivity.class).putExtra("islikevideo", ""));
            } else {
                Toast.makeText(ShortPlayerActivity.this, "No Videos found", Toast.LENGTH_SHORT).show();
            }
        });

        Constant.requestPermission(activity);
        recyclerView = findViewById(R.id.recycler);
        layoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        mAdapter = new MyAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        progressrl = findViewById(R.id.progress);
        shareImage = findViewById(R.id.img_Share);
        downloadImage = findViewById(R.id.img_Download);
        whatsappshare = findViewById(R.id.img_Whatsapp);
        facebookshare = findViewById(R.id.img_Facebook);
        instagramshare = findViewById(R.id.img_Instagram);

        likevideo.setOnClickListener(v -> {
            // Toggles between 1 (liked) and 2 (not liked), the same values onPageSelected derives
            // from likevideolist, then hands the change to Constant.setlikevideo.
            if (Constant.isLikeVideo != 1) {
                Constant.isLikeVideo = 1;
                likevideo.setImageResource(R.drawable.like_fill);
                Constant.setlikevideo(ShortPlayerActivity.this);
            } else {
                Constant.isLikeVideo = 2;
                likevideo.setImageResource(R.drawable.like);
                Constant.setlikevideo(ShortPlayerActivity.this);
            }
        });

        // Both tabs shuffle the current list in place through randomvideo.
        Trend.setOnClickListener(view -> randomvideo());

        Popular.setOnClickListener(view -> randomvideo());

        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // After the first layout, starts the first attached page. When the start index is
                // three from the end, more videos are fetched, e.g. index 7 in a list of 10; the
                // liked list is never extended.
                playVideo(0);
                if (!myIntent.hasExtra("islikevideo")) {
                    if (currentIndex == Constant.videolist.size() - 3) {
                        getmorevideo();
                    }
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Stops the leaving page only when it is the current one; releaseVideo acts on
                // child 0.
                if (currentIndex == position) {
                    releaseVideo(0);
                }
            }

            @Override
            public void onPageSelected(int position,int firstVisiblePosition,boolean isnext) {
                currentIndex = position;
                progressrl.setVisibility(View.GONE);
                if (currentIndex == position) {
                    // Constant.likevideolist holds video ids, so the like icon and isLikeVideo are
                    // synced from the id of the selected item before playback starts.
                    if (Constant.likevideolist.contains(videolist.get(position).id)) {
                        likevideo.setImageResource(R.drawable.like_fill);
                        Constant.isLikeVideo = 1;
                    } else {
                        likevideo.setImageResource(R.drawable.like);
                        Constant.isLikeVideo = 2;
                    }
                    playVideo(0);
                }
                if (myIntent.hasExtra("islikevideo")) {
                    // On the liked-list screen, an interstitial is requested for every even
                    // firstVisiblePosition value.
                    if (firstVisiblePosition % 2 == 0) {
                        AllAdsKeyPlace.ShowInterstitialAdsOnPosition(activity);
                    }
                }
            }
        });
        try {
            // Starts on the grid position the list screen passed, or 0 when there is none;
            // currentIndex is set here so the buttons and the early fetch check have a value
            // before any page is selected.
            int position = getIntent().getIntExtra("position", 0);
            currentIndex = position;
            recyclerView.scrollToPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        try {

            // videoView stays null until a holder exists, and the catch absorbs that case.
            videoView.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Shows the progress overlay until a listener set in playVideo or the next
            // onPageSelected hides it.
            progressrl.setVisibility(View.VISIBLE);
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the activity's videolist directly, so reassigning that field and calling
     * notifyDataSetChanged is enough to show a new list.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pager, parent, false));
        }

        @Override
        public int getItemCount() {
            return videolist.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each bind loads the thumbnail and sets the video URI without starting playback,
            // which only playVideo does. Binding the last item fetches more, e.g. position 9 of
            // 10, except on the liked list.
            ImageLoader.with(activity).load(videolist.get(position).thumbnail_original).into(holder.thumbnail);
            ((VideoView) holder.itemView.findViewById(R.id.video_view)).setVideoURI(Uri.parse(videolist.get(position).videourl));
            try {
                if (!myIntent.hasExtra("islikevideo")) {
                    if (position == getItemCount() - 1) {
                        getmorevideo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public ViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.img_thumb);
                videoView = view.findViewById(R.id.video_view);
            }
        }

    }

    /**
     * The position argument is not used, and the page is always child 0. This starts playback and
     * hides the overlay once the player is prepared. On an info event it turns on looping and
     * fades out the thumbnail. It also wires the play button to pause and resume, and rebinds the
     * download and share buttons, which read currentIndex when tapped rather than when bound.
     */
    public void playVideo(int position) {
        View item = recyclerView.getChildAt(0);
        VideoView videoView = item.findViewById(R.id.video_view);
        ImageView playBtn = item.findViewById(R.id.img_play);
        ImageView imgThumb = item.findViewById(R.id.img_thumb);
        videoView.start();
        videoView.setOnPreparedListener(mp -> {
            try {
                progressrl.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            mp.setLooping(true);
            imgThumb.animate().alpha(0).setDuration(200).start();
            try {
                progressrl.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returning false reports the info event as not handled.
            return false;
        });

        playBtn.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                playBtn.animate().alpha(1f).start();
                videoView.pause();
            } else {
                playBtn.animate().alpha(0f).start();
                videoView.start();
            }
        });
        downloadImage.setOnClickListener(view -> downloadVideo(videolist.get(currentIndex).videourl, 0, "", ""));
        shareImage.setOnClickListener(view -> {
            downloadVideo(videolist.get(currentIndex).videourl, 1, "", "");
        });
        whatsappshare.setOnClickListener(view -> downloadVideo(videolist.get(currentIndex).videourl, 1, "com.whatsapp", "Whatsapp"));
        facebookshare.setOnClickListener(view -> downloadVideo(videolist.get(currentIndex).videourl, 1, "com.facebook.katana", "Facebook"));
        instagramshare.setOnClickListener(view -> downloadVideo(videolist.get(currentIndex).videourl, 1, "com.instagram.android", "Instagram"));

    }

    /**
     * Shuffles in place, so the Constant list behind videolist is reordered as well, then redraws
     * all pages.
     */
    public void randomvideo() {
        Collections.shuffle(videolist);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Stops the player, shows the thumbnail again and hides the play icon, so the page looks
     * unplayed if scrolled back to; the caller passes index 0.
     */
    public void releaseVideo(int index) {
        View item = recyclerView.getChildAt(index);
        VideoView videoView = item.findViewById(R.id.video_view);
        ImageView imgPlay = item.findViewById(R.id.img_play);
        ImageView imgThumb = item.findViewById(R.id.img_thumb);
        videoView.stopPlayback();
        imgThumb.animate().alpha(1f).start();
        imgPlay.animate().alpha(0f).start();
    }

    /**
     * Takes the URL, mode, package and label as text. doInBackground streams the URL into a new
     * file in 1 KB reads and reports the percentage. onPostExecute runs on the UI thread, hides
     * the progress shown by Constant, and then saves or shares the file.
     */
    public class DownloadTask extends AsyncTask<String, String, String> {
        public String mode;
        public String social_app;
        public String app_name;

        @Override
        public String doInBackground(String... strings) {

            try {
                URL url = new URL(strings[0]);

                mode = strings[1];
                social_app = strings[2];
                app_name = strings[3];
                // This connection is used only for the content length; the body is read through a
                // second request made by url.openStream().
                URLConnection connection = url.openConnection();
                connection.connect();
                int lengthOfFile = connection.getContentLength();
                String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                InputStream input = new BufferedInputStream(url.openStream());
                // Saves under a folder in the external storage root; mkdirs creates it when
                // missing and does nothing when it exists.
                File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Funny lagadi" + File.separator);
                dir.mkdirs();
                file = new File(dir, date + ".mp4");
                OutputStream output = new FileOutputStream(file);
                byte[] data = new byte[1024];
                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The percentage is computed in long before the cast, e.g. 512000 of 1024000
                    // bytes gives 50. A server that gives no length gets no percentage.
                    if (lengthOfFile > 0) publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A null file is the failure signal that onPostExecute checks.
                file = null;
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Writes the percentage into the text view held by Constant's instance, e.g. "50 %".
            Constant.getInstance().text.setText(values[0] + " %");
        }

        /**
         * This runs after every download attempt. A failed one leaves no file and is reported.
         */
        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            Constant.getInstance().hideprogress();
            if (file == null) {
                Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Registers the file with the media scanner so media apps can list it; the
                // completion callback does nothing.
                MediaScannerConnection.scanFile(activity, new String[]{
                                file.getAbsolutePath()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                // Mode "0" only reports the saved path in a toast.
                if (mode.equals("0")) {
                    Toast.makeText(activity, "Image save at:" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                } else if (mode.equals("1")) {
                    if (social_app.equals("")) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/mp4");
                        // The FileProvider authority is the package name plus ".provider", and
                        // getUriForFile throws unless a provider with that authority covers the
                        // file; the catch below absorbs that.
                        Uri videoUri = FileProvider.getUriForFile(activity, getPackageName() + ".provider", file);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(shareIntent, "Share Video"));
                    } else {
                        shareVideoSocialApp(social_app, app_name);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shares the downloaded file with one app. It builds the same send intent as the chooser path,
     * asks PackageManager whether social_app is installed, and if it is, limits the intent to that
     * package; otherwise a toast names app_name. It relies on file being non-null, which
     * onPostExecute checks first.
     */
    public void shareVideoSocialApp(String social_app, String app_name) {
        boolean app_installed = false;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri videoUri = FileProvider.getUriForFile(activity, getPackageName() + ".provider", file);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
        shareIntent.setType("video/mp4");
        try {
            activity.getPackageManager().getPackageInfo(social_app, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        if (app_installed) {
            shareIntent.setPackage(social_app);
            startActivity(Intent.createChooser(shareIntent, "Share Video"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Install " + app_name, Toast.LENGTH_SHORT).show();
        }
    }
}
