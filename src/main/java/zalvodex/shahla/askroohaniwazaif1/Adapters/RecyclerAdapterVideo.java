/*
 * Backs a RecyclerView of videos. onCreateViewHolder inflates video_row and keeps its title and
 * thumbnail views in a MyViewHolder, and onBindViewHolder fills them from the list entry at the
 * row's position and sets that row's click handler. The list is held by reference as passed in,
 * and its size is the row count. The context is kept only to start the viewing activity when a row
 * is tapped.
 */
package zalvodex.shahla.askroohaniwazaif1.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zalvodex.shahla.askroohaniwazaif1.Models.Video;
import zalvodex.shahla.askroohaniwazaif1.R;

/**
 * One row a video: its thumbnail and title. Tapping a row opens the video's url.
 */
public class RecyclerAdapterVideo extends RecyclerView.Adapter<RecyclerAdapterVideo.MyViewHolder> {
    private List<Video> VideoList;
    private Context context;

    /**
     * Looks up the two child views once per inflated row, so binding does no findViewById; binding
     * runs again each time a row is reused for another position.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }

    public RecyclerAdapterVideo(List<Video> VideoList, Context context) {
        this.VideoList = VideoList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener below captures the video of this bind; a reused holder gets
        // a new listener on its next bind.
        final Video video = VideoList.get(position);
        holder.title.setText(video.getTitle());
        // A thumbnail that failed to load or decode leaves the image empty.
        holder.thumbnail.setImageBitmap(RecyclerViewAdapterAllQuestion.StringToBitMap(video.getThumbnail()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.getUrl())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return VideoList.size();
    }
}
