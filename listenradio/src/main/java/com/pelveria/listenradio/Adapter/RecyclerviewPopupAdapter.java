/*
 * Lists comments from Pop_Item_Model entries, showing each one's name, comment text and creation
 * time as plain text beside a short badge drawn from the name.
 */
package com.pelveria.listenradio.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveria.listenradio.R;
import com.pelveria.listenradio.Utils.Pop_Item_Model;

import java.util.List;

public class RecyclerviewPopupAdapter extends RecyclerView.Adapter<RecyclerviewPopupAdapter.MyViewHolder> {

    private List<Pop_Item_Model> list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView Name;
        /**
         * Although named Image, this is a TextView and shows the badge letters.
         */
        public TextView Image;

        public TextView Comment;

        public TextView Time;
        /**
         * Looks up the name, comment, time and badge views once per inflated popup_comment_item
         * row.
         */
        public MyViewHolder(View view) {
            super(view);
            Name = (TextView) view.findViewById(R.id.pop_name);
            Comment = (TextView) view.findViewById(R.id.pop_commnt);
            Time = (TextView) view.findViewById(R.id.pop_timee);
            Image = (TextView) view.findViewById(R.id.substrig);



        }
    }


    /**
     * Stores the caller's list reference, so later changes to it show after the caller notifies
     * the adapter.
     */
    public RecyclerviewPopupAdapter(List<Pop_Item_Model> list) {
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.popup_comment_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String name = list.get(position).getName();
        String comment = list.get(position).getComment();

        String created_at = list.get(position).getCreated_at();


        String subString ;
        // The name is not trimmed. The badge is the first letter plus the letter after the first
        // space, or else after the first hyphen, so "Ann Lee" gives "AL" and "Ann " gives "A".
        if (name.contains(" "))
        {
            int index= name.indexOf(" ");
            subString = name.substring(0, 1) + name.substring(index + 1, Math.min(index + 2, name.length()));



        }
        else if (name.contains("-"))
        {

            int index= name.indexOf("-");
            subString = name.substring(0, 1) + name.substring(index + 1, Math.min(index + 2, name.length()));

        }
        else
        {
            // An empty name gets "LR" so the badge is never blank.
            if(name.equalsIgnoreCase(""))
            {
                subString = "LR";
            }
            else
            {
                // Without a space or hyphen only one letter is used, unlike the two-letter badge
                // in the category and notify lists: "Ann" gives "A".
                subString = name.substring(0, 1);

            }

        }

        // Name, comment and time are set as given, without HTML parsing, so created_at shows in
        // whatever format the entry holds.
        holder.Name.setText(name);
        holder.Image.setText(subString);
        holder.Comment.setText(comment);
        holder.Time.setText(created_at);


    }




    @Override
    public int getItemCount() {
        return list.size();
    }

}
