/*
 * Fills rows of popular stations from Popular_Model entries: the name and view count are parsed as
 * HTML, and the station image is loaded with Glide from Constant.RadioImage plus the entry's image
 * name.
 */
package com.pelveria.listenradio.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelveria.listenradio.R;
import com.pelveria.listenradio.Utils.Constant;
import com.pelveria.listenradio.Utils.Popular_Model;

import java.util.List;

public class RecyclerviewPopularAdapter extends RecyclerView.Adapter<RecyclerviewPopularAdapter.MyViewHolder> {
    private List<Popular_Model> list;
    /**
     * Scratch field for the view count of the row being bound; every bind overwrites it, and only
     * onBindViewHolder reads it.
     */
    String view ="";

    Context context;

    /**
     * Holds the title, thumbnail and view-count views, found once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView Thumbnail;
        public TextView views;


        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            Thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            views = (TextView) view.findViewById(R.id.views);


        }
    }


    /**
     * In the code here, the context is used only for the Glide loads.
     */
    public RecyclerviewPopularAdapter(Context context , List<Popular_Model> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_category_row_two, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String chnl_name = list.get(position).getChannel_name();
        view = list.get(position).getView();

        holder.title.setText(Html.fromHtml(chnl_name));
        // A null view count empties the TextView, so a recycled row does not keep the count of
        // the item it showed before.
        if (view!=null) {
            holder.views.setText(Html.fromHtml(view));
        } else {
            holder.views.setText("");
        }
        // The URL is Constant.RadioImage with the entry's image name appended as is. Glide ties
        // the request to the given context, shows the app icon until the image arrives and
        // centre-crops it into the thumbnail.
        Glide.with(context).load(Constant.RadioImage+list.get(position).getChannel_image()).apply(RequestOptions.centerCropTransform().placeholder(R.drawable.appicon)).into(holder.Thumbnail);


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

}
