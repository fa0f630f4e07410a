/*
 * Robolectric tests that drive the video details screen through downloading and sharing. Helpers
 * grant the storage permission and install fake packages in the shadow package manager. They also
 * start by hand the service the screen asked for, because Robolectric only records a startService
 * call. DownloadService keeps its queue and running set in static fields, so later steps of a test
 * see what earlier steps left there. Shared and opened files are expected as content URIs under
 * PROVIDER, with spaces in file names percent-encoded.
 */
package com.dorraro.oreo.videodetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.oreo.R;
import com.dorraro.oreo.SplashActivity;
import com.dorraro.oreo.videodetails.service.DownloadService;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.ApiService;

public class DownloadTest extends ScreenTest {
    /**
     * The one runtime permission the download needs; tests either grant it up front or answer the
     * request by hand.
     */
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Every shared or opened file URI must start with this prefix, followed by the file name; for
     * example, Forest Rain_2.mp4 becomes Forest%20Rain_2.mp4.
     */
    static final String PROVIDER = "content://com.dorraro.oreo.fileprovider/downloads/Video%20Status/";

    static void grantStorage() {
        // Granted at application level, so every screen built afterwards sees the permission as
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // A PackageInfo with only a name is enough for getPackageInfo in isAppInstalled to stop
        // throwing NameNotFoundException.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    // Runs the service that the screen started, as Android would.
    static void runStartedService(VideoDetailsActivity activity) {
        // getNextStartedService takes the screen's intent off the shadow's queue. startCommand
        // then delivers it with start id 1. IntentService moves the work to its own worker thread,
        // which is why the tests then wait for the outcome.
        Robolectric.buildService(DownloadService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
    }

    static int iconOf(VideoDetailsActivity activity) {
        // Reads which drawable resource the download icon was created from, to tell the finished
        // icon from the others.
        return shadowOf(activity.mADetailsIvDownloadVideoDetails.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void downloadWritesTheFileShowsItDownloadedAndOpensIt() {
        grantStorage();
        VideoDetailsActivity activity = open(video(5));
        click(activity.mADetailsIvDownloadVideoDetails);
        // The progress row appears at once, before the service has run at all.
        assertEquals(View.VISIBLE, activity.mADetailsLlProgress.getVisibility());
        runStartedService(activity);
        // The download runs on the service's worker thread, so the test polls until the screen
        // marks the video as downloaded.
        waitFor(() -> activity.isDownloaded);
        File file = new File(Environment.getExternalStorageDirectory(), "Video Status/Friends Road Trip_5.mp4");
        // 48 * 1024 = 49152 bytes must be on disk once the download is complete.
        assertEquals(48 * 1024, file.length());
        // Only the start of the progress text is fixed; the rest may vary.
        assertTrue(activity.mADetailsTxtDownloadingTextDetails.getText().toString().startsWith("Downloading 49"));
        assertEquals(View.GONE, activity.mADetailsLlProgress.getVisibility());
        assertEquals(R.drawable.ic_download_complete, iconOf(activity));
        assertTrue(activity.videoDatabase.isDownloadSaved("5", "Friendship", "Friends Road Trip"));
        // The saved path must also have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));

        // A second click on a downloaded video opens it with ACTION_VIEW instead of downloading
        // again.
        click(activity.mADetailsIvDownloadVideoDetails);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(PROVIDER + "Friends%20Road%20Trip_5.mp4", view.getDataString());
    }

    @Test
    public void secondDownloadWaitsAndCancelStopsTheFirst() {
        grantStorage();
        VideoDetailsActivity activity = open(video(3));
        click(activity.mADetailsIvDownloadVideoDetails);
        // The server answers no request while the test holds it, so the download is still running.
        synchronized (server) {
            runStartedService(activity);
            // Polls the static running set until the worker has registered id 3, meaning the
            // download has started.
            waitFor(() -> DownloadService.isDownloading("3"));
            click(activity.mADetailsIvDownloadVideoDetails);
            assertEquals("Please wait, a video is downloading", ShadowToast.getTextOfLatestToast());
            // Cancel only sets the service's static flag. The worker stops at its next loop check
            // once the server answers again after this block.
            click(activity.findViewById(R.id.aDetails_ivCancelDownload));
        }
        waitFor(() -> activity.mADetailsLlProgress.getVisibility() == View.GONE);
        // After a cancel, no id is left running, the screen is not marked done and no partial file
        // remains.
        assertTrue(DownloadService.activeDownloads.isEmpty());
        assertFalse(activity.isDownloaded);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Video Status/Ocean Waves_3.mp4").exists());
    }

    @Test
    public void downloadJoinsTheQueueBehindAnother() {
        grantStorage();
        VideoDetailsActivity activity = open(video(2));
        // Video 1 goes into the shared queue first, so the screen treats its own download as
        // joining a queue.
        DownloadService.queueVideo(video(1));
        click(activity.mADetailsIvDownloadVideoDetails);
        assertEquals("The video is in the download queue", ShadowToast.getTextOfLatestToast());
        // The queue key is BASE_URL plus the video path, built the same way as in DownloadService.
        assertTrue(DownloadService.getDownloadMap().containsKey(ApiService.BASE_URL + "videos/forest_rain.mp4"));
        // The service is still started; IntentService runs queued intents one after another.
        assertNotNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void downloadAsksForStorageAndFollowsTheAnswer() {
        install("com.whatsapp");
        VideoDetailsActivity activity = open(video(2));
        click(activity.mADetailsIvDownloadVideoDetails);
        // Without the permission, the click requests it and starts no service.
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(activity).getNextStartedService());
        // Request code 1 with a denial, as the system would report it, must produce the
        // explanatory toast.
        activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Allow storage access to download videos", ShadowToast.getTextOfLatestToast());
        // A share click while permission is still missing asks again; the grant below then starts
        // a download tagged with the target package.
        click(activity.mADetailsIvShareWhatsapp);
        activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedService().getStringExtra("APPLICATION"));
    }

    @Test
    public void aClosedScreenNoLongerFollowsTheDownload() {
        grantStorage();
        ActivityController<VideoDetailsActivity> closed = screen(video(5));
        click(closed.get().mADetailsIvDownloadVideoDetails);
        // Destroying the first screen must stop it from following the download.
        closed.pause().stop().destroy();
        VideoDetailsActivity reopened = open(video(5));
        // The intent the closed screen queued still runs; only the reopened screen should react to
        // its broadcasts.
        runStartedService(closed.get());
        waitFor(() -> reopened.isDownloaded);
        assertFalse(closed.get().isDownloaded);
    }

    @Test
    public void adsNeverFillAndTheDownloadGoesOn() {
        // Setting both ids makes the screen build a banner AdView, as the next assert checks.
        SplashActivity.bannerAdUnitId = "banner-unit";
        SplashActivity.interstitialAdUnitId = "interstitial-unit";
        grantStorage();
        VideoDetailsActivity activity = open(video(2));
        assertTrue(((ViewGroup) activity.findViewById(R.id.adMobView)).getChildAt(0) instanceof AdView);
        // The service start is posted to the main looper instead of happening inside the click, so
        // nothing has started until the looper idles.
        activity.mADetailsIvDownloadVideoDetails.performClick();
        assertNull(shadowOf(activity).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void whatsAppNeedsTheAppThenSharesTheDownloadedFile() throws Exception {
        // Without the package installed, the share stops at a toast.
        click(open(video(1)).mADetailsIvShareWhatsapp);
        assertEquals("Install the app first", ShadowToast.getTextOfLatestToast());
        install("com.whatsapp");
        // Marks video 1 as already downloaded before the screen opens, so the screen shows the
        // finished icon.
        downloaded(video(1));
        VideoDetailsActivity activity = open(video(1));
        assertTrue(activity.isDownloaded);
        assertEquals(R.drawable.ic_download_complete, iconOf(activity));
        click(activity.mADetailsIvShareWhatsapp);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        // The share goes straight to that package, with no chooser, carrying a content URI for
        // Sunrise Over Hills_1.mp4.
        assertEquals(PROVIDER + "Sunrise%20Over%20Hills_1.mp4", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void whatsAppDownloadsFirstAndSharesEachDownloadOnce() throws Exception {
        install("com.whatsapp");
        grantStorage();
        // Another video in the folder, so that coming back finds this one gone.
        downloaded(video(1));
        ActivityController<VideoDetailsActivity> screen = screen(video(6));
        VideoDetailsActivity activity = screen.get();
        // Two full rounds show that each finished download triggers exactly one share.
        for (int download = 0; download < 2; download++) {
            click(activity.mADetailsIvShareWhatsapp);
            // peek leaves the intent queued for runStartedService to take.
            assertEquals("com.whatsapp", shadowOf(activity).peekNextStartedService().getStringExtra("APPLICATION"));
            runStartedService(activity);
            waitFor(() -> activity.isDownloaded);
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.whatsapp", share.getPackage());
            assertEquals(PROVIDER + "Happy%20Birthday%20Song_6.mp4", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
            // No second activity was started, so each download is shared only once.
            assertNull(shadowOf(activity).getNextStartedActivity());
            // The user deletes the file and comes back to download it again.
            assertTrue(new File(Environment.getExternalStorageDirectory(), "Video Status/Happy Birthday Song_6.mp4").delete());
            // Pausing and resuming makes the screen check the file again before the next round.
            screen.pause().resume();
        }
    }

    @Test
    public void facebookGetsTheDownloadedFileOnceInstalled() throws Exception {
        downloaded(video(4));
        // Sharing needs the package to be installed even when the video is already downloaded.
        click(open(video(4)).findViewById(R.id.imgFacebookAction));
        assertEquals("Install the app first", ShadowToast.getTextOfLatestToast());
        install("com.facebook.katana");
        VideoDetailsActivity activity = open(video(4));
        click(activity.findViewById(R.id.imgFacebookAction));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.facebook.katana", share.getPackage());
        assertEquals(PROVIDER + "Best%20Friends%20Forever_4.mp4", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void shareNeedsTheDownload() throws Exception {
        // Without a download, the plain share shows a toast and starts nothing.
        click(open(video(2)).findViewById(R.id.imgShareAction));
        assertEquals("Download the video first", ShadowToast.getTextOfLatestToast());
        downloaded(video(2));
        VideoDetailsActivity activity = open(video(2));
        click(activity.findViewById(R.id.imgShareAction));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The plain share wraps the send intent in a chooser, and the real intent sits under
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(PROVIDER + "Forest%20Rain_2.mp4", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
