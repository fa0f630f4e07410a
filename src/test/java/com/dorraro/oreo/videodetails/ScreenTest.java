/*
 * One MediaHostServer, started when the class loads, serves every test, and open() launches
 * VideoDetailsActivity with the intent extras the screen reads. waitFor, click and findText step
 * the main looper and search view trees. resetStatics runs after every test and clears static
 * state that would otherwise carry over to the next test's screens.
 */
package com.dorraro.oreo.videodetails;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorraro.oreo.SplashActivity;
import com.dorraro.oreo.videodetails.service.DownloadService;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mediahost.MediaHostServer;
import unnamed.VideoListResponse;

/**
 * Opens the details screen against the server stand-in, as the video list would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    static final MediaHostServer server = MediaHostServer.start();

    static VideoListResponse.Video video(int id) {
        // Ids are 1-based catalogue positions: video(1) is the entry at index 0, and an id outside
        // the list throws IndexOutOfBoundsException.
        return server.getCatalogue().get(id - 1);
    }

    static ActivityController<VideoDetailsActivity> screen(VideoListResponse.Video video) {
        Intent intent = new Intent().putExtra("pass_video_data", video).putExtra("VIDEO_POSITION", 4);
        // setup() takes the activity through create, start and resume, so the screen is resumed
        // when open() returns.
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
    }

    static VideoDetailsActivity open(VideoListResponse.Video video) {
        return screen(video).get();
    }

    static File downloaded(VideoListResponse.Video video) throws IOException {
        // Creates a zero-byte file named <title>_<id>.mp4 in the Video Status folder of external
        // storage, making the folder first; calling it again on the same video truncates the file.
        File file = new File(Environment.getExternalStorageDirectory(), "Video Status/" + video.getTitle() + "_" + video.getId() + ".mp4");
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        return file;
    }

    // Runs the main looper until the condition holds; answers come from other threads.
    static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of 20 ms looper time plus a 20 ms sleep, so about 20 s of wall time
        // before the test fails; the condition is first checked after one idle.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    static void click(View view) {
        view.performClick();
        // Idling runs the work the click posted, such as showing a dialog, before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The text views under a view, for dialogs and sheets that give their rows no id.
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                // Depth-first in child order, so the first match wins; null when nothing matches.
                if (found != null) return found;
            }
        return null;
    }

    @After
    public void resetStatics() throws ReflectiveOperationException {
        DownloadService.getDownloadMap().clear();
        // Download state is static in DownloadService, so it would otherwise survive into later
        // tests in the same JVM.
        DownloadService.activeDownloads.clear();
        // FileProvider keeps the roots that it read, but each test has its own storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // LocalBroadcastManager keeps the receivers of the screens that earlier tests left open.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        // With the singleton set to null, the next getInstance builds a new manager that has no
        // receivers.
        broadcasts.set(null, null);
        SplashActivity.interstitialAdUnitId = "";
        SplashActivity.bannerAdUnitId = "";
    }
}
