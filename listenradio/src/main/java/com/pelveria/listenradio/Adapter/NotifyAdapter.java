/*
 * Lists notifications, each a Cat_Model shown as a title, a message body and a short letter badge
 * worked out from the title text.
 */
package com.pelveria.listenradio.Adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveria.listenradio.R;
import com.pelveria.listenradio.Utils.Cat_Model;

import java.util.List;

public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.MyViewHolder> {

    private List<Cat_Model> list;

    /**
     * Holds the title, message and badge views of one notify_item row, looked up once when the row
     * is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView Body;
        public TextView tag;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.not_staion_name);
            Body = (TextView) view.findViewById(R.id.not_place);
            tag = (TextView) view.findViewById(R.id.not_substrig);
        }
    }


    /**
     * Stores the caller's list reference, so items added to it later show only after the caller
     * notifies this adapter.
     */
    public NotifyAdapter(List<Cat_Model> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notify_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Unlike CategoriesAdapter, the name is not trimmed, so a leading space counts: " Jazz"
        // has its space at index 0 and gives the badge " J".
        String cat_name = list.get(position).getCat_name();
        String messg = list.get(position).getMessage();

        String subString;
        // The badge is the first letter plus the letter after the first space, or else after the
        // first hyphen, if there is one ("Rock-" gives "R"). With neither, it is the first two
        // characters, or the one of a one-letter name. An empty name gives "LR".
        if (cat_name.contains(" ")) {
            int index = cat_name.indexOf(" ");
            subString = cat_name.substring(0, 1) + cat_name.substring(index + 1, Math.min(index + 2, cat_name.length()));


        } else if (cat_name.contains("-")) {

            int index = cat_name.indexOf("-");
            subString = cat_name.substring(0, 1) + cat_name.substring(index + 1, Math.min(index + 2, cat_name.length()));

        } else {
            if (cat_name.equalsIgnoreCase("")) {
                subString = "LR";
            } else {
                subString = cat_name.substring(0, Math.min(2, cat_name.length()));

            }
        }


        // The title is rendered as HTML but the badge comes from the raw text, so "R&amp;B" shows
        // as "R&B" while its badge is "R&".
        holder.title.setText(Html.fromHtml(cat_name));
        holder.tag.setText(subString);
        // The message is set as plain text, with no HTML parsing.
        holder.Body.setText(messg);

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

}
