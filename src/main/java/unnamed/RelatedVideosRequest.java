/*
 * Request body for api/related_videos; Gson sends the single id as video_id.
 */
package unnamed;

public class RelatedVideosRequest {
    private final int videoId;

    public RelatedVideosRequest(int videoId) {
        this.videoId = videoId;
    }

    public int getVideoId() {
        return videoId;
    }
}
