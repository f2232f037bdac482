/*
 * Each test gets a fresh temporary folder of twelve fake videos with blank 4×4 JPEG thumbnails,
 * served by FeedServer, with Constant.feedurl pointed at it. The helpers drive the screens as a
 * user would: menu button to grid, grid cell to player, swipes between pages, each idling the main
 * looper so the results of background work are delivered.
 */
package com.welrazo.livesports.livemobiletvapp.orio_Activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.welrazo.livesports.R;
import com.welrazo.livesports.livemobiletvapp.model_orio.Constant;

import feed.FeedServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Base of the tests: a FeedServer over 12 tiny videos v00.mp4... with a .jpg each, and the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class Feed {
    public static HttpServer server;
    public static File folder;

    @Before
    public void start() throws Exception {
        folder = Files.createTempDirectory("feed").toFile();
        for (int i = 0; i < 12; i++) {
            Files.write(new File(folder, String.format("v%02d.mp4", i)).toPath(), ("video " + i).getBytes());
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, String.format("v%02d.jpg", i)));
        }
        // Port 0 lets the system pick a free port, which is read back below for the feed URL.
        server = FeedServer.start(0, folder);
        Constant.feedurl = "http://localhost:" + server.getAddress().getPort() + "/videos?page=";
    }

    @After
    public void stop() {
        // A delay of 0 closes at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, while background tasks finish. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 300 rounds of 10 ms give about three seconds; on timeout it just returns, leaving the
        // caller's assertion to fail.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Taps a category in the menu and opens the grid it starts, with its first page loaded. */
    public static ShortvideoActivity openGrid(int button) throws InterruptedException {
        ShortmodActivity menu = Robolectric.setupActivity(ShortmodActivity.class);
        menu.findViewById(button).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        ShortvideoActivity grid = Robolectric.buildActivity(ShortvideoActivity.class, intent).setup().get();
        // The grid's first fetch runs on a background thread, so the list fills only after it ends
        // and the looper delivers its result.
        waitFor(() -> Constant.videolist.size() > 0);
        return grid;
    }

    /** Taps a grid cell and opens the player it starts, past its request for permission. */
    public static ShortPlayerActivity openPlayer(int cell) throws InterruptedException {
        ShortvideoActivity grid = openGrid(R.id.btn_funnyvideo);
        grid.recyclerView.findViewHolderForAdapterPosition(cell).itemView.performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        ShortPlayerActivity player = Robolectric.buildActivity(ShortPlayerActivity.class, intent).setup().get();
        // Drops whatever the player started while being set up, so a test's next
        // getNextStartedActivity sees only what its own taps start.
        shadowOf(player).clearNextStartedActivities();
        return player;
    }

    /** Swipes the player to a page and lets the scroll settle. */
    public static void swipe(ShortPlayerActivity player, int position) {
        player.recyclerView.smoothScrollToPosition(position);
        // Two seconds of looper time let the smooth scroll and its snap finish, so the layout
        // manager reaches idle and selects the page.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The page the player shows: its only child once a scroll settles. */
    public static View page(ShortPlayerActivity player) {
        return player.recyclerView.getChildAt(0);
    }
}
