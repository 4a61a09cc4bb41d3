/*
 * Binds a list of Result_Model items into grid cells showing artwork, song name and artist name,
 * loading the artwork through Glide at an enlarged URL. A tap on a cell copies that item's details
 * into static fields of Constant and then starts VideoFragment through an Intent. The list is held
 * by reference, so the owner changes its contents and calls notifyDataSetChanged to refresh.
 */
package com.example.emntv.ui.movies;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.emntv.Constant;
import com.example.emntv.Model.Result_Model;
import com.example.emntv.R;
import com.example.emntv.ui.videodetails.VideoFragment;

import java.util.List;

public class RecyclerviewMoviesAdapter extends RecyclerView.Adapter<RecyclerviewMoviesAdapter.MyViewHolder> {

    /**
     * Not copied: this is the fragment's own list object, so its size and items follow the
     * fragment's clear and addAll.
     */
    private List<Result_Model> list;
    /**
     * The fragments pass getActivity(), which is used both for Glide and for startActivity.
     */
    private Context context;

    public RecyclerviewMoviesAdapter(Context context, List<Result_Model> list) {
        this.list = list;
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerviewMoviesAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movies_item, parent, false);
        return new RecyclerviewMoviesAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerviewMoviesAdapter.MyViewHolder holder, final int position) {


        String thumb = list.get(position).getArtworkUrl100();
        // Request a larger artwork size than the one in the feed
        String replacedImage = thumb.replace("/200x200bb", "/300x300");
        Log.d("imageeee",thumb);

        Glide.with(context)
                .load(replacedImage)
                .placeholder(R.drawable.progress_animation)
                .into(holder.Thumbnail);

        holder.Song_Name.setText(list.get(position).getSong_name());
        holder.Artist_Name.setText(list.get(position).getArtistName());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Thumbnail;
        public TextView Song_Name, Artist_Name;

        MyViewHolder(View itemView) {
            super(itemView);
            Thumbnail = itemView.findViewById(R.id.album_art);
            Song_Name = itemView.findViewById(R.id.song_name);
            Artist_Name = itemView.findViewById(R.id.artist_name);

            itemView.setOnClickListener((View.OnClickListener) view -> {
                    // NO_POSITION is returned when the item was removed or the data changed and
                    // layout has not yet run, so such a tap is ignored instead of reading a wrong
                    // index.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Details are handed over through static Constant fields, not intent extras,
                    // and are set before startActivity; the image stored is the unresized feed
                    // URL.
                    Constant.ID = list.get(pos).getId();
                    Constant.Artist_Name = list.get(pos).getArtistName();
                    Constant.Song_Name = list.get(pos).getSong_name();
                    Constant.CATEGORIES_IMAGE = list.get(pos).getArtworkUrl100();
                    Constant.Release_Date = list.get(pos).getReleaseDate();
                    Constant.Copyright = list.get(pos).getCopyright();

                Intent intent = new Intent(context, VideoFragment.class);
                context.startActivity(intent);

            });

        }
    }
}
