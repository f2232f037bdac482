/*
 * Starts from the launcher entry that the app declares and checks that each of the five category
 * buttons opens a grid with its own title. It does not extend Feed, so no feed server runs and
 * only the titles are checked.
 */
package com.welrazo.livesports.livemobiletvapp.orio_Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welrazo.livesports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void launcherOpensEachCategoryWithItsTitle() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.welrazo.livesports");
        // asSubclass throws if the launcher activity is not a ShortmodActivity, which fails the
        // test before any click.
        Class<? extends ShortmodActivity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(ShortmodActivity.class);
        ShortmodActivity menu = Robolectric.buildActivity(start, launch).setup().get();
        int[] buttons = {R.id.btn_popular_video, R.id.btn_Trend_video, R.id.btn_funnyvideo, R.id.btn_hot_video, R.id.btn_tiktokvideo};
        // Matched to buttons by index, so the two arrays must stay in the same order.
        String[] titles = {"Popular Videos", "Trend Videos", "Funny Videos", "Hot Videos", "Short Videos"};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(ShortvideoActivity.class.getName(), intent.getComponent().getClassName());
            ShortvideoActivity grid = Robolectric.buildActivity(ShortvideoActivity.class, intent).setup().get();
            assertEquals(titles[i], ((TextView) grid.findViewById(R.id.tvTitle)).getText().toString());
        }
    }
}
