/*
 * Mutable request body for api/report_video, filled through setters and sent by Gson as video_id,
 * report_type and message. Strings never set stay null, and Gson leaves them out of the JSON; the
 * id defaults to 0.
 */
package unnamed;

public class ReportRequest {
    private int videoId;
    private String reportType;
    private String message;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
