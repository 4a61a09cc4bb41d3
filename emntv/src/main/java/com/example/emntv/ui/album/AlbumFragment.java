/*
 * Shows feed results in a three-column grid with a progress bar until data arrives. The view model
 * supplies LiveData; each update replaces the list contents and notifies the adapter.
 */
package com.example.emntv.ui.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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

public class AlbumFragment extends Fragment {

    View view;
    private List<Result_Model> articleArrayList = new ArrayList<>();
    RecyclerviewHotTracksAdapter adapter1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_album, container, false);

        AlbumViewModel pageViewModel = ViewModelProviders.of(this).get(AlbumViewModel.class);

        RecyclerView recyclerView = view.findViewById(R.id.new_music);
        ProgressBar progressBar=view.findViewById(R.id.progress_bar);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3,RecyclerView.VERTICAL,false));

        // Must precede getData, which returns null until init has fetched the LiveData.
        pageViewModel.init();
        pageViewModel.getData().observe(getViewLifecycleOwner(), new Observer<Home_Model>() {
            @Override
            public void onChanged(Home_Model homeModel) {


                // The spinner is hidden first, so a missing feed or any other exception still
                // removes it but leaves the grid unchanged.
                try {
                    progressBar.setVisibility(View.GONE);
                    List<Result_Model> posts = homeModel.getFeed().getResults();
                    // Refills in place, keeping the list object that was handed to the adapter.
                    articleArrayList.clear();
                    articleArrayList.addAll(posts);
                    adapter1.notifyDataSetChanged();
                }catch (Exception e){}




            }
        });

        // Setting this after observe works because LiveData delivers only once the view lifecycle
        // is started, after onCreateView returns.
        adapter1 = new RecyclerviewHotTracksAdapter(getActivity(), articleArrayList);

        recyclerView.setAdapter(adapter1);

        return view;
    }
}
