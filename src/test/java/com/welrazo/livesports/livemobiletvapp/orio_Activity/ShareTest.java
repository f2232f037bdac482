/*
 * Checks the shown page's download and share controls against v02, the page reached by opening the
 * player at 1 and swiping once. Each tap shows Constant's progress dialog while the file
 * downloads, and tap waits for it to close before reading toasts or started intents.
 */
package com.welrazo.livesports.livemobiletvapp.orio_Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.welrazo.livesports.R;
import com.welrazo.livesports.livemobiletvapp.model_orio.Constant;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends Feed {
    public ShortPlayerActivity player;

    @Before
    public void openTheThirdVideo() throws Exception {
        player = openPlayer(1);
        swipe(player, 2);
    }

    /** Taps a control of the shown page and waits until its download has ended. */
    public Intent tap(int control) throws Exception {
        player.findViewById(control).performClick();
        // Reads the dialog of the latest showprogress call; for a tap that shows none, the earlier
        // dismissed dialog ends the wait at once.
        waitFor(() -> !Constant.getInstance().dialog.isShowing());
        return shadowOf(player).getNextStartedActivity();
    }

    @Test
    public void downloadSavesTheShownVideo() throws Exception {
        // The player asked for storage permission as it opened; openPlayer cleared only the
        // started activities, not this request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
        tap(R.id.img_Download);
        assertTrue(player.file.getParent().endsWith("Funny lagadi"));
        assertArrayEquals(Files.readAllBytes(new File(folder, "v02.mp4").toPath()), Files.readAllBytes(player.file.toPath()));
        // The progress text reads 100 % once a download is complete.
        assertEquals("100 %", Constant.getInstance().text.getText().toString());
        assertEquals("Image save at:" + player.file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // A download that fails is reported, not the file of the one before.
        new File(folder, "v02.mp4").delete();
        tap(R.id.img_Download);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheSavedFileToTheChooserOrAnInstalledApp() throws Exception {
        // The started intent is a chooser, and the ACTION_SEND it offers sits in its EXTRA_INTENT
        // extra.
        Intent send = tap(R.id.img_Share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The space in the folder name is percent-encoded in the content URI.
        assertEquals("content://com.welrazo.livesports.provider/videos/Funny%20lagadi/" + player.file.getName(), uri.toString());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.welrazo.livesports"));
        // FileProvider keeps its roots for the process, so the shares to one app are tried here too.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering the package with the shadow package manager makes the app count as installed
        // for img_Whatsapp.
        shadowOf(player.getPackageManager()).installPackage(whatsapp);
        send = tap(R.id.img_Whatsapp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // With no matching package installed, img_Facebook starts nothing and shows a toast
        // instead.
        assertNull(tap(R.id.img_Facebook));
        assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast());
    }
}
