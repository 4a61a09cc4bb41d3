/*
 * Shows the top-videos feed as a two-row grid scrolling sideways, using
 * RecyclerviewTopVideosAdapter so a tap leads to the video screen. onCreateView clears the
 * fragment's list, passes it to the adapter and observes TopVideosViewModel's LiveData. Every
 * non-null delivery appends its results to that shared list and redraws it. init must precede
 * getData.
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

public class TopVideosFragment extends Fragment {

    //Recyclerview
    private RecyclerviewTopVideosAdapter adapter;
    /**
     * Shared by reference with the adapter and kept while the fragment instance lives.
     */
    private List<Result_Model> List = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View  view =  inflater.inflate(R.layout.fragment_top_songs, container, false);

        // The LiveData's current value is redelivered to the observer of a rebuilt view, so this
        // avoids duplicate tiles.
        List.clear();

        TopVideosViewModel topVideosViewModel = ViewModelProviders.of(this).get(TopVideosViewModel.class);
        RecyclerView recyclerView = view.findViewById(R.id.top_list);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(),2, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        topVideosViewModel.init();
        // Registered before the adapter is created below; delivery waits until the view is
        // started, after onCreateView returns, so adapter is set by then. The observer is removed
        // with the view.
        topVideosViewModel.getData().observe(getViewLifecycleOwner(), (Home_Model homeModel) -> {
            // a failed request delivers null
            if (homeModel == null) {
                return;
            }
            List<Result_Model> list = homeModel.getFeed().getResults();
            List.addAll(list);
            adapter.notifyDataSetChanged();

        });
        adapter = new RecyclerviewTopVideosAdapter(getActivity(), List);
        recyclerView.setAdapter(adapter);
        return view ;
    }
}
