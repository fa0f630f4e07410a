/*
 * Answer of the video list calls: the base success flag and message plus a list of videos, filled
 * by Gson. Video is Serializable so a whole video can travel as an Intent extra, as
 * DownloadService reads it under "video_details".
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class VideoListResponse extends BasicResponse {
    /**
     * Gson leaves missing fields at their default, so this is null when the JSON has no videos
     * key.
     */
    private List<Video> videos;

    public VideoListResponse(boolean success, String message, List<Video> videos) {
        super(success, message);
        this.videos = videos;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public static class Video implements Serializable {
        private int id;
        private String title;
        private String category;
        /**
         * Kept as the server's text, shown as given with " views" after it; setViews is the only
         * field that can change after parsing.
         */
        private String views;
        /**
         * Relative path; callers put BASE_URL in front of it both to fetch the video and as the
         * download queue key.
         */
        private String videoPath;
        private String thumbnailPath;
        private String fileSize;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCategory() {
            return category;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public String getFileSize() {
            return fileSize;
        }
    }
}
