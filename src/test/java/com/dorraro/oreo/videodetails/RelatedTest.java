/*
 * Checks the related-videos list of the details screen against the shared server's catalogue, both
 * online and with the network switched off through the ConnectivityManager shadow. Taps are real
 * touch events, so the list's own item handling decides what starts.
 */
package com.dorraro.oreo.videodetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.VideoListResponse;

public class RelatedTest extends ScreenTest {
    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager.getActiveNetworkInfo()).setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up 10 ms apart at (5, 5) land on the first visible row of the list.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void listsTheOtherVideosOfTheCategoryAndOpensATappedOne() {
        VideoDetailsActivity activity = open(video(1));
        // Video 1's category holds two other videos, and they arrive from the server on another
        // thread.
        waitFor(() -> activity.mADetailsRvRelatedList.getChildCount() == 2);
        assertEquals("Forest Rain", activity.relatedVideos.get(0).getTitle());
        assertEquals("Ocean Waves", activity.relatedVideos.get(1).getTitle());
        tap(activity.mADetailsRvRelatedList);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The first row opens video 2 in a new details screen and finishes this one.
        assertEquals(2, ((VideoListResponse.Video) next.getSerializableExtra("pass_video_data")).getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedAnswerShowsItsMessage() {
        // Id 99 is not in the catalogue, so the server answers with a failure and the screen shows
        // its message as a toast.
        open(new Gson().fromJson("{\"id\": 99, \"title\": \"Gone\", \"views\": \"0\"}", VideoListResponse.Video.class));
        waitFor(() -> "Video not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offlineShowsRetryThatFetchesAgain() {
        setOnline(false);
        VideoDetailsActivity activity = open(video(4));
        // While offline the screen shows the retry button and a toast; once online, retry loads
        // video 4's single related video and hides the button.
        assertEquals(View.VISIBLE, activity.mBtnErrorRetry.getVisibility());
        assertEquals("No internet connection. Connect and tap Retry.", ShadowToast.getTextOfLatestToast());
        setOnline(true);
        click(activity.mBtnErrorRetry);
        waitFor(() -> activity.relatedVideos.size() == 1);
        assertEquals(View.GONE, activity.mBtnErrorRetry.getVisibility());
    }

    @Test
    public void offlineTapSaysNoInternet() {
        VideoDetailsActivity activity = open(video(1));
        waitFor(() -> activity.mADetailsRvRelatedList.getChildCount() == 2);
        setOnline(false);
        tap(activity.mADetailsRvRelatedList);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // With no connection the tap only shows a toast and starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
