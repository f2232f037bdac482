/*
 * Checks the category grid against the twelve-video feed: the first page of ten with its
 * thumbnails, the tabs, opening the player, loading the second page, and running with no server.
 */
package com.welrazo.livesports.livemobiletvapp.orio_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welrazo.livesports.R;
import com.welrazo.livesports.livemobiletvapp.model_orio.Constant;

import java.util.HashSet;

import org.junit.Test;

public class GridTest extends Feed {
    @Test
    public void loadsFirstPageWithThumbnailsAndGoesBack() throws Exception {
        ShortvideoActivity grid = openGrid(R.id.btn_hot_video);
        assertEquals(10, grid.videoAdapter.getItemCount());
        assertEquals("v00", Constant.videolist.get(0).id);
        // 1 because getvideo raises the page counter once the first page has parsed.
        assertEquals(1, Constant.count);
        // Child 1 is the second cell; its picture comes from ImageLoader's background task, hence
        // the wait.
        ImageView cell = (ImageView) grid.recyclerView.getChildAt(1);
        waitFor(() -> cell.getDrawable() != null);
        assertNotNull(cell.getDrawable());
        grid.findViewById(R.id.ivBack).performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void tabHighlightsItselfAndShufflesTheSameVideos() throws Exception {
        ShortvideoActivity grid = openGrid(R.id.btn_hot_video);
        // videoinfo keeps Object's equals, so the sets compare the very same objects: the tab may
        // reorder them but must not bring in new ones.
        HashSet<Object> before = new HashSet<>(Constant.videolist);
        grid.findViewById(R.id.popular).performClick();
        assertEquals(R.drawable.buble, shadowOf(grid.findViewById(R.id.popular).getBackground()).getCreatedFromResId());
        // Colour 0 is fully transparent, meaning the other tabs lost their highlight.
        assertEquals(0, ((ColorDrawable) grid.findViewById(R.id.allvideo).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) grid.findViewById(R.id.trend).getBackground()).getColor());
        assertEquals(before, new HashSet<>(Constant.videolist));
    }

    @Test
    public void tappedCellOpensThePlayerAtItsIndex() throws Exception {
        ShortvideoActivity grid = openGrid(R.id.btn_hot_video);
        grid.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(ShortPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("position", -1));
    }

    @Test
    public void publicHelpersLoadMoreAndColourTheBars() throws Exception {
        ShortvideoActivity grid = openGrid(R.id.btn_hot_video);
        grid.setvideoall();
        waitFor(() -> Constant.videolist.size() > 10);
        // 10 from the first page plus the 2 left on the second gives 12.
        assertEquals(12, grid.videoAdapter.getItemCount());
        ShortvideoActivity.setStatusBarGradiant(grid);
        assertTrue((grid.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
        // The flag lets the window paint the status bar itself, and a colour of 0 paints it
        // transparent.
        assertEquals(0, grid.getWindow().getStatusBarColor());
    }

    @Test
    public void noServerLeavesTheListEmpty() throws Exception {
        // Stopping first makes every fetch fail, so openGrid spends its whole wait and returns
        // with an empty list.
        stop();
        ShortvideoActivity grid = openGrid(R.id.btn_hot_video);
        // result[0] starts true so that only the callback can make it false; result[1] records
        // that the callback ran.
        boolean[] result = {true, false};
        Constant.getvideo(ok -> {
            result[0] = ok;
            result[1] = true;
        });
        waitFor(() -> result[1]);
        assertFalse(result[0]);
        assertEquals(0, grid.videoAdapter.getItemCount());
        // Still 0: the counter moves only after a page has parsed, so the failure leaves the same
        // page to retry.
        assertEquals(0, Constant.count);
    }
}
