/*
 * Receives ViewPagerLayoutManager's page events; onInitComplete comes once, before the first
 * onPageSelected.
 */
package com.welrazo.livesports.livemobiletvapp.viewvideo;

/**
 * Page events of ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, int firstVisiblePosition, boolean isnext);
}
