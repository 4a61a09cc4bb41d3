/*
 * Builds a home screen of horizontal channel rows and fills each row from a web request or from
 * local history. onCreateView inflates the layout, gives every row a horizontal
 * LinearLayoutManager, reads the stored user id, then starts the loaders in a fixed order.
 * onRefresh starts the same loaders again on a swipe-down. Each network loader runs one Volley GET
 * on its own short-lived RequestQueue, clears its static list, parses up to 20 channel objects
 * into Popular_Model entries and attaches a new RecyclerviewPopularAdapter to its row. The click
 * listeners read the static lists at tap time and pass the tapped row's list and position to
 * MainActivity.SetList. The favorites loader fills no row and instead records each returned
 * channel id through MyPreference.
 */
package com.pelveria.listenradio.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.pelveria.listenradio.Activity.MainActivity;
import com.pelveria.listenradio.Adapter.RecyclerviewPopularAdapter;
import com.pelveria.listenradio.Adapter.RecyclerviewTrendingAdapter;
import com.pelveria.listenradio.R;
import com.pelveria.listenradio.Utils.Constant;
import com.pelveria.listenradio.Utils.Id_Model;
import com.pelveria.listenradio.Utils.MyPreference;
import com.pelveria.listenradio.Utils.Popular_Model;
import com.pelveria.listenradio.Utils.RecentPreference;
import com.pelveria.listenradio.Utils.RecyclerItemClickListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so that a pull on main_swipe calls onRefresh,
 * once onCreateView has registered the fragment as that listener. The load methods read views and
 * user_id that onCreateView sets up, so they must not run before it.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    View view;
    /**
     * Backs the Trending row. RecentListItem replaces the whole reference with whatever
     * RecentPreference returns, and the code treats a null result the same as an empty history.
     */
    public static ArrayList<Popular_Model> _history = new ArrayList<>();

    public HomeFragment() {

    }

    /**
     * The seven horizontal rows. Each row's click listener reads its own static list, so the list
     * a tap uses is whatever that row's loader last filled.
     */
    RecyclerView Featured_News, Popular_Sports, Music, Rock_Music, Featured_Talk, Trending, Recents;
    /**
     * One static list per server-backed row. Being static, they outlive this fragment instance and
     * are shared by every HomeFragment. Each response handler clears its list and refills it in
     * place instead of assigning a new list.
     */
    public static List<Popular_Model> sports_list = new ArrayList<>();
    public static List<Popular_Model> most_viewed_list = new ArrayList<>();
    public static List<Popular_Model> rock_list = new ArrayList<>();
    public static List<Popular_Model> music_list = new ArrayList<>();
    public static List<Popular_Model> talk_list = new ArrayList<>();

    /**
     * Filled only by CallApiRecent. Recents is the one server row whose container, recnt_layout,
     * is also switched to visible by its loader.
     */
    public static List<Popular_Model> recent_list = new ArrayList<>();
    /**
     * Each loader overwrites this with the adapter it just built, so after a round of loads it
     * points to whichever row finished last. Each row still keeps its own adapter through
     * setAdapter.
     */
    public static RecyclerviewPopularAdapter Adapter;
    public static int pos = 0;
    RecyclerviewTrendingAdapter recyclerviewTrendingAdapter;
    LinearLayoutManager linearLayoutManager;
    LinearLayout recnt_layout, rect_trending;
    SwipeRefreshLayout mSwipeRefreshLayout;
    boolean end = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment system; container only supplies
        // the layout parameters.
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // All views are looked up in the freshly inflated layout, so these fields belong to this
        // instance even though the data lists are static.
        Recents = view.findViewById(R.id.lv_recents);
        Featured_News = view.findViewById(R.id.lv_news);
        Popular_Sports = view.findViewById(R.id.lv_sports);
        Music = view.findViewById(R.id.lv_popmusic);
        Rock_Music = view.findViewById(R.id.lv_rock_music);
        Featured_Talk = view.findViewById(R.id.lv_talk);
        Trending = view.findViewById(R.id.lv_trending);
        recnt_layout = view.findViewById(R.id.rect_layout);
        rect_trending = view.findViewById(R.id.rect_trending);
        mSwipeRefreshLayout = view.findViewById(R.id.main_swipe);
        TextView recentsTitle = view.findViewById(R.id.recents);

        // Seven separate managers are needed because a LayoutManager can be attached to only one
        // RecyclerView at a time.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        LinearLayoutManager llm1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        LinearLayoutManager llm2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        LinearLayoutManager llm3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        LinearLayoutManager llm4 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        LinearLayoutManager llm5 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);


        LinearLayoutManager llm6 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        Featured_News.setLayoutManager(llm);
        Popular_Sports.setLayoutManager(llm1);
        Music.setLayoutManager(llm2);
        Rock_Music.setLayoutManager(llm3);
        Featured_Talk.setLayoutManager(llm4);
        Recents.setLayoutManager(llm5);
        Trending.setLayoutManager(llm6);

        // Only the five category rows turn nested scrolling off; Recents and Trending keep the
        // default.
        Featured_News.setNestedScrollingEnabled(false);
        Popular_Sports.setNestedScrollingEnabled(false);
        Music.setNestedScrollingEnabled(false);
        Rock_Music.setNestedScrollingEnabled(false);
        Featured_Talk.setNestedScrollingEnabled(false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The first color is an app resource and the other three are platform colors. The spinner
        // cycles through them while refreshing.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.button_black,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // user_id has to be read before CallApiFav, which appends it to Get_Favorite_Url. When no
        // "id" is stored, the default empty string leaves the bare prefix as the request URL.
        preflogin = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = preflogin.edit();
        user_id = preflogin.getString("id", "");

        // Every loader except RecentListItem is asynchronous, so responses may arrive in any order
        // regardless of this call order. RecentListItem finishes its work before the next line
        // runs, because it takes its data directly from RecentPreference.
        CallApiFav();

        CallApiNews();

        CallApiSports();

        CallApiMusic();

        CAllApiRockMusic();

        CallApiFeatureTalk();

        RecentListItem();

        // Although CallApiRecent is started last, its response can still fill Recents before the
        // category rows are filled.
        CallApiRecent();


        // Trending shows the locally stored history (_history) under rect_trending. Recents shows
        // server data (recent_list) under recnt_layout.
        Trending.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            // Each listener casts the host activity to MainActivity, so this fragment must be
            // hosted by MainActivity. MainActivity.slidingUpPanelLayout is a static field that
            // must already be set when a tap arrives.
            @Override
            public void onItemClick(View view, int position) {

                ((MainActivity) getActivity()).SetList(_history, position);
                // The sliding panel opens fully only after SetList has received the list and
                // position.
                MainActivity.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        }));


        Recents.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            // The raw ArrayList cast works because this class never reassigns recent_list. It only
            // clears and refills it, so the field keeps the ArrayList created at its declaration.
            // The same holds for the casts in the listeners below.
            @Override
            public void onItemClick(View view, int position) {

                ((MainActivity) getActivity()).SetList((ArrayList) recent_list, position);
                MainActivity.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        }));

        // Featured_News is filled by CallApiNews, so a tap here indexes most_viewed_list.
        Featured_News.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                ((MainActivity) getActivity()).SetList((ArrayList) most_viewed_list, position);
                MainActivity.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        }));

        Popular_Sports.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                ((MainActivity) getActivity()).SetList((ArrayList) sports_list, position);
                MainActivity.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        }));


        Music.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                ((MainActivity) getActivity()).SetList((ArrayList) music_list, position);
                MainActivity.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        }));


        Rock_Music.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                ((MainActivity) getActivity()).SetList((ArrayList) rock_list, position);
                MainActivity.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        }));


        Featured_Talk.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                ((MainActivity) getActivity()).SetList((ArrayList) talk_list, position);
                MainActivity.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

            }
        }));

        // The network rows have no adapter yet when the view is returned; each gets one only when
        // its response arrives. Trending is already filled at this point if stored history exists.
        return view;
    }

    /**
     * user_id stays null until onCreateView stores the preference value.
     */
    SharedPreferences preflogin;
    String user_id;
    SharedPreferences.Editor editor;

    /**
     * This repeats the same load sequence as onCreateView. The six network rows stop the refresh
     * indicator from their own response and error handlers, whichever finishes first.
     */
    @Override
    public void onRefresh() {

        // Unlike onCreateView, this reuses the user_id read at view creation and does not read the
        // preference again, so a changed stored id is only used once the view is created again.
        CallApiFav();

        CallApiNews();

        CallApiSports();

        CallApiMusic();

        CAllApiRockMusic();

        CallApiFeatureTalk();

        // The local history is read again on every refresh, so channels added since the last load
        // appear in Trending.
        RecentListItem();

        CallApiRecent();
    }

    /**
     * Reads the history and shows or hides the Trending row's container. On null or empty history,
     * rect_trending is hidden, but the Trending RecyclerView keeps any adapter it had from an
     * earlier call.
     */
    private void RecentListItem() {

        _history = RecentPreference.getInstance(getActivity()).getRecent(getActivity());

        // A null result is handled the same as an empty one, so _history may remain null after
        // this method returns.
        if (_history == null) {
            rect_trending.setVisibility(View.GONE);

        } else {

            if (_history.isEmpty()) {
                rect_trending.setVisibility(View.GONE);

            } else {

                rect_trending.setVisibility(View.VISIBLE);

                // The Trending row gets a new adapter built on the same _history object that its
                // click listener reads, so a tapped position indexes the list shown.
                HomeFragment.Adapter = new RecyclerviewPopularAdapter(getActivity(), _history);

                Adapter.notifyDataSetChanged();

                // Trending sits outside the static-list scheme: its data comes from
                // RecentPreference, not a network response.
                Trending.setAdapter(Adapter);

                // This is the only place where the local history stops the refresh indicator. When
                // the history is null or empty, it is left to the network requests.
                mSwipeRefreshLayout.setRefreshing(false);
            }

        }
    }


    /**
     * This loads the server's recent channels into recent_list for the Recents row. The row is made
     * visible only once a response arrives, even when nothing could be parsed.
     */
    private void CallApiRecent() {

        // Every call builds and starts its own RequestQueue with a 1,048,576-byte (1024 * 1024)
        // disk cache in the app cache directory. All six request methods share that directory.
        // Each refresh starts six more queues, and each stops once its request has finished.
        Cache cache = new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024);
        Network network = new BasicNetwork(new HurlStack());
        final RequestQueue requestQueue = new RequestQueue(cache, network);
        requestQueue.start();
        // The queue is stopped after its single request finishes, whether it succeeded, failed or
        // was cancelled, which ends that queue's dispatcher threads. Registering the listener
        // before add ensures it is in place when the request completes.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());

        // Volley delivers both listeners on the main thread, which is what lets the handlers below
        // touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constant.RecentChannelUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Clearing before parsing means a body that fails to parse leaves the row
                        // empty, not showing the previous channels.
                        recent_list.clear();
                        Log.d("CallApiRecent", response);
                        try {
                            // If the body is not a JSON object or has no "channel" array, the
                            // exception skips the loop entirely and recent_list stays empty, yet
                            // the row is still shown.
                            JSONObject jsonob_status = new JSONObject(response);


                            // Recents reads the "channel" key, as CallApiNews does, while the
                            // category rows read "popular".
                            JSONArray jsonarray_ = jsonob_status.getJSONArray("channel");
                            // The loop always asks for indices 0 to 19. If the array holds fewer
                            // than 20 entries, getJSONObject throws at the first missing index and
                            // the catch below ends the loop, so the list keeps every entry read so
                            // far. With 12 entries, for example, recent_list ends with 12 items. A
                            // longer array is cut to its first 20.
                            for (int i = 0; i < 20; i++) {

                                // Each of the 18 keys below must be present. A missing key throws,
                                // and the loop ends at this entry, keeping only the entries before
                                // it.
                                JSONObject jsonobj_ = jsonarray_.getJSONObject(i);
                                String id = jsonobj_.getString("channel_id");
                                String name = jsonobj_.getString("channel_name");
                                String image = jsonobj_.getString("channel_image");
                                String country = jsonobj_.getString("country");
                                String state = jsonobj_.getString("state");
                                String city = jsonobj_.getString("city");

                                String facebook = jsonobj_.getString("facebook_page");
                                String twitter = jsonobj_.getString("twitter_page");
                                String stream = jsonobj_.getString("streaming_link");
                                String description = jsonobj_.getString("description");
                                String cat_id = jsonobj_.getString("category_id");
                                String language = jsonobj_.getString("language");
                                String contact = jsonobj_.getString("contact_details");
                                String played = jsonobj_.getString("playedtime");
                                String created = jsonobj_.getString("created_at");
                                String banner = jsonobj_.getString("channel_banner");
                                String slogan = jsonobj_.getString("channel_slogan");
                                String view_ = jsonobj_.getString("view");


                                // The arguments follow the constructor's order, not the read
                                // order: contact comes right after city, and stream comes before
                                // facebook and twitter. The other five category loaders build
                                // their entries in the same order.
                                recent_list.add(new Popular_Model(id, name, image, country, state, city, contact, stream, facebook, twitter, description, cat_id, language, played, created, banner, slogan, view_));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        recnt_layout.setVisibility(View.VISIBLE);

                        // The shared Adapter field is overwritten here too; Recents keeps this
                        // adapter through setAdapter.
                        Adapter = new RecyclerviewPopularAdapter(getActivity(), recent_list);

                        Recents.setAdapter(Adapter);

                        // Whichever of the six network loaders answers first stops the indicator;
                        // the others then set it to false again.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    // On a network error the list and its row keep their previous contents;
                    // only the refresh indicator is stopped.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the user's favorites and records each returned channel_id through
     * MyPreference.addFavorite. It does not clear earlier favorites first, and neither of its
     * handlers touches the refresh indicator or any row.
     */
    private void CallApiFav() {

        Cache cache = new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024);
        Network network = new BasicNetwork(new HurlStack());
        final RequestQueue requestQueue = new RequestQueue(cache, network);
        requestQueue.start();
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());

        // With the default empty user_id, this requests the bare Get_Favorite_Url.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constant.Get_Favorite_Url + user_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("ghg", response);

                        // One Id_Model instance is reused for the whole list: its c_id is
                        // overwritten before each addFavorite call.
                        Id_Model model = new Id_Model();

                        try {
                            JSONObject jsonob_status = new JSONObject(response);
                            // The status comparison ignores case, so "SUCCESS" also passes. Any
                            // other value records nothing. A body without a "status" key throws
                            // and is caught below.
                            if (jsonob_status.getString("status").equalsIgnoreCase("success")) {

                                JSONArray jsonarray_ = jsonob_status.getJSONArray("favorite-list");
                                // Unlike the row loaders' fixed 20, this loop runs to the array's
                                // actual length, so every favorite is processed. An entry without
                                // channel_id throws and stops the loop there, and ids already
                                // passed to addFavorite stay recorded.
                                for (int i = 0; i < jsonarray_.length(); i++) {
                                    JSONObject jsonObject = jsonarray_.getJSONObject(i);
                                    model.c_id = jsonObject.getString("channel_id");

                                    // The current activity is looked up again on each iteration
                                    // and passed to both getInstance and addFavorite.
                                    MyPreference.getInstance(getActivity()).addFavorite(getActivity(), model);

                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    // A failed favorites request is dropped without changing any state.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        requestQueue.add(stringRequest);


    }

    /**
     * This loads the "talk" category into talk_list for Featured_Talk. It uses the same 20-entry
     * loop and "popular" array as the other category rows.
     */
    private void CallApiFeatureTalk() {

        Cache cache = new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024);
        Network network = new BasicNetwork(new HurlStack());
        final RequestQueue requestQueue = new RequestQueue(cache, network);
        requestQueue.start();
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());

        // The category name is appended directly to PopularUrl; "rock", "music" and "sports" are
        // requested the same way below.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constant.PopularUrl + "talk",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // As in the other loaders, the list is emptied before parsing, so a
                        // malformed response leaves Featured_Talk empty.
                        talk_list.clear();
                        Log.d("Stataus", response);
                        try {
                            JSONObject jsonob_status = new JSONObject(response);


                            JSONArray jsonarray_ = jsonob_status.getJSONArray("popular");
                            for (int i = 0; i < 20; i++) {

                                JSONObject jsonobj_ = jsonarray_.getJSONObject(i);
                                String id = jsonobj_.getString("channel_id");
                                String name = jsonobj_.getString("channel_name");
                                String image = jsonobj_.getString("channel_image");
                                String country = jsonobj_.getString("country");
                                String state = jsonobj_.getString("state");
                                String city = jsonobj_.getString("city");

                                String facebook = jsonobj_.getString("facebook_page");
                                String twitter = jsonobj_.getString("twitter_page");
                                String stream = jsonobj_.getString("streaming_link");
                                String description = jsonobj_.getString("description");
                                String cat_id = jsonobj_.getString("category_id");
                                String language = jsonobj_.getString("language");
                                String contact = jsonobj_.getString("contact_details");
                                String played = jsonobj_.getString("playedtime");
                                String created = jsonobj_.getString("created_at");
                                String banner = jsonobj_.getString("channel_banner");
                                String slogan = jsonobj_.getString("channel_slogan");
                                String view_ = jsonobj_.getString("view");


                                talk_list.add(new Popular_Model(id, name, image, country, state, city, contact, stream, facebook, twitter, description, cat_id, language, played, created, banner, slogan, view_));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The shared Adapter now points to the talk row's adapter until another
                        // loader replaces it.
                        Adapter = new RecyclerviewPopularAdapter(getActivity(), talk_list);

                        Featured_Talk.setAdapter(Adapter);

                        // Stopping the indicator here can end the spinner while other rows are
                        // still loading.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure, talk_list and the row keep their earlier contents.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
        requestQueue.add(stringRequest);
    }

    /**
     * This loads the "rock" category into rock_list for Rock_Music.
     */
    private void CAllApiRockMusic() {

        Cache cache = new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024);
        Network network = new BasicNetwork(new HurlStack());
        final RequestQueue requestQueue = new RequestQueue(cache, network);
        requestQueue.start();
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constant.PopularUrl + "rock",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("ghg", response);

                        // Clearing happens only after a response arrives, so rock_list keeps its
                        // old entries while the request is in flight and if it fails.
                        rock_list.clear();
                        Log.d("Stataus", response);
                        try {
                            JSONObject jsonob_status = new JSONObject(response);


                            JSONArray jsonarray_ = jsonob_status.getJSONArray("popular");
                            // Fewer than 20 entries end the loop through the catch below, keeping
                            // the entries read so far.
                            for (int i = 0; i < 20; i++) {

                                JSONObject jsonobj_ = jsonarray_.getJSONObject(i);
                                String id = jsonobj_.getString("channel_id");
                                String name = jsonobj_.getString("channel_name");
                                String image = jsonobj_.getString("channel_image");
                                String country = jsonobj_.getString("country");
                                String state = jsonobj_.getString("state");
                                String city = jsonobj_.getString("city");

                                String facebook = jsonobj_.getString("facebook_page");
                                String twitter = jsonobj_.getString("twitter_page");
                                String stream = jsonobj_.getString("streaming_link");
                                String description = jsonobj_.getString("description");
                                String cat_id = jsonobj_.getString("category_id");
                                String language = jsonobj_.getString("language");
                                String contact = jsonobj_.getString("contact_details");
                                String played = jsonobj_.getString("playedtime");
                                String created = jsonobj_.getString("created_at");
                                String banner = jsonobj_.getString("channel_banner");
                                String slogan = jsonobj_.getString("channel_slogan");
                                String view_ = jsonobj_.getString("view");


                                rock_list.add(new Popular_Model(id, name, image, country, state, city, contact, stream, facebook, twitter, description, cat_id, language, played, created, banner, slogan, view_));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Rock_Music gets a new adapter on every successful response, even when
                        // the parsed list is empty.
                        Adapter = new RecyclerviewPopularAdapter(getActivity(), rock_list);

                        Rock_Music.setAdapter(Adapter);

                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error leaves rock_list and its row unchanged and only stops
                        // the indicator.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
        requestQueue.add(stringRequest);

    }

    /**
     * This loads the "music" category into music_list for the Music row.
     */
    private void CallApiMusic() {

        Cache cache = new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024);
        Network network = new BasicNetwork(new HurlStack());
        final RequestQueue requestQueue = new RequestQueue(cache, network);
        requestQueue.start();
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constant.PopularUrl + "music",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("ghg", response);

                        // Clearing before the try means a body without a "popular" array leaves
                        // the Music row empty.
                        music_list.clear();
                        Log.d("Statausmusic", response);
                        try {
                            JSONObject jsonob_status = new JSONObject(response);


                            JSONArray jsonarray_ = jsonob_status.getJSONArray("popular");
                            for (int i = 0; i < 20; i++) {

                                JSONObject jsonobj_ = jsonarray_.getJSONObject(i);
                                String id = jsonobj_.getString("channel_id");
                                String name = jsonobj_.getString("channel_name");
                                String image = jsonobj_.getString("channel_image");
                                String country = jsonobj_.getString("country");
                                String state = jsonobj_.getString("state");
                                String city = jsonobj_.getString("city");

                                String facebook = jsonobj_.getString("facebook_page");
                                String twitter = jsonobj_.getString("twitter_page");
                                String stream = jsonobj_.getString("streaming_link");
                                String description = jsonobj_.getString("description");
                                String cat_id = jsonobj_.getString("category_id");
                                String language = jsonobj_.getString("language");
                                String contact = jsonobj_.getString("contact_details");
                                String played = jsonobj_.getString("playedtime");
                                String created = jsonobj_.getString("created_at");
                                String banner = jsonobj_.getString("channel_banner");
                                String slogan = jsonobj_.getString("channel_slogan");
                                String view_ = jsonobj_.getString("view");


                                // Entries are added in array order, so the row shows at most the
                                // first 20 channels the server returned.
                                music_list.add(new Popular_Model(id, name, image, country, state, city, contact, stream, facebook, twitter, description, cat_id, language, played, created, banner, slogan, view_));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Adapter = new RecyclerviewPopularAdapter(getActivity(), music_list);

                        Music.setAdapter(Adapter);

                        // Any of the six network loaders may be the one that stops the indicator;
                        // there is no count of pending requests.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
        requestQueue.add(stringRequest);


    }

    /**
     * This loads the "sports" category into sports_list for Popular_Sports.
     */
    private void CallApiSports() {

        Cache cache = new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024);
        Network network = new BasicNetwork(new HurlStack());
        final RequestQueue requestQueue = new RequestQueue(cache, network);
        requestQueue.start();
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constant.PopularUrl + "sports",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("ghg", response);

                        // sports_list is the list the Popular_Sports click listener reads, so it
                        // changes under that listener as soon as this runs.
                        sports_list.clear();

                        try {
                            JSONObject jsonob_status = new JSONObject(response);


                            JSONArray jsonarray_ = jsonob_status.getJSONArray("popular");
                            for (int i = 0; i < 20; i++) {

                                JSONObject jsonobj_ = jsonarray_.getJSONObject(i);
                                String id = jsonobj_.getString("channel_id");
                                String name = jsonobj_.getString("channel_name");
                                String image = jsonobj_.getString("channel_image");
                                String country = jsonobj_.getString("country");
                                String state = jsonobj_.getString("state");
                                String city = jsonobj_.getString("city");

                                String facebook = jsonobj_.getString("facebook_page");
                                String twitter = jsonobj_.getString("twitter_page");
                                String stream = jsonobj_.getString("streaming_link");
                                String description = jsonobj_.getString("description");
                                String cat_id = jsonobj_.getString("category_id");
                                String language = jsonobj_.getString("language");
                                String contact = jsonobj_.getString("contact_details");
                                String played = jsonobj_.getString("playedtime");
                                String created = jsonobj_.getString("created_at");
                                String banner = jsonobj_.getString("channel_banner");
                                String slogan = jsonobj_.getString("channel_slogan");
                                String view_ = jsonobj_.getString("view");

                                sports_list.add(new Popular_Model(id, name, image, country, state, city, contact, stream, facebook, twitter, description, cat_id, language, played, created, banner, slogan, view_));


                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The parsed list object itself is handed to the adapter, so the row and
                        // its click listener share the same data.
                        Adapter = new RecyclerviewPopularAdapter(getActivity(), sports_list);

                        Popular_Sports.setAdapter(Adapter);

                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // As with the other category rows, a failure keeps the previous sports
                        // entries.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
        requestQueue.add(stringRequest);


    }

    /**
     * This loads the "set=mostview" query into most_viewed_list for Featured_News. Unlike the
     * category rows, the entries sit under a "channel" array.
     */
    private void CallApiNews() {

        // Replaces the calling thread's StrictMode policy with one that permits every operation.
        // The policy stays in force on that thread after this method returns and applies to all
        // later code there. Volley still performs the request on its own network thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Cache cache = new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024);
        Network network = new BasicNetwork(new HurlStack());
        final RequestQueue requestQueue = new RequestQueue(cache, network);
        requestQueue.start();
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());

        // Unlike the category rows, this URL is BaseURL with the query "set=mostview" appended,
        // not PopularUrl with a category name.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constant.BaseURL + "set=mostview",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("ghg", response);

                        // Like the other loaders, this empties most_viewed_list only once a
                        // response has arrived.
                        most_viewed_list.clear();

                        try {
                            JSONObject jsonob_status = new JSONObject(response);

                            // A missing "channel" key throws here, so Featured_News is given an
                            // adapter over an empty list.
                            JSONArray jsonarray_ = jsonob_status.getJSONArray("channel");
                            // As with the other rows, an array shorter than 20 ends the loop
                            // through the catch below, and a longer one is cut to its first 20.
                            for (int i = 0; i < 20; i++) {

                                JSONObject jsonobj_ = jsonarray_.getJSONObject(i);
                                String id = jsonobj_.getString("channel_id");
                                String name = jsonobj_.getString("channel_name");
                                String image = jsonobj_.getString("channel_image");
                                String country = jsonobj_.getString("country");
                                String state = jsonobj_.getString("state");
                                String city = jsonobj_.getString("city");

                                String facebook = jsonobj_.getString("facebook_page");
                                String twitter = jsonobj_.getString("twitter_page");
                                String stream = jsonobj_.getString("streaming_link");
                                String description = jsonobj_.getString("description");
                                String cat_id = jsonobj_.getString("category_id");
                                String language = jsonobj_.getString("language");
                                String contact = jsonobj_.getString("contact_details");
                                String played = jsonobj_.getString("playedtime");
                                String created = jsonobj_.getString("created_at");
                                String banner = jsonobj_.getString("channel_banner");
                                String slogan = jsonobj_.getString("channel_slogan");
                                String view_ = jsonobj_.getString("view");


                                most_viewed_list.add(new Popular_Model(id, name, image, country, state, city, contact, stream, facebook, twitter, description, cat_id, language, played, created, banner, slogan, view_));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Adapter = new RecyclerviewPopularAdapter(getActivity(), most_viewed_list);

                        // Featured_News is the row whose click listener reads most_viewed_list.
                        Featured_News.setAdapter(Adapter);

                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the most-viewed list and row keep their previous
                        // contents; only the indicator stops.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
        requestQueue.add(stringRequest);


    }


}
