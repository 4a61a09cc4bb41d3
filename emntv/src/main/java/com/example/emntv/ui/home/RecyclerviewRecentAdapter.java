/*
 * Binds the recent-releases row with the squer_item layout, showing artwork at its delivered size
 * and the song and artist names. A tap copies the entry's details and its URL-derived ID into the
 * static Constant fields, then asks MainActivity to open a TrackDetailFragment. The list is
 * HomeFragment's field, refilled in place.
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

public class RecyclerviewRecentAdapter extends RecyclerView.Adapter<RecyclerviewRecentAdapter.MyViewHolder> {
  private List<Result_Model> list;
  Context context;

  /**
   * context must be a MainActivity, because the click handler casts it.
   */
  public RecyclerviewRecentAdapter(Context context, List<Result_Model> list) {
    this.list = list;
    this.context = context;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.squer_item, parent, false);

    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, final int position) {
    // Unlike the banner and hot-tracks rows, this artwork URL is loaded without a size rewrite.
    String imageUrl = list.get(position).getArtworkUrl100();
    Log.d("imageeee",imageUrl);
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

    public ImageView Thumbnail;
    public TextView Song_Name, Artist_Name;

    public MyViewHolder(View itemView) {
      super(itemView);

      Thumbnail = (ImageView) itemView.findViewById(R.id.album_art);
      Song_Name = (TextView) itemView.findViewById(R.id.song_name);
      Artist_Name = (TextView) itemView.findViewById(R.id.artist_name);

      itemView.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // The position is read at tap time so it follows later list changes; NO_POSITION makes
          // the tap do nothing.
          int pos = getAdapterPosition();
          if (pos == RecyclerView.NO_POSITION) {
            return;
          }
          // Shared statics hold only the most recently tapped item.
          Constant.Artist_Name = list.get(pos).getArtistName();
          Constant.Song_Name = list.get(pos).getSong_name();
          Constant.CATEGORIES_IMAGE = list.get(pos).getArtworkUrl100();
          Constant.Release_Date = list.get(pos).getReleaseDate();
          Constant.Copyright = list.get(pos).getCopyright();

          // Example: "/album/name/123?i=456" splits to "/album/name/123", whose last segment "123"
          // becomes Constant.ID.
          String[] l = list.get(pos).getUrl().split("\\?");
          Uri uri = Uri.parse(l[0]);
          Constant.ID = uri.getLastPathSegment();

          ((MainActivity) context).CreateFragment(new TrackDetailFragment());
        }
      });

    }
  }
}
