/*
 * Pairs a LinearLayoutManager with a PagerSnapHelper so scrolls end on one whole page, and turns
 * RecyclerView callbacks into OnViewPagerListener events. The selected flag links them: a
 * detaching child clears it and reports a release, the next idle layout sets it and reports a
 * selection, and a settled scroll reports one directly. drift keeps the last scroll step to tell
 * forward from backward.
 */
package com.welrazo.livesports.livemobiletvapp.viewvideo;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages one item at a time. Lays out no extra space, so once a scroll settles the settled page is
 * the only child. The shown page is reported selected when a scroll settles, and after a layout
 * that attached it anew (the first one, or one after a data change released it).
 */
public class ViewPagerLayoutManager extends LinearLayoutManager
        implements RecyclerView.OnChildAttachStateChangeListener {
    public PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
    public OnViewPagerListener onViewPagerListener;
    public RecyclerView recyclerView;
    public boolean inited;
    public boolean selected;
    public int drift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Keeps the snap helper and the child listener from being attached twice when the same
        // view attaches again.
        if (recyclerView == view) {
            return;
        }
        recyclerView = view;
        pagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        // Zero extra space in both directions keeps pages outside the screen from being laid out
        // ahead, so a settled page is the only child and a detach marks a real release.
        extraLayoutSpace[0] = 0;
        extraLayoutSpace[1] = 0;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // The idle check leaves selection to onScrollStateChanged while a scroll runs; without the
        // selected flag every relayout would report the same page again.
        if (!selected && getChildCount() > 0 && onViewPagerListener != null
                && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            selected = true;
            if (!inited) {
                inited = true;
                onViewPagerListener.onInitComplete();
            }
            onViewPagerListener.onPageSelected(getPosition(getChildAt(0)), findFirstVisibleItemPosition(), true);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || onViewPagerListener == null) {
            return;
        }
        // The view the snap helper settled on; null when there are no children.
        View view = pagerSnapHelper.findSnapView(this);
        if (view != null) {
            selected = true;
            onViewPagerListener.onPageSelected(getPosition(view), findFirstVisibleItemPosition(), drift >= 0);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The last requested step, positive toward later items; a step of 0 counts as forward in
        // the checks below.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Cleared so that the next idle layout reports the page that replaces the detached one.
        selected = false;
        if (onViewPagerListener != null) {
            onViewPagerListener.onPageRelease(drift >= 0, getPosition(view));
        }
    }
}
