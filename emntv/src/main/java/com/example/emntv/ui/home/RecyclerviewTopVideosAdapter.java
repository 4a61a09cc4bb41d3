package com.example.emntv.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.emntv.Constant;
import com.example.emntv.Model.Result_Model;
import com.example.emntv.R;
import com.example.emntv.ui.videodetails.VideoFragment;

import java.util.List;

public class RecyclerviewTopVideosAdapter extends RecyclerView.Adapter<RecyclerviewTopVideosAdapter.MyViewHolder> {
    private List<Result_Model> list;
    Context context ;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Thumbnail;
        public TextView Song_Name;
        public TextView Artist_Name;

        public MyViewHolder(View view) {
            super(view);

            Thumbnail = (ImageView) view.findViewById(R.id.album_art);
            Song_Name = (TextView) view.findViewById(R.id.song_name);
            Artist_Name = (TextView) view.findViewById(R.id.artist_name);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION (-1) means the item is being removed or the adapter is
                    // mid-update; returning keeps list.get from receiving -1.
                    int itempos = getAdapterPosition() ;
                    if (itempos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Taken from getId, not from the last path segment of the URL as the songs
                    // adapter does.
                    Constant.ID = list.get(itempos).getId();
                    Constant.Artist_Name = list.get(itempos).getArtistName();
                    Constant.Song_Name = list.get(itempos).getSong_name();
                    Constant.CATEGORIES_IMAGE = list.get(itempos).getArtworkUrl100();
                    Constant.Release_Date = list.get(itempos).getReleaseDate();
                    Constant.Copyright = list.get(itempos).getCopyright();
                    String url = list.get(itempos).getUrl();
                    // Splitting on the escaped "?" leaves the text before the first "?" in
                    // parts[0]; a URL without one stays whole.
                    String[] parts = url.split("\\?");
                    Uri uri = Uri.parse(parts[0]);
                    // Uses the context the fragment passed in, which is its activity, to start the
                    // screen.
                    Intent intent = new Intent(context, VideoFragment.class);
                    context.startActivity(intent);


                }
            });

        }
    }


    /**
     * The list is kept by reference, so later additions by the fragment show once it calls
     * notifyDataSetChanged.
     */
    public RecyclerviewTopVideosAdapter(Context context,List<Result_Model> list) {
        this.list = list;
        this.context = context ;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tab_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        String track_Artwork = list.get(position).getArtworkUrl100() ;
        // Requests a larger image, e.g. ".../200x200bb.png" becomes ".../300x300.png"; URLs
        // lacking "/200x200bb" are loaded as they are. The log records the URL before the swap.
        String trackArtwork = track_Artwork.replace("/200x200bb", "/300x300");
        Log.d("imageeee", track_Artwork);
        Glide.with(context)
                .load(trackArtwork)
                .placeholder(R.drawable.progress_animation)
                .into(holder.Thumbnail);
        holder.Song_Name.setText(list.get(position).getSong_name());
        holder.Artist_Name.setText(list.get(position).getArtistName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
