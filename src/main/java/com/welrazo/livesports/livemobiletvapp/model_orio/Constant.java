/*
 * Holds the state the screens share, all in static fields: the loaded feed with the page counter
 * that drives its paging, the liked videos with their ids kept as a parallel list, and one
 * progress dialog reached through getInstance. getvideo fetches one feed page on a background
 * task, decodes it with parse and appends it on the main thread. setlikevideo and getlikevideo
 * keep the liked list in step with a JSON string in the "likes" preferences, which parse also
 * decodes.
 */
package com.welrazo.livesports.livemobiletvapp.model_orio;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.TextView;

import com.welrazo.livesports.livemobiletvapp.orio_Activity.ShortPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shared state of the screens: the feed list and its paging, the liked videos, and the progress
 * dialog.
 */
public class Constant {
    /** The feed; the page number is appended. */
    public static String feedurl = "http://localhost:8080/videos?page=";
    public static ArrayList<videoinfo> videolist = new ArrayList<>();
    public static ArrayList<videoinfo> Likevideolist = new ArrayList<>();
    /**
     * Entry i of this list is the id of entry i of Likevideolist, so one index found by id removes
     * from both lists.
     */
    public static ArrayList<String> likevideolist = new ArrayList<>();
    /** 1 when the shown video is liked, 2 when not. */
    public static int isLikeVideo = 2;
    public static boolean ishot;
    public static boolean isincreament = true;
    /**
     * Page number of the next fetch, starting at 0; getvideo raises it only after a page has
     * parsed, and only while isincreament is true.
     */
    public static int count;
    public static Constant instance;

    public Dialog dialog;
    public TextView text;

    public interface MyCallback {
        void callbackCall(boolean isSuccess);
    }

    public static Constant getInstance() {
        if (instance == null) {
            instance = new Constant();
        }
        return instance;
    }

    /**
     * Each call builds a new dialog and text view and drops the references to the earlier ones, so
     * hideprogress reaches only the latest dialog.
     */
    public void showprogress(Activity activity) {
        text = new TextView(activity);
        text.setPadding(48, 48, 48, 48);
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(text);
        dialog.show();
    }

    public void hideprogress() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void requestPermission(Activity activity) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Asks only while the permission is not granted; 1 is the request code that comes back to
        // the activity's permission result callback.
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{permission}, 1);
        }
    }

    /**
     * Fetches page count of the feed and appends it to videolist; the callback runs on the main
     * thread, with false and the list unchanged when the fetch fails.
     */
    public static void getvideo(MyCallback callback) {
        new AsyncTask<Void, Void, ArrayList<videoinfo>>() {
            @Override
            protected ArrayList<videoinfo> doInBackground(Void... voids) {
                // The counter is appended as it stands, so a count of 0 asks for the first page;
                // any network, read or JSON error lands in the catch.
                try (InputStream input = new URL(feedurl + count).openStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = input.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    ArrayList<videoinfo> page = parse(new JSONArray(body.toString("UTF-8")));
                    // Raised only after parse succeeded, so a failed fetch retries the same page
                    // next time.
                    if (isincreament) {
                        count++;
                    }
                    return page;
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<videoinfo> page) {
                if (page != null) {
                    videolist.addAll(page);
                }
                callback.callbackCall(page != null);
            }
        }.execute();
    }

    public static ArrayList<videoinfo> parse(JSONArray array) throws Exception {
        ArrayList<videoinfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            videoinfo video = new videoinfo();
            // getString throws when a key is missing, which fails the whole page instead of
            // skipping that one entry.
            video.id = object.getString("id");
            video.videourl = object.getString("videourl");
            video.thumbnail_original = object.getString("thumbnail_original");
            list.add(video);
        }
        return list;
    }

    /**
     * Adds the player's shown video to the liked lists when isLikeVideo is 1, removes it when 2,
     * and saves them.
     */
    public static void setlikevideo(Activity activity) {
        ShortPlayerActivity player = (ShortPlayerActivity) activity;
        videoinfo video = player.videolist.get(player.currentIndex);
        // Index into both parallel lists, -1 when the video is not liked; the checks below make
        // liking twice or unliking an unliked video do nothing.
        int index = likevideolist.indexOf(video.id);
        if (isLikeVideo == 1 && index < 0) {
            Likevideolist.add(video);
            likevideolist.add(video.id);
        } else if (isLikeVideo == 2 && index >= 0) {
            Likevideolist.remove(index);
            likevideolist.remove(index);
        }
        JSONArray array = new JSONArray();
        try {
            for (videoinfo liked : Likevideolist) {
                array.put(new JSONObject().put("id", liked.id).put("videourl", liked.videourl)
                        .put("thumbnail_original", liked.thumbnail_original));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole list is rewritten each time, with the keys parse reads, so getlikevideo reads
        // back the same entries.
        preferences(activity).edit().putString("likevideo", array.toString()).apply();
    }

    public static void getlikevideo(Activity activity) {
        Likevideolist.clear();
        likevideolist.clear();
        try {
            // An absent key gives an empty JSON array and so an empty list; a corrupt string
            // leaves both lists empty after the clear.
            Likevideolist.addAll(parse(new JSONArray(preferences(activity).getString("likevideo", "[]"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (videoinfo liked : Likevideolist) {
            likevideolist.add(liked.id);
        }
    }

    public static SharedPreferences preferences(Activity activity) {
        return activity.getSharedPreferences("likes", Context.MODE_PRIVATE);
    }
}
