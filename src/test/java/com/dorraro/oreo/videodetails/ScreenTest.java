package com.dorraro.oreo.videodetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(server.getCatalogue().get(id - 1)), VideoListResponse.Video.class);
    }

    static VideoDetailsActivity open(VideoListResponse.Video video) {
        Intent intent = new Intent().putExtra("pass_video_data", video);
        ActivityController<VideoDetailsActivity> controller = Robolectric.buildActivity(VideoDetailsActivity.class, intent);
        return controller.setup().get();
    }

    // Runs the main looper until the condition holds; answers come from other threads.
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
