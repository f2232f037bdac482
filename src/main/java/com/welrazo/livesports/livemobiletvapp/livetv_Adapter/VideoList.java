/*
 * Binds each entry of a video list to a cell whose whole view is an ImageView, and fills the cell
 * with the entry's thumbnail through ImageLoader. The adapter keeps the list object it was given
 * and reads it on every bind and count, so entries added to that list appear once the adapter is
 * notified.
 */
package com.welrazo.livesports.livemobiletvapp.livetv_Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrazo.livesports.R;
import com.welrazo.livesports.livemobiletvapp.model_orio.videoinfo;

import defpackage.ImageLoader;

import java.util.ArrayList;

/**
 * Grid cells over a list of videos, each its thumbnail. A tap hands the cell's index to the
 * callback.
 */
public class VideoList extends RecyclerView.Adapter<VideoList.ViewHolder> {
    public Activity activity;
    public Callback callback;
    public ArrayList<videoinfo> videolist;

    public interface Callback {
        void onItemClicked(int position);
    }

    public VideoList(Activity activity, Callback callback, ArrayList<videoinfo> videolist) {
        this.activity = activity;
        this.callback = callback;
        this.videolist = videolist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_videolist, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoader.with(activity).load(videolist.get(position).thumbnail_original).into(holder.thumbnail);
        // The position is read when the cell is tapped, not when it is bound, so a cell that has
        // since moved reports its current index.
        holder.itemView.setOnClickListener(v -> callback.onItemClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return videolist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public ViewHolder(View view) {
            super(view);
            // The inflated item layout's root must itself be an ImageView, or this cast throws.
            thumbnail = (ImageView) view;
        }
    }
}
