/*
 * Shows a list of track entries as tiles, each with artwork, song name and artist name, and opens
 * a track detail screen when a tile is tapped. The owning fragment passes in its list and keeps
 * adding to it, so the adapter reads that same list object and draws what it holds after each
 * notify. On a tap the holder copies the chosen entry into static fields of Constant and then asks
 * MainActivity to show a new TrackDetailFragment. Those fields are all written before that call.
 */
package com.example.emntv.ui.home;

import android.content.Context;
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
import com.example.emntv.MainActivity;
import com.example.emntv.Model.Result_Model;
import com.example.emntv.R;
import com.example.emntv.ui.trackdetail.TrackDetailFragment;

import java.util.List;

public class RecyclerviewTopSongsAdapter extends RecyclerView.Adapter<RecyclerviewTopSongsAdapter.MyViewHolder> {

    private List<Result_Model> list;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
         ImageView Thumbnail ;
        public TextView Song_Name ;
        public TextView Artist_Name ;


        MyViewHolder(View view) {
            super(view);

            Thumbnail =  view.findViewById(R.id.album_art);
            Song_Name = view.findViewById(R.id.song_name);
            Artist_Name = view.findViewById(R.id.artist_name);

            view.setOnClickListener(v -> {
                // Position is NO_POSITION (-1) while the item is being removed or the adapter is
                // between updates; returning then keeps list.get from being called with -1.
                int itempos = getAdapterPosition();
                if (itempos == RecyclerView.NO_POSITION) {
                    return;
                }
                Constant.Artist_Name = list.get(itempos).getArtistName();
                Constant.Song_Name = list.get(itempos).getSong_name();
                Constant.CATEGORIES_IMAGE = list.get(itempos).getArtworkUrl100();
                Constant.Release_Date = list.get(itempos).getReleaseDate();
                Constant.Copyright = list.get(itempos).getCopyright();
                String url = list.get(itempos).getUrl();
                // Only the text before the first "?" is parsed, so a URL ending in /123?x=1 gives
                // 123 as the ID; a URL with no "?" is kept whole.
                String[] parts = url.split("\\?");
                Uri uri = Uri.parse(parts[0]);
                Constant.ID = uri.getLastPathSegment();

                ((MainActivity)context).CreateFragment(new TrackDetailFragment());


            });
        }
    }

    /**
     * The context must be a MainActivity, because a tap casts it to one. The list is stored by
     * reference, so entries the caller adds later appear after notifyDataSetChanged.
     */
    RecyclerviewTopSongsAdapter(Context context,List<Result_Model> list)
    {
        this.list = list ;
        this.context = context ;
    }



    @androidx.annotation.NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tab_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        String track_Artwork = list.get(position).getArtworkUrl100() ;
        // Asks for a larger image by swapping the size segment, e.g. ".../200x200bb.png" becomes
        // ".../300x300.png"; a URL without "/200x200bb" loads unchanged. The log shows the URL
        // before the swap.
        String trackArtwork = track_Artwork.replace("/200x200bb", "/300x300");
        Log.d("imageeee", track_Artwork);
        // Glide shows the progress animation until the image arrives, and a new load into a
        // recycled holder's ImageView replaces any load still pending for it.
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
