/*
 * Binds the hot-tracks row. Each square item shows artwork scaled to 300x300 and the song and
 * artist names. A tap stores the entry's details and its URL-derived ID in the static Constant
 * fields, then asks MainActivity to open a TrackDetailFragment. The list is HomeFragment's field,
 * refilled in place.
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

public class RecyclerviewHotTracksAdapter extends RecyclerView.Adapter<RecyclerviewHotTracksAdapter.MyViewHolder> {
  private List<Result_Model> list;
  private Context context;

  /**
   * context must be a MainActivity, because the click handler casts it.
   */
  public RecyclerviewHotTracksAdapter(Context context, List<Result_Model> list) {
    this.list = list;
    this.context = context;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The same squer_item layout is used by the recent-releases row; artwork goes into the
    // album_art view.
    View itemView = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.squer_item, parent, false);

    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, final int position) {
    String imageUrl = list.get(position).getArtworkUrl100();
    // Example: ".../200x200bb.jpg" becomes ".../300x300.jpg"; a URL without that segment is loaded
    // as given.
    imageUrl = imageUrl.replace("/200x200bb", "/300x300");
    Log.d("imageeee",list.get(position).getArtworkUrl100());
    Glide.with(context)
      .load(imageUrl)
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

    ImageView Thumbnail;
    public TextView Song_Name, Artist_Name;

    MyViewHolder(View itemView) {
      super(itemView);

      Thumbnail = itemView.findViewById(R.id.album_art);
      Song_Name = itemView.findViewById(R.id.song_name);
      Artist_Name = itemView.findViewById(R.id.artist_name);

      itemView.setOnClickListener(view -> {
            // Reads the position at click time; NO_POSITION, seen right after a data change, makes
            // the tap do nothing.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // Each tap overwrites the shared statics, so only the last tapped track's details
            // remain.
            Constant.Artist_Name = list.get(pos).getArtistName();
            Constant.Song_Name = list.get(pos).getSong_name();
            Constant.CATEGORIES_IMAGE = list.get(pos).getArtworkUrl100();
            Constant.Release_Date = list.get(pos).getReleaseDate();
            Constant.Copyright = list.get(pos).getCopyright();

            // Text before the first "?" is parsed and its last path segment becomes the ID, so
            // "/album/name/123?i=456" yields "123".
            String[] l = list.get(pos).getUrl().split("\\?");
            Uri uri = Uri.parse(l[0]);
            Constant.ID = uri.getLastPathSegment();

            ((MainActivity) context).CreateFragment(TrackDetailFragment.newInstance());

          }
      );
    }
  }


}
