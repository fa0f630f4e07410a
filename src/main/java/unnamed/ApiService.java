/*
 * Retrofit interface for the app's three POST endpoints, each sending its request object as a JSON
 * body; BaseActivity builds the implementation on BASE_URL.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's API on https://media-host.example/Video%20Status/public/. JSON names are the fields'
 * names in snake case.
 */
public interface ApiService {
    /**
     * Retrofit requires a base URL ending in a slash. The same prefix is put before relative video
     * and thumbnail paths elsewhere.
     */
    String BASE_URL = "https://media-host.example/Video%20Status/public/";

    @POST("api/related_videos")
    Call<VideoListResponse> getRelatedVideos(@Body RelatedVideosRequest request);

    @POST("api/report_video")
    Call<BasicResponse> reportVideo(@Body ReportRequest request);

    @POST("api/add_video_view")
    Call<BasicResponse> addVideoView(@Body VideoViewRequest request);
}
