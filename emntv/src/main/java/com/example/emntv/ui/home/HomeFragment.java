/*
 * Builds the home screen from a banner carousel, three horizontal rows and a tabbed pager of three
 * child fragments. Four fragment-scoped view models each expose one LiveData of Home_Model. One
 * observer per stream copies that stream's results into the matching list field and notifies the
 * adapter that wraps the list. The banner, hot-tracks and recent streams read
 * getFeed().getResults(). The latest-post stream reads getPosts() and also hides the progress bar.
 */
package com.example.emntv.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.emntv.Model.Home_Model;
import com.example.emntv.Model.Result_Model;
import com.example.emntv.R;
import com.example.emntv.transactions.CarouselLayoutManager;
import com.example.emntv.transactions.CarouselZoomPostLayoutListener;
import com.example.emntv.transactions.CenterScrollListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class HomeFragment extends Fragment {


    /**
     * The adapters built below keep these same list instances. Observers refill the lists (clear,
     * then add) and then notify, so the lists must never be reassigned. The lists outlive the view,
     * and LiveData delivers its last value again to the observer of a re-created view.
     */
    private List<Result_Model> articleArrayList = new ArrayList<>();
    /**
     * Assigned in onCreateView only after the observers are registered; the banner observer
     * dereferences it each time it fires.
     */
    private RecyclerviewBannerAdapter adapter;

    /**
     * These lists feed adapter1, adapter3 and adapter4 in that order, under the same
     * never-reassign rule as articleArrayList.
     */
    private List<Result_Model> hot_tracks_list = new ArrayList<>();
    private List<Result_Model> latest_post_list = new ArrayList<>();
    private List<Result_Model> recent_posts_list = new ArrayList<>();

    /**
     * Each number matches the RecyclerView variable the adapter is attached to: adapter1 to
     * recyclerView1, adapter3 to recyclerView3 and adapter4 to recyclerView4.
     */
    private RecyclerviewHotTracksAdapter adapter1;
    private RecyclerviewLatestPostAdapter adapter3;
    private RecyclerviewRecentAdapter adapter4;


    /**
     * Each call binds a fresh view, but it reuses the view models and the list fields held by this
     * fragment instance.
     */
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_home, container, false);

        // ViewModelProviders.of(this) scopes each view model to this fragment, so a re-created
        // view gets the same instances, and their init guards stop a second request.
        HomeViewModel homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);

        HotTraksViewModel hotTraksViewModel =
                ViewModelProviders.of(this).get(HotTraksViewModel.class);

        LatestPostViewModel latestPostViewModel =
                ViewModelProviders.of(this).get(LatestPostViewModel.class);

        RecentsReleasViewModel recentsReleasViewModel =
                ViewModelProviders.of(this).get(RecentsReleasViewModel.class);

        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.banner);

        RecyclerView recyclerView1 = (RecyclerView) v.findViewById(R.id.hot_traks);

        RecyclerView recyclerView3 = (RecyclerView) v.findViewById(R.id.latest_posts);

        RecyclerView recyclerView4 = (RecyclerView) v.findViewById(R.id.recent_posts);

        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager);

        ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);

        // Three separate managers are needed because a RecyclerView layout manager can be attached
        // to only one RecyclerView at a time.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager horizontalLayoutManager1 = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager horizontalLayoutManager2 = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false);

        recyclerView1.setLayoutManager(horizontalLayoutManager);
        recyclerView3.setLayoutManager(horizontalLayoutManager1);
        recyclerView4.setLayoutManager(horizontalLayoutManager2);

        // Only the banner uses the carousel manager; the zoom listener goes on the manager and the
        // center scroll listener on the RecyclerView.
        CarouselLayoutManager carouselLayoutManager = new CarouselLayoutManager(RecyclerView.HORIZONTAL, true);
        carouselLayoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        carouselLayoutManager.setMaxVisibleItems(2);
        recyclerView.setLayoutManager(carouselLayoutManager);
        // Fixed size tells RecyclerView that changes to the adapter contents never change its own
        // size, so the notify calls below don't force a re-measure.
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener( new CenterScrollListener());


        // init must run before getData, which returns null until then; on a re-created view the
        // guards keep the existing LiveData.
        homeViewModel.init();
        hotTraksViewModel.init();
        latestPostViewModel.init();
        recentsReleasViewModel.init();


        // Observers bind to the view lifecycle, so they are removed when the view is destroyed.
        // LiveData delivers only once that owner is started, which is after onCreateView returns
        // and the adapters below are set.
        homeViewModel.getData().observe(getViewLifecycleOwner(), new Observer<Home_Model>() {
            @Override
            public void onChanged(Home_Model home_model) {

                // a failed request delivers null
                if (home_model == null) {
                    return;
                }
                // Example: a feed of 10 results leaves articleArrayList holding exactly those 10,
                // whatever it held before; an empty result list leaves it empty.
                List<Result_Model> newData = home_model.getFeed().getResults();
                articleArrayList.clear();
                articleArrayList.addAll(newData);

                adapter.notifyDataSetChanged();

            }
        });


        hotTraksViewModel.getData().observe(getViewLifecycleOwner(), new Observer<Home_Model>() {
            @Override
            public void onChanged(Home_Model home_model) {

                if (home_model == null) {
                    return;
                }
                List<Result_Model> newData = home_model.getFeed().getResults();
                hot_tracks_list.clear();
                hot_tracks_list.addAll(newData);

                adapter1.notifyDataSetChanged();

            }
        });



        // Unlike the other three streams, this one reads getPosts() rather than
        // getFeed().getResults().
        latestPostViewModel.getData().observe(getViewLifecycleOwner(), new Observer<Home_Model>() {
            @Override
            public void onChanged(Home_Model home_model) {

                try {

                    // The bar is hidden first, so it disappears even if reading the posts throws
                    // and the catch below ends the callback.
                    progressBar.setVisibility(View.GONE);
                    List<Result_Model> newData = home_model.getPosts();
                    latest_post_list.clear();
                    latest_post_list.addAll(newData);

                    adapter3.notifyDataSetChanged();

                }catch (Exception e){

                }



            }
        });

        recentsReleasViewModel.getData().observe(getViewLifecycleOwner(), new Observer<Home_Model>() {
            @Override
            public void onChanged(Home_Model home_model) {

                if (home_model == null) {
                    return;
                }
                List<Result_Model> newData = home_model.getFeed().getResults();
                recent_posts_list.clear();
                recent_posts_list.addAll(newData);

                adapter4.notifyDataSetChanged();

            }
        });


        // Each adapter receives the field list itself, so the observers' clear and addAll changes
        // appear after notifyDataSetChanged.
        adapter =  new RecyclerviewBannerAdapter(getActivity(), articleArrayList);
        recyclerView.setAdapter(adapter);

        adapter1 = new RecyclerviewHotTracksAdapter(getActivity(), hot_tracks_list);
        recyclerView1.setAdapter(adapter1);

        adapter3 = new RecyclerviewLatestPostAdapter(getActivity(), latest_post_list);
        recyclerView3.setAdapter(adapter3);

        adapter4 = new RecyclerviewRecentAdapter(getActivity(), recent_posts_list);
        recyclerView4.setAdapter(adapter4);


        // This local shadows the banner adapter field; the observers still use the field.
        // getChildFragmentManager nests the pages under this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        // Tabs follow insertion order: index 0 is Top Songs, 1 is Top Albums, 2 is Top Videos.
        adapter.addFrag(new TopSongsFragment(), "Top Songs");
        adapter.addFrag(new TopAlbumFragment(), "Top Albums");
        adapter.addFrag(new TopVideosFragment(), "Top Videos");

        // All pages are added before setAdapter, so the count the pager reads includes them;
        // setupWithViewPager then builds one tab per page from getPageTitle.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);


        return v;
    }


    /**
     * Keeps fragments and titles in two parallel lists, where the same index must refer to the
     * same page in both.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends to both lists together so their indices stay aligned; a page added after the
         * pager has read the count would also need a notify call to appear.
         */
        void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position beyond the pages added throws IndexOutOfBoundsException.
            return mFragmentTitleList.get(position);
        }
    }



}
