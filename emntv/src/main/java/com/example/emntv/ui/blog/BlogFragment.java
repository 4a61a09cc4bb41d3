/*
 * Shows latest posts in a two-column grid, hiding the progress bar on the first update. The view
 * model supplies the LiveData; each non-null update replaces the list contents and notifies the
 * adapter.
 */
package com.example.emntv.ui.blog;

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
import com.example.emntv.ui.home.RecyclerviewLatestPostAdapter;

import java.util.ArrayList;
import java.util.List;

public class BlogFragment extends Fragment {

    RecyclerviewLatestPostAdapter adapter1;
    private List<Result_Model> articleArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_blog, container, false);

        BlogViewModel blogViewModel = ViewModelProviders.of(this).get(BlogViewModel.class);

        RecyclerView recyclerView = root.findViewById(R.id.new_music);
        ProgressBar progressBar=root.findViewById(R.id.progress_bar);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2,RecyclerView.VERTICAL,false));

        blogViewModel.init();

        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        blogViewModel.getData().observe(getViewLifecycleOwner(), homeModel -> {

            // Hidden before the null check so a failed request still removes the spinner.
            progressBar.setVisibility(View.GONE);
            // a failed request delivers null
            if (homeModel == null) {
                return;
            }
            List<Result_Model> posts = homeModel.getPosts();
            // Refills in place, keeping the list object that was handed to the adapter.
            articleArrayList.clear();
            articleArrayList.addAll(posts);
            adapter1.notifyDataSetChanged();

        });

        // Assigned after observe; LiveData dispatches only once the view is started, so the lambda
        // sees it set.
        adapter1 = new RecyclerviewLatestPostAdapter(getActivity(), articleArrayList);

        recyclerView.setAdapter(adapter1);
        return root;
    }
}
