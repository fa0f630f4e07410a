/*
 * Downloads one video for each queued intent on the IntentService worker thread and saves it as an
 * mp4 in a folder named after the app on external storage. Its static state is shared with the
 * screens. downloadMap holds the videos that are queued or running, keyed by full video URL.
 * activeDownloads holds the ids of running videos. canceled is a single flag that stops whichever
 * download is running. Progress and the final outcome go out as local "message_progress"
 * broadcasts, which carry the application extra the intent brought in.
 */
package com.dorraro.oreo.videodetails.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorraro.oreo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import unnamed.ApiService;
import unnamed.VideoListResponse.Video;

public class DownloadService extends IntentService {

    /**
     * Synchronized wrappers, because the worker thread and the main thread both read and write
     * these collections.
     */
    public static final Set<String> activeDownloads = Collections.synchronizedSet(new HashSet<>());
    private static final Map<String, Video> downloadMap = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * volatile, so a cancel set on the main thread is seen by the read loop on the worker.
     * onHandleIntent resets it at every start, so a cancel sent before a queued download begins
     * has no effect on that download.
     */
    private static volatile boolean canceled;

    public DownloadService() {
        super("DownloadService");
    }

    public static boolean isDownloading(String videoId) {
        return activeDownloads.contains(videoId);
    }

    public static void cancelDownload() {
        canceled = true;
    }

    public static Map<String, Video> getDownloadMap() {
        return downloadMap;
    }

    /**
     * Adds the entry, or replaces the one already stored under the video's full URL.
     */
    public static void queueVideo(Video video) {
        downloadMap.put(ApiService.BASE_URL + video.getVideoPath(), video);
    }

    /**
     * True only when no entry had that URL; asking again for a queued or running video returns
     * false and changes nothing.
     */
    public static boolean addToQueue(Video video) {
        return downloadMap.putIfAbsent(ApiService.BASE_URL + video.getVideoPath(), video) == null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Video video = (Video) intent.getSerializableExtra("video_details");
        String application = intent.getStringExtra("APPLICATION");
        String url = ApiService.BASE_URL + video.getVideoPath();
        String id = String.valueOf(video.getId());
        // The child starts with "/", but File still resolves it under the parent folder.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getString(R.string.app_name));
        // For example, title "Ocean Waves" with id 3 gives "Ocean Waves_3.mp4".
        File file = new File(folder, video.getTitle() + "_" + video.getId() + ".mp4");

        // The video is marked as queued and running before any I/O, so isDownloading is already
        // true while the connection opens.
        canceled = false;
        downloadMap.put(url, video);
        activeDownloads.add(id);
        boolean complete = false;
        String size = "";
        HttpURLConnection connection = null;
        try {
            folder.mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 goes through the catch like a network error: no file is
            // kept and Canceled is broadcast.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode());
            // The length is -1 when the server sends none; the size text then shows 0 and the
            // percent below stays 0.
            long total = connection.getContentLengthLong();
            size = Formatter.formatFileSize(this, Math.max(total, 0));
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = -1;
                int read;
                // The flag is checked before every read, so a cancel stops the loop within one
                // buffer.
                while (!canceled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // For example, 16384 of 49152 bytes gives 33. done * 100 is computed in long,
                    // so large files do not overflow.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // A broadcast goes out only when the whole percent changes, so there are at
                    // most 101 per download rather than one per 8 KB buffer.
                    if (percent != last) {
                        last = percent;
                        broadcast(video, "Downloading", percent, size, application);
                    }
                }
            }
            // A cancel that arrives after the last read still counts as not complete, so the file
            // is deleted.
            complete = !canceled;
        } catch (IOException e) {
            // A failed download ends like a canceled one.
        } finally {
            if (connection != null)
                connection.disconnect();
            if (!complete)
                file.delete();
            // Both shared entries are removed in every outcome, so isDownloading is false again
            // before the final broadcast.
            activeDownloads.remove(id);
            downloadMap.remove(url);
        }
        // Complete carries 100; Canceled carries 0 and also stands for failures.
        broadcast(video, complete ? "Complete" : "Canceled", complete ? 100 : 0, size, application);
    }

    /**
     * Receivers read these keys. The incoming extra is "APPLICATION", but it is sent on as
     * "Application", and v_id is an int.
     */
    private void broadcast(Video video, String status, int percent, String size, String application) {
        Intent intent = new Intent("message_progress");
        intent.putExtra("v_id", video.getId());
        intent.putExtra("v_title", video.getTitle());
        intent.putExtra("status", status);
        intent.putExtra("download", percent);
        intent.putExtra("filesize", size);
        intent.putExtra("Application", application);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
