/*
 * Shows the detail screen for one collection: artwork, song and artist names, genre, country,
 * track count and price in a collapsing header, with its tracks in a list below. The id, names and
 * artwork URL come from static fields of Constant, and the view model is asked for data by that
 * id. When data arrives, the first result fills the header and is then removed, and the remaining
 * results reach the adapter through the shared result_list. Collapsing the app bar swaps the
 * toolbar title between the names and a blank.
 */
package com.example.emntv.ui.trackdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.emntv.Constant;
import com.example.emntv.Model.Result_Model;
import com.example.emntv.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

public class TrackDetailFragment extends Fragment {
    private CollapsingToolbarLayout collapsingToolbar;
    private Button Price;
    private TextView genre_and_all;
    /**
     * Owned here and handed to the adapter by reference, so filling or clearing it changes what
     * the adapter shows. It is cleared in onCreateView because a fragment instance can create its
     * view again after being on the back stack, and the instance keeps this list.
     */
    private ArrayList<Result_Model> result_list = new ArrayList<>();
    private RecyclerviewTrackDetailAdapter adapter;

    public static TrackDetailFragment newInstance() {
        return new TrackDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_track_detail, container, false);
        result_list.clear();
        TrackDetailViewModel mViewModel =
                ViewModelProviders.of(this).get(TrackDetailViewModel.class);
         collapsingToolbar = root.findViewById(R.id.collapsing);
         Toolbar toolbar = root.findViewById(R.id.toolbar);
        RecyclerView recyclerView = root.findViewById(R.id.rvToDoList);
        ImageView backdrop = root.findViewById(R.id.backdrop);
        ImageView backdrop1 = root.findViewById(R.id.backdrop1);
        TextView songNameArtistName = root.findViewById(R.id.song_name_artist_name);
         genre_and_all = root.findViewById(R.id.genre_and_all);
         Price = root.findViewById(R.id.price);
         toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewModel.init(Constant.ID);
        songNameArtistName.setText(Constant.Song_Name + "\n" + Constant.Artist_Name);
        System.out.println("xxxxxxxxxxxxxxxxx          " + Constant.ID);
        // Swaps the size segment of the artwork URL for a larger one, so ".../200x200bb.jpg"
        // becomes ".../600x600.jpg". A URL without that segment is loaded unchanged.
        String newStr = Constant.CATEGORIES_IMAGE.replace("/200x200bb", "/600x600");
        Glide.with(getActivity())
                .load(newStr)
                .placeholder(R.drawable.progress_animation)
                .into(backdrop);
        Glide.with(getActivity())
                .load(newStr)
                .placeholder(R.drawable.progress_animation)
                .into(backdrop1);
         toolbar.setNavigationOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStackImmediate());
        // The observer is registered before the adapter exists. This works because LiveData
        // delivers only once the view lifecycle has started, which is after onCreateView has
        // returned and adapter has been assigned.
        mViewModel.getData().observe(getViewLifecycleOwner(), response -> {
            // a failed request delivers null
            if (response == null) {
                return;
            }
            result_list.clear();
            List<Result_Model> res = response.getResults();
            result_list.addAll(res);
            // Index 0 is read without a check, so a response needs at least one result. That entry
            // holds the collection's own fields, and some of them are copied into Constant.
            Constant.Track_Count = result_list.get(0).getTrackCount();
            Constant.Genres = result_list.get(0).getPrimaryGenreName();
            String collection_price = result_list.get(0).getCollectionPrice();
            String currency = result_list.get(0).getCurrency();
            Constant.Country = result_list.get(0).getCountry();
            genre_and_all.setText("Genre: " + Constant.Genres + "\nRelease Date: " + Constant.Release_Date + "\nCountry: " + Constant.Country + "\nTrack Count: " + Constant.Track_Count + "\n" + Constant.Copyright);
            Price.setText(currency + " " + collection_price);
            // The collection entry is removed before notifying, so only the entries after it
            // become rows: five results give four rows.
            result_list.remove(0);
            adapter.notifyDataSetChanged();
        });
        adapter = new RecyclerviewTrackDetailAdapter(getActivity(), result_list);
        recyclerView.setAdapter(adapter);
        AppBarLayout appBarLayout = root.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read on the first callback and kept. verticalOffset runs from 0
                // when the bar is expanded down to minus the range when it is collapsed, so with a
                // range of 400, an offset of -400 sums to 0 and the title is shown.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(Constant.Song_Name + " " + Constant.Artist_Name);
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
        return root;
    }


}
