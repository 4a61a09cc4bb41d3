/*
 * Binds the latest-posts row, where each item shows the post's medium image, title and user name.
 * A tap stores the title, image and content in the static Constant fields, then starts an intent
 * aimed at BlogDetailsFragment.class from the adapter's context. The list is HomeFragment's field,
 * refilled in place by the latest-post observer.
 */
package com.example.emntv.ui.home;

import android.content.Context;
import android.content.Intent;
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
import com.example.emntv.ui.blog.BlogDetailsFragment;

import java.util.List;

public class RecyclerviewLatestPostAdapter extends RecyclerView.Adapter<RecyclerviewLatestPostAdapter.MyViewHolder> {
  private List<Result_Model> list;
  Context context;

  public RecyclerviewLatestPostAdapter(Context context, List<Result_Model> list) {
    this.list = list;
    this.context = context;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.two_item_list, parent, false);

    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, final int position) {
    // Loads the medium image URL as given, with no size rewrite, unlike the artwork rows.
    String media = list.get(position).getMediumImage();
    Log.d("imageeee",media);
    Glide.with(context)
      .load(media)
      .placeholder(R.drawable.progress_animation)
      .into(holder.Thumbnail);

    // The views named Song_Name and Artist_Name hold the post title and the user name here.
    holder.Song_Name.setText(list.get(position).getTitle());
    holder.Artist_Name.setText(list.get(position).getUser_name());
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
      Thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
      Song_Name = (TextView) itemView.findViewById(R.id.title_name);
      Artist_Name = (TextView) itemView.findViewById(R.id.artist_name);

      itemView.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // A NO_POSITION read, seen just after a data change, makes the tap do nothing.
          int pos = getAdapterPosition();
          if (pos == RecyclerView.NO_POSITION) {
            return;
          }
            // The Constant fields are written before the intent starts, and each tap overwrites
            // the previous post's values.
            Constant.Title = list.get(pos).getTitle();
            Constant.CATEGORIES_IMAGE = list.get(pos).getMediumImage();
            Constant.Content = list.get(pos).getContent();
            context.startActivity(new Intent(context, BlogDetailsFragment.class));


        }
      });

    }
  }
}
