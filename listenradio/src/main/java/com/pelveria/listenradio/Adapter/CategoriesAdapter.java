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

/**
 * Binds each Cat_Model to a row that shows the category name and a short badge built from it.
 */
public class CategoriesAdapter  extends RecyclerView.Adapter<CategoriesAdapter.MyViewHolder> {

    private List<Cat_Model> list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public  TextView tag;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.textView);
            tag = (TextView) view.findViewById(R.id.substrig);
        }
    }


    public CategoriesAdapter(List<Cat_Model> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cat_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The name is trimmed first, so outer spaces never act as the separator. For example, "
        // Pop Rock " becomes "Pop Rock" and the badge becomes "PR".
        String cat_name = list.get(position).getCat_name().trim();
        String subString;
        // The badge is the first letter plus the letter after the first space, or else after the
        // first hyphen, so "Hip-Hop" gives "HH" and "Rock-" gives "R". With neither, it is the
        // first two characters, or the one of a one-letter name. An empty name gives "LR".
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

        // The name is parsed as HTML so that entities in category names render as characters.
        holder.title.setText(Html.fromHtml(cat_name));
        holder.tag.setText(subString);

    }




    @Override
    public int getItemCount() {
        return list.size();
    }

}
