/*
 * Binds a list of Result_Model tracks to rows of the track_item layout, showing each track's name,
 * price and a minutes:seconds duration. The adapter keeps the list it is given by reference, so
 * the owner can change that list and then call notifyDataSetChanged. Tapping a row passes the
 * whole list and the tapped position to MainActivity.SetList and collapses the sliding panel.
 */
package com.example.emntv.ui.trackdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.emntv.MainActivity;
import com.example.emntv.Model.Result_Model;
import com.example.emntv.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

public class RecyclerviewTrackDetailAdapter extends RecyclerView.Adapter<RecyclerviewTrackDetailAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied, so binding and getItemCount always read the owner's current
     * contents after a notify call.
     */
    private List<Result_Model> list;
    /**
     * Must be a MainActivity, because the row click casts it to one; any other Context would throw
     * ClassCastException on tap.
     */
    private Context context;

    RecyclerviewTrackDetailAdapter(Context context, List<Result_Model> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.track_item, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.Track_Name.setText(list.get(position).getTrackName());
        // The "USD" prefix is fixed text; the item's own currency is not read here.
        holder.Price.setText("USD " + list.get(position).getTrackPrice());
        try {
            // The duration is a string of milliseconds. For example, "215000" is 215 s, which
            // shows as 3 minutes and 35 seconds ("3:35"), and "185000" shows "3:05". A missing or
            // non-numeric value is caught and the time text is cleared.
            long milliseconds = Long.parseLong(list.get(position).getTrackTimeMillis());
            long minutes = ((milliseconds / 1000) / 60);
            long seconds = (milliseconds / 1000) % 60;
            holder.Track_Time.setText(minutes + ":" + (seconds < 10 ? "0" : "") + seconds);
        } catch (NumberFormatException nfe) {
            // Clearing the text stops a recycled holder from keeping the duration of the row it
            // showed before.
            holder.Track_Time.setText("");

        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView Track_Name, Track_Time, Price;
        ImageView Play_Pause;

        MyViewHolder(View v) {
            super(v);
            Track_Name = v.findViewById(R.id.track_name);
            Track_Time = v.findViewById(R.id.track_time);
            Price = v.findViewById(R.id.price);
            Play_Pause = v.findViewById(R.id.play_pause);
            itemView.setOnClickListener(v1 -> {
                // The position is read at click time rather than captured at bind, so a row that
                // has moved reports where it is now. NO_POSITION means the item is being removed
                // or the data is mid-update, so that click is dropped.
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                ((MainActivity) context).SetList(list, pos);
                MainActivity.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            });

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
