/*
 * Shows the new-music feed in a three-column vertical grid, with a progress bar until the first
 * result. onCreateView gets the fragment-scoped NewMusicViewModel, calls init, observes its
 * LiveData with the view's lifecycle, and only then creates the adapter over articleArrayList.
 * Each delivered Home_Model replaces the list's contents with its feed results and tells the
 * adapter to redraw.
 */
package com.example.emntv.ui.newmusic;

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
import com.example.emntv.ui.home.RecyclerviewHotTracksAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewMusicFragment extends Fragment {

    /**
     * Assigned at the end of onCreateView and read later in onChanged.
     */
    RecyclerviewHotTracksAdapter adapter;
    /**
     * Holds the last inflated root and is replaced on every onCreateView.
     */
    View view;
    /**
     * Shared by reference with the adapter, so clear and addAll plus notifyDataSetChanged updates
     * the grid.
     */
    private List<Result_Model> articleArrayList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_new_music, container, false);
        // Scoped to this fragment, so the same ViewModel and its LiveData persist when the view is
        // rebuilt, and init does not replace them.
        NewMusicViewModel homeViewModel = ViewModelProviders.of(this).get(NewMusicViewModel.class);
        RecyclerView recyclerView = view.findViewById(R.id.new_music);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));

        homeViewModel.init();
        // Delivery waits until the view is started, after onCreateView returns, so adapter is set
        // before onChanged uses it. The observer goes with the view.
        homeViewModel.getData().observe(getViewLifecycleOwner(), new Observer<Home_Model>() {

            @Override
            public void onChanged(@Nullable Home_Model modelClass) {
                // Hidden on every delivery, null included, so a failure also ends the spinner.
                progressBar.setVisibility(View.GONE);
                // a failed request delivers null
                if (modelClass == null) {
                    return;
                }
                List<Result_Model> articles = modelClass.getFeed().getResults();
                // Clearing first keeps a redelivered value, such as after the view is rebuilt,
                // from duplicating the items.
                articleArrayList.clear();
                articleArrayList.addAll(articles);
                adapter.notifyDataSetChanged();

            }
        });
        adapter = new RecyclerviewHotTracksAdapter(getActivity(), articleArrayList);
        recyclerView.setAdapter(adapter);
        return view;

    }
}
