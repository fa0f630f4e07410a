/*
 * Feeds a RecyclerView with the related videos it is given, one item_related_video row per video.
 * Rows are inflated through the activity. Binding fills the title and view count and starts a
 * thumbnail load through the activity's loadImage, which uses one placeholder for both loading and
 * error. The list is held by reference, not copied, so its owner must call the adapter's notify
 * methods after changing it.
 */
package com.dorraro.oreo.videodetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorraro.oreo.R;

import java.util.List;

import unnamed.ApiService;
import unnamed.BaseActivity;
import unnamed.VideoListResponse;

public class RelatedVideoAdapter extends RecyclerView.Adapter<RelatedVideoAdapter.ViewHolder> {
    private final BaseActivity activity;
    private final List<VideoListResponse.Video> videos;

    public RelatedVideoAdapter(BaseActivity activity, List<VideoListResponse.Video> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row gets layout params from it.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_related_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoListResponse.Video video = videos.get(position);
        holder.title.setText(video.getTitle());
        // For example, views "1.2K" gives "1.2K views", and a null count gives "null views".
        holder.views.setText(String.format("%s views", video.getViews()));
        // Thumbnail paths are relative, so BASE_URL is put in front of them.
        activity.loadImage(activity, holder.thumbnail, ApiService.BASE_URL + video.getThumbnailPath(), R.drawable.image_placeholder, R.drawable.image_placeholder);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title, views;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.itemRelated_ivThumbnail);
            title = itemView.findViewById(R.id.itemRelated_txtTitle);
            views = itemView.findViewById(R.id.itemRelated_txtViews);
        }
    }
}
