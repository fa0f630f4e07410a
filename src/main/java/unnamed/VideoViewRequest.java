/*
 * Mutable request body for api/add_video_view. Gson sends device_id, type and video_id, leaving
 * out any string that was never set.
 */
package unnamed;

public class VideoViewRequest {
    private String deviceId;
    private String type;
    private int videoId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
