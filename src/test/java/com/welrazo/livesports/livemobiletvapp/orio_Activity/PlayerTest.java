/*
 * Checks the player screen: the settled page plays its own video and the one left behind stops,
 * the play control pauses and resumes, reaching the end of the loaded list fetches more, and trend
 * reorders the list. assertPlays is the shared check of one shown page.
 */
package com.welrazo.livesports.livemobiletvapp.orio_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.welrazo.livesports.R;
import com.welrazo.livesports.livemobiletvapp.model_orio.Constant;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

public class PlayerTest extends Feed {
    /** The shown page's VideoView, checked to play video vNN. */
    public static VideoView assertPlays(ShortPlayerActivity player, int video) {
        // A single child shows that the layout manager laid out no neighbouring pages.
        assertEquals(1, player.recyclerView.getChildCount());
        assertEquals(video, player.currentIndex);
        VideoView videoView = page(player).findViewById(R.id.video_view);
        assertTrue(shadowOf(videoView).getVideoURIString().endsWith(String.format("v%02d.mp4", video)));
        // START is the shadow's record of the last call made on the view, not real playback.
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        return videoView;
    }

    @Test
    public void eachSettledPagePlaysItsOwnVideo() throws Exception {
        ShortPlayerActivity player = openPlayer(2);
        VideoView left = assertPlays(player, 2);
        swipe(player, 3);
        assertPlays(player, 3);
        // Leaving a page must stop its video, not only start the next one.
        assertEquals(ShadowVideoView.STOP, shadowOf(left).getCurrentVideoState());
        // Swipes back past the cache of views, so that pages are bound to recycled views.
        for (int page : new int[]{4, 3, 2, 1, 0}) {
            swipe(player, page);
            assertPlays(player, page);
        }
    }

    @Test
    public void playButtonPausesAndResumes() throws Exception {
        ShortPlayerActivity player = openPlayer(1);
        VideoView videoView = assertPlays(player, 1);
        // Looked up on the shown page each time, since the control belongs to the page's own
        // layout.
        page(player).findViewById(R.id.img_play).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(videoView).getCurrentVideoState());
        page(player).findViewById(R.id.img_play).performClick();
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
    }

    @Test
    public void endOfTheListFetchesTheNextPage() throws Exception {
        openGrid(R.id.btn_hot_video);
        // Position 9 is the last of the ten loaded, so opening there makes the player fetch the
        // next page.
        Intent intent = new Intent().putExtra("position", 9);
        ShortPlayerActivity player = Robolectric.buildActivity(ShortPlayerActivity.class, intent).setup().get();
        waitFor(() -> Constant.videolist.size() > 10);
        assertEquals(12, player.mAdapter.getItemCount());
        // The appended page must not move the page that is shown.
        assertPlays(player, 9);
    }

    @Test
    public void trendShufflesTheSameVideos() throws Exception {
        ShortPlayerActivity player = openPlayer(0);
        ArrayList<Object> before = new ArrayList<>(player.videolist);
        player.findViewById(R.id.trend).performClick();
        assertEquals(new HashSet<>(before), new HashSet<>(player.videolist));
        // Fails only if the shuffle leaves every video in place.
        assertNotEquals(before, player.videolist);
    }
}
