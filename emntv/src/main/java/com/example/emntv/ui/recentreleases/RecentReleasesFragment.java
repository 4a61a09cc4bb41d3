/*
 * Fills a three-column grid with recent-release results, reusing RecyclerviewHotTracksAdapter. The
 * fragment-scoped RecentReleaseViewModel is initialised and its LiveData observed with the view's
 * lifecycle. Each delivery hides the progress bar, and each non-null Home_Model replaces
 * articleArrayList's contents and triggers notifyDataSetChanged.
 */
package com.example.emntv.ui.recentreleases;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.emntv.Model.Result_Model;
import com.example.emntv.R;
import com.example.emntv.ui.home.RecyclerviewHotTracksAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecentReleasesFragment extends Fragment {

    private RecyclerviewHotTracksAdapter adapter;

    /**
     * Shared by reference with the adapter, so clear and addAll plus notifyDataSetChanged updates
     * the grid.
     */
    private List<Result_Model> articleArrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_releases, container, false);
        // Fragment-scoped, so init's null check keeps the existing LiveData across view
        // recreation.
        RecentReleaseViewModel homeViewModel = ViewModelProviders.of(this).get(RecentReleaseViewModel.class);
        RecyclerView recyclerView = view.findViewById(R.id.new_music);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));

        homeViewModel.init();
        // The lambda runs only once the view is started, after this method returns, so adapter is
        // already set when it is used; the observer is removed with the view.
        homeViewModel.getData().observe(getViewLifecycleOwner(), modelClass -> {
            progressBar.setVisibility(View.GONE);
            // a failed request delivers null
            if (modelClass == null) {
                return;
            }
            List<Result_Model> articles = modelClass.getFeed().getResults();
            // Clearing first means a value redelivered to a rebuilt view replaces the list rather
            // than appending to it.
            articleArrayList.clear();
            articleArrayList.addAll(articles);
            adapter.notifyDataSetChanged();
        });
        adapter = new RecyclerviewHotTracksAdapter(getActivity(), articleArrayList);
        recyclerView.setAdapter(adapter);
        return view;
    }


}
