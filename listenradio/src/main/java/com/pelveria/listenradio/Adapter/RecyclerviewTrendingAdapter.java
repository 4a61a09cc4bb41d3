/*
 * Shows trending stations as a view count and a banner image per row. Unlike the popular list, the
 * picture comes from the entry's channel banner, not its channel image.
 */
package com.pelveria.listenradio.Adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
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

public class RecyclerviewTrendingAdapter extends RecyclerView.Adapter<RecyclerviewTrendingAdapter.MyViewHolder> {
    private List<Popular_Model> list;
    Context context;

    public RecyclerviewTrendingAdapter(Context context, List<Popular_Model> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trending_iitem, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String Views = list.get(position).getView();

        // The view count is parsed as HTML before display.
        holder.Views.setText(Html.fromHtml(Views));

        // The URL is Constant.RadioImage followed by the banner name; Glide centre-crops it and
        // shows the app icon until it loads.
        Glide.with(context).load(Constant.RadioImage+list.get(position).getChannel_banner()).apply(RequestOptions.centerCropTransform().placeholder(R.drawable.appicon)).into(holder.Thumbnail);
       // Logs the same URL that was built for the load, so a failing banner address can be read
       // from the debug log.
       Log.d("imageeee", Constant.RadioImage+list.get(position).getChannel_banner());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the thumbnail and view-count views once per trending_iitem row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView Thumbnail;
        TextView Views;


        public MyViewHolder(View view) {
            super(view);



            Thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            Views = (TextView) view.findViewById(R.id.views);


        }
    }
}
