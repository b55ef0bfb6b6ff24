/*
 * Tests ZipPopup, the dialog the category screen shows under the tag "Show Popup" when a software
 * row is tapped. The popup lists the record's files, and a tapped file is downloaded through
 * DownloadManager into a File directory before the downloads view opens. Below API 33 it first
 * asks for both storage permissions and downloads only when both are granted. A record without
 * files, an unknown id and a failed call all show the same "can't found" message. The popup
 * reports a view to the backend ten seconds after opening unless it is dismissed earlier.
 */
package com.fensalia.phonebook;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensalia.phonebook.phonebookmodels.ZipModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZipPopupTest extends AppTest {
    /**
     * The expected permission request, compared as an ordered list against what the popup asks
     * for.
     */
    static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    /** Taps a zip on the category screen and returns the popup it opens. */
    static ZipPopup tapZip(SecondLevelCategoryActivity screen, int position) {
        // click lays the list out before tapping, and the idle commits the popup's show
        // transaction so it can be found by tag.
        click(screen.findViewById(R.id.softwareView), position);
        shadowOf(getMainLooper()).idle();
        return (ZipPopup) screen.getSupportFragmentManager().findFragmentByTag("Show Popup");
    }

    static RecyclerView files(ZipPopup popup) throws InterruptedException {
        RecyclerView list = popup.getView().findViewById(R.id.list);
        // The adapter is set only after the record's file call has answered, so a non-null adapter
        // means the file list has arrived.
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    static String message(ZipPopup popup) throws InterruptedException {
        TextView text = popup.getView().findViewById(R.id.loadingtxt);
        // Waits until the text begins with "Sorry"; if the popup shows anything else, waitUntil
        // fails after ten seconds.
        waitUntil(() -> text.getText().toString().startsWith("Sorry"));
        return text.getText().toString();
    }

    static ShadowDownloadManager downloads(SecondLevelCategoryActivity screen) {
        return shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void listsTheRecordsFilesAndDownloadsATappedOne() throws Exception {
        // In category 1, software row 0 is the Samsung USB Driver record, which has two files.
        SecondLevelCategoryActivity screen = CategoryScreenTest.open(1);
        RecyclerView list = files(tapZip(screen, 0));
        assertEquals(Arrays.asList("SAMSUNG_USB_Driver_v1.7.zip", "SAMSUNG_USB_Driver_v1.5.zip"), texts(list));

        click(list, 1);
        assertEquals(1, downloads(screen).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads(screen).getRequest(0));
        assertEquals("https://files.example/samsung/usb-driver-1.5.zip", request.getUri().toString());
        assertEquals("Samsung USB Driver", request.getTitle().toString());
        // The request takes the record's name as its title, and the destination ends in File
        // followed by the file's own name.
        assertTrue(request.getDestination().getPath().endsWith("/File/SAMSUNG_USB_Driver_v1.5.zip"));
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void belowApi33AsksForStoragePermissionsAndDownloadsOnlyWhenBothAreGranted() throws Exception {
        // Forcing Build.VERSION.SDK_INT to 32 sends the popup down its pre-API-33 path, which asks
        // for storage permissions before downloading.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        SecondLevelCategoryActivity screen = null;
        // Each pass opens a fresh screen and taps software row 1, the Odin record; the refused
        // pass must leave the count at 0, and only the granted pass may add a request.
        for (int[] answer : new int[][]{refused, granted}) {
            screen = CategoryScreenTest.open(1);
            click(files(tapZip(screen, 1)), 0);
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            assertEquals(Arrays.asList(STORAGE), Arrays.asList(asked.requestedPermissions));
            assertEquals(0, downloads(screen).getRequestCount());
            // The permission answer is fed back under the request code the popup used. answer ==
            // granted compares array references, and that picks the expected count.
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answer);
            assertEquals(answer == granted ? 1 : 0, downloads(screen).getRequestCount());
        }
        // screen holds the granted pass's screen here, and its only request is for the Odin file.
        assertEquals("https://files.example/samsung/odin-3.14.zip", shadowOf(downloads(screen).getRequest(0)).getUri().toString());
    }

    @Test
    public void saysTheFileCantBeFoundForAMissingRecordOrAFailedCall() throws Exception {
        // Category 11's first software record has no files, which must produce the apology rather
        // than an empty list.
        SecondLevelCategoryActivity screen = CategoryScreenTest.open(11);
        assertEquals("Sorry, File Can't Found.", message(tapZip(screen, 0)));

        // Built directly with an id the backend does not know, and shown under its own tag; the
        // idle commits the show.
        ZipModel gone = new ZipModel();
        gone.setId(999);
        ZipPopup popup = new ZipPopup();
        popup.zipModel = gone;
        popup.show(screen.getSupportFragmentManager(), "gone");
        shadowOf(getMainLooper()).idle();
        assertEquals("Sorry, File Can't Found.", message(popup));

        // With the backend stopped, the file call fails outright and must produce the same
        // message.
        backend.stop();
        popup = new ZipPopup();
        popup.zipModel = gone;
        popup.show(screen.getSupportFragmentManager(), "failed");
        shadowOf(getMainLooper()).idle();
        assertEquals("Sorry, File Can't Found.", message(popup));
    }

    @Test
    public void countsAViewTenSecondsAfterOpeningUnlessClosedBefore() throws Exception {
        // Row 1 maps to record 102 and row 0 to record 101, per the counts asserted. Closing 102
        // after five seconds must stop its view from being counted, while 101 stays open for ten
        // seconds and must be counted once.
        SecondLevelCategoryActivity screen = CategoryScreenTest.open(1);
        ZipPopup closed = tapZip(screen, 1);
        files(closed);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        closed.dismiss();
        ZipPopup open = tapZip(screen, 0);
        files(open);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> backend.views(101) == 1);
        // The short sleep gives any stray view report for 102 time to reach the backend before the
        // count is checked.
        Thread.sleep(200);
        assertEquals(0, backend.views(102));
    }
}
