/*
 * Shows a three-column grid of results from the TV show view model, reusing the movies adapter for
 * each cell. The adapter holds articleArrayList by reference, and the observer replaces that
 * list's contents and then notifies. The progress bar stays visible until the first response
 * arrives, whether it succeeded or failed.
 */
package com.example.emntv.ui.tvshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.emntv.Model.Result_Model;
import com.example.emntv.R;
import com.example.emntv.ui.movies.RecyclerviewMoviesAdapter;

import java.util.ArrayList;
import java.util.List;

public class TvShowFragment extends Fragment {
    /**
     * Shared with adapter1. It is refilled in place rather than replaced, so the adapter keeps
     * seeing the same list.
     */
    private List<Result_Model> articleArrayList = new ArrayList<>();
    private RecyclerviewMoviesAdapter adapter1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tv_show, container, false);
        TvShowViewModel mViewModel =
                ViewModelProviders.of(this).get(TvShowViewModel.class);
        RecyclerView new_music_rv = root.findViewById(R.id.new_music);
        ProgressBar progressBar = root.findViewById(R.id.progress_bar);
        new_music_rv.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        mViewModel.init();
        // The progress bar is hidden when a response is delivered. Results replace the contents of
        // the list the adapter holds, and then the adapter is told to redraw.
        mViewModel.getData().observe(getViewLifecycleOwner(), response -> {
            progressBar.setVisibility(View.GONE);
            // a failed request delivers null
            if (response == null) {
                return;
            }
            List<Result_Model> _musicModel = response.getFeed().getResults();
            articleArrayList.clear();
            articleArrayList.addAll(_musicModel);
            // adapter1 is assigned below the observe call, but the callback runs only after the
            // view lifecycle starts, once onCreateView has returned, so it is set by then.
            adapter1.notifyDataSetChanged();
        });
        adapter1 = new RecyclerviewMoviesAdapter(getActivity(), articleArrayList);
        new_music_rv.setAdapter(adapter1);
        return root;

    }
}
