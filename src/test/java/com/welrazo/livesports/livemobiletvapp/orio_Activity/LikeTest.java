/*
 * Exercises likes from the player: the icon flips per page, the saved likes outlive the in-memory
 * lists, and a screen of liked videos shows only those. likeVideosTwoAndThree leaves v02 and v03
 * liked, in that order.
 */
package com.welrazo.livesports.livemobiletvapp.orio_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.welrazo.livesports.R;
import com.welrazo.livesports.livemobiletvapp.model_orio.Constant;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LikeTest extends Feed {
    public static void tapLike(ShortPlayerActivity player, int icon) {
        player.likevideo.performClick();
        // The icon is identified by the drawable resource it was created from.
        assertEquals(icon, shadowOf(player.likevideo.getDrawable()).getCreatedFromResId());
    }

    /** Likes video 2, swipes to video 3 and likes it; each tap must flip that page's icon. */
    public static ShortPlayerActivity likeVideosTwoAndThree() throws Exception {
        ShortPlayerActivity player = openPlayer(2);
        tapLike(player, R.drawable.like_fill);
        swipe(player, 3);
        tapLike(player, R.drawable.like_fill);
        return player;
    }

    @Test
    public void likesFlipPerPageAndAreKeptAcrossRestarts() throws Exception {
        ShortPlayerActivity player = likeVideosTwoAndThree();
        swipe(player, 2);
        tapLike(player, R.drawable.like);
        // Emptying the in-memory lists makes the check depend on what setlikevideo saved and on
        // what opening the grid reads back.
        Constant.Likevideolist.clear();
        Constant.likevideolist.clear();
        openGrid(R.id.btn_hot_video);
        // Only v03 remains, since the second tap on v02 unliked it.
        assertEquals(Arrays.asList("v03"), Constant.likevideolist);
        assertEquals("v03", Constant.Likevideolist.get(0).id);
    }

    @Test
    public void likedScreenPagesThroughTheLikedVideosOnly() throws Exception {
        ShortPlayerActivity player = likeVideosTwoAndThree();
        player.findViewById(R.id.btn_likevideo).performClick();
        Intent intent = shadowOf(player).getNextStartedActivity();
        ShortPlayerActivity liked = Robolectric.buildActivity(ShortPlayerActivity.class, intent).setup().get();
        // Two entries: the liked list, not the feed.
        assertEquals(2, liked.mAdapter.getItemCount());
        // i=1 expects v03.mp4 and i=0 expects v02.mp4, the order in which they were liked.
        for (int i = 1; i >= 0; i--) {
            swipe(liked, i);
            VideoView videoView = page(liked).findViewById(R.id.video_view);
            assertTrue(shadowOf(videoView).getVideoURIString().endsWith("v0" + (2 + i) + ".mp4"));
            assertEquals(i, liked.currentIndex);
        }
        for (int id : new int[]{R.id.img_like, R.id.btn_likevideo, R.id.Llbottom}) {
            assertEquals(View.GONE, liked.findViewById(id).getVisibility());
        }
    }

    @Test
    public void noLikedVideosGivesAToast() throws Exception {
        ShortPlayerActivity player = openPlayer(0);
        player.findViewById(R.id.btn_likevideo).performClick();
        assertEquals("No Videos found", ShadowToast.getTextOfLatestToast());
        // Null means that the tap started no activity.
        assertNull(shadowOf(player).getNextStartedActivity());
    }
}
