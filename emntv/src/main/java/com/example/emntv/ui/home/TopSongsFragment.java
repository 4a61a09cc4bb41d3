/*
 * Shows the top-songs feed as a two-row grid scrolling sideways, with the same flow as the album
 * screen. onCreateView clears the fragment's list, gives it to a RecyclerviewTopSongsAdapter and
 * observes TopSongsViewModel's LiveData. Every non-null Home_Model appends its results to that
 * list and triggers a full redraw, and a tile tap opens the track detail screen.
 * TopSongsViewModel.init has to come before getData, which is null until then.
 */
package com.example.emntv.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.emntv.Model.Home_Model;
import com.example.emntv.Model.Result_Model;
import com.example.emntv.R;

import java.util.ArrayList;
import java.util.List;

public class TopSongsFragment extends Fragment {

    //Recyclerview
    private RecyclerviewTopSongsAdapter adapter;
    /**
     * Outlives the fragment's view and is shared with the adapter, which reads it directly.
     */
    private List<Result_Model> List = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view =  inflater.inflate(R.layout.fragment_top_songs, container, false);

            // A rebuilt view registers a fresh observer, which is handed the LiveData's latest
            // value at once; without this clear those results would be appended a second time.
            List.clear();

        TopSongsViewModel topSongsViewModel = ViewModelProviders.of(this).get(TopSongsViewModel.class);
        RecyclerView recyclerView = view.findViewById(R.id.top_list);
        // Two spans in HORIZONTAL orientation lay tiles out in two rows.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(),2, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        topSongsViewModel.init();
        // Registered before the adapter is assigned. That works because delivery waits until the
        // view is started, after onCreateView returns. The observer goes with the view.
        topSongsViewModel.getData().observe(getViewLifecycleOwner(), new Observer<Home_Model>() {


            @Override
            public void onChanged(Home_Model homeModel) {
                // a failed request delivers null
                if (homeModel == null) {
                    return;
                }
                List<Result_Model> list = homeModel.getFeed().getResults();
                List.addAll(list);
                // Redraws every tile, since which range was appended is not recorded.
                adapter.notifyDataSetChanged();

            }

        });
        adapter = new RecyclerviewTopSongsAdapter(getActivity(), List);
        recyclerView.setAdapter(adapter);
        return view ;
    }
}
