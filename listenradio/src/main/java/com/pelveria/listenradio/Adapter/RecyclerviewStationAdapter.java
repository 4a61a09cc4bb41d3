/*
 * Binds Popular_Model entries into station rows: the name is parsed as HTML, the country is shown
 * as plain text and the station image is loaded with Glide, with the app icon as placeholder.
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

public class RecyclerviewStationAdapter extends RecyclerView.Adapter<RecyclerviewStationAdapter.MyViewHolder> {

    private List<Popular_Model> list;
    Context context;

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String title = list.get(position).getChannel_name();
        holder.title.setText(Html.fromHtml(title));
        // The country text goes in unparsed, into the view with id place.
        holder.tag.setText(list.get(position).getCountry());

        // The image URL is Constant.RadioImage followed by the entry's channel image, the same
        // rule as the popular list; the request follows the context passed to the constructor.
        Glide.with(context).load(Constant.RadioImage+list.get(position).getChannel_image()).apply(RequestOptions.centerCropTransform().placeholder(R.drawable.appicon)).into(holder.Thumbnail);


    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    public RecyclerviewStationAdapter(Context context, List<Popular_Model> list) {
        this.list = list;
        this.context = context;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public  TextView tag;
        public ImageView Thumbnail;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.staion_name);
            Thumbnail = (ImageView) view.findViewById(R.id.station_image);
            tag = (TextView) view.findViewById(R.id.place);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout parameters from station_cat_item apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.station_cat_item, parent, false);
        return new MyViewHolder(itemView);
    }

}
