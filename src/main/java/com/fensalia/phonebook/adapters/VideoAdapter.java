/*
 * Shows videos as rows with a thumbnail and title, in one of two layouts, and reports taps by
 * position. The isFullWidth flag, fixed at construction, picks video_full_screen or video_view for
 * every row. Binding loads the thumbnail with Glide through the stored context and sets the title.
 * Each holder forwards row clicks to VideoClickListener with its current adapter position.
 */
package com.fensalia.phonebook.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensalia.phonebook.R;
import com.fensalia.phonebook.phonebookmodels.VideoModel;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    ArrayList<VideoModel>videoModels=new ArrayList<>();
    Context context;
    VideoClickListener videoClickListener;
    /**
     * Fixed for the adapter's life, so every row uses the same layout; there is one view type, and
     * getItemViewType is not overridden.
     */
    boolean isFullWidth;
    public interface VideoClickListener{
        void onVideoClick(int position);
    }

    public VideoAdapter(ArrayList<VideoModel> videoModels, Context context,VideoClickListener clickListener, boolean isFullWidth) {
        this.videoModels = videoModels;
        this.context = context;
        this.videoClickListener=clickListener;
        this.isFullWidth=isFullWidth;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Both layouts must contain video_text_view and video_image_view, since VideoHolder looks
        // up the same ids in either one.
        if (isFullWidth){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_full_screen,parent,false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_view,parent,false);
        }
        return new VideoHolder(view,videoClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        VideoModel model=videoModels.get(position);
        // Glide loads the thumbnail URL with the constructor's context; if the load fails, the
        // launcher icon is shown instead.
        Glide.with(context).load(model.getThumbnail()).error(R.mipmap.ic_launcher).into(holder.video_image_view);
        holder.video_text_view.setText(model.getTitle());
    }

    @Override
    public int getItemCount() {
        return videoModels.size();
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        TextView video_text_view;
        ImageView video_image_view;
        VideoClickListener clickListener;
        public VideoHolder(@NonNull View itemView,VideoClickListener clickListener) {
            super(itemView);
            video_text_view=itemView.findViewById(R.id.video_text_view);
            video_image_view=itemView.findViewById(R.id.video_image_view);
            this.clickListener=clickListener;
            // The listener is attached once per holder and reads the position when clicked, so a
            // recycled holder reports its current row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onVideoClick(getAdapterPosition());
                }
            });
        }
    }
}
