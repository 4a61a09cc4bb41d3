/*
 * Shows the top-album feed as a two-row grid that scrolls sideways. onCreateView empties the
 * fragment's list, hands it to a RecyclerviewTopSongsAdapter, and observes TopAlbumViewModel's
 * LiveData. Each non-null Home_Model delivered has its results appended to that same list, after
 * which the adapter redraws. init must run before getData, which returns null until then.
 */
package com.example.emntv.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.emntv.Model.Home_Model;
import com.example.emntv.Model.Result_Model;
import com.example.emntv.R;

import java.util.ArrayList;
import java.util.List;

public class TopAlbumFragment extends Fragment {
    View view ;

    //Recyclerview
    private RecyclerviewTopSongsAdapter adapter;
    /**
     * Lives as long as the fragment instance, across rebuilds of its view, and is shared with the
     * adapter by reference.
     */
    private List<Result_Model> List = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view =  inflater.inflate(R.layout.fragment_top_songs, container, false);

        // When the view is rebuilt, for example on return from the back stack, the new observer
        // gets the LiveData's current value again, so clearing first stops the results being added
        // twice.
        List.clear();

        TopAlbumViewModel topAlbumViewModel = ViewModelProviders.of(this).get(TopAlbumViewModel.class);
        RecyclerView recyclerView = view.findViewById(R.id.top_list);
        // A span count of 2 with HORIZONTAL gives two rows that scroll left and right.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(),2, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        topAlbumViewModel.init();
        // The observer is added before the adapter exists. LiveData only delivers once the view is
        // started, which is after onCreateView has set the adapter. The observer goes with the view.
        topAlbumViewModel.getData().observe(getViewLifecycleOwner(),(Home_Model homeModel) -> {

            // a failed request delivers null
            if (homeModel == null) {
                return;
            }
            List<Result_Model> list = homeModel.getFeed().getResults();
            List.addAll(list);
            // The whole list is redrawn because the range just appended is not tracked.
            adapter.notifyDataSetChanged();

        });

        adapter = new RecyclerviewTopSongsAdapter(getActivity(), List);
        recyclerView.setAdapter(adapter);
        return view ;
    }
}
