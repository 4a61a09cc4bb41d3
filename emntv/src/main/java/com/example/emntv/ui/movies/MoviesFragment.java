package com.example.emntv.ui.movies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Shows the movies feed as a three-column vertical grid, filled from MoviesViewModel.
 */
public class MoviesFragment extends Fragment {
    private RecyclerviewMoviesAdapter adapter;
    /**
     * The same list instance goes to the adapter, so refilling it here and calling
     * notifyDataSetChanged refreshes the grid.
     */
    private List<Result_Model> articleArrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movies, container, false);
        MoviesViewModel homeViewModel = ViewModelProviders.of(this).get(MoviesViewModel.class);
        RecyclerView recyclerView = view.findViewById(R.id.new_music);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));

        homeViewModel.init();
        // LiveData delivers only once the view is started, which is after this method returns, so
        // adapter is already assigned when onChanged runs. The observer goes with the view.
        homeViewModel.getData().observe(getViewLifecycleOwner(), new Observer<Home_Model>() {

            @Override
            public void onChanged(@Nullable Home_Model modelClass) {
                // The spinner stays visible until the first result arrives.
                progressBar.setVisibility(View.GONE);
                // a failed request delivers null
                if (modelClass == null) {
                    return;
                }
                List<Result_Model> articles = modelClass.getFeed().getResults();
                articleArrayList.clear();
                articleArrayList.addAll(articles);
                adapter.notifyDataSetChanged();

            }
        });
        adapter = new RecyclerviewMoviesAdapter(getActivity(), articleArrayList);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
