/*
 * Opens the details screen for a random catalogue video, waits until the related list's progress
 * bar is gone, then prints the title, the views text and each related title.
 */
package com.dorraro.oreo.videodetails;

import android.view.View;

import org.junit.Test;

import java.util.List;
import java.util.Random;

import unnamed.VideoListResponse;

/**
 * The README's start command: the details screen of a catalogue video chosen at random,
 * against the server stand-in, printed as the screen shows it.
 */
public class StartApp extends ScreenTest {
    @Test
    public void start() {
        List<VideoListResponse.Video> catalogue = server.getCatalogue();
        // Random has no seed, so each run may show a different video.
        VideoDetailsActivity activity = open(catalogue.get(new Random().nextInt(catalogue.size())));
        waitFor(() -> activity.mProgressBarRelated.getVisibility() == View.GONE);
        System.out.println("Title:   " + activity.mADetailsTxtVideoTitleDetails.getText());
        System.out.println("Views:   " + activity.mADetailsTxtCategoryAndViewCountDetails.getText());
        for (VideoListResponse.Video related : activity.relatedVideos)
            System.out.println("Related: " + related.getTitle());
    }
}
