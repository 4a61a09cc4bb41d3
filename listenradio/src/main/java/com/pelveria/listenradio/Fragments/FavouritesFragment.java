/*
 * Shows the favourite stations of the user whose id is stored under "id" in the "MyPref"
 * preferences. Creating the view reads that id and registers the tap handler, then sends a single
 * Volley request to Constant.Get_Favorite_Url followed by the id. The response handler turns each
 * entry of "favorite-list" into a Popular_Model with eighteen string fields and shows them through
 * RecyclerviewStationAdapter. A status other than "success" swaps the list for the no_data text. A
 * tap passes the whole list and the tapped position to MainActivity.SetList and expands
 * MainActivity's static sliding panel, so playback and navigation are handled there.
 */
package com.pelveria.listenradio.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.pelveria.listenradio.Activity.MainActivity;
import com.pelveria.listenradio.Adapter.RecyclerviewStationAdapter;
import com.pelveria.listenradio.R;
import com.pelveria.listenradio.Utils.Constant;
import com.pelveria.listenradio.Utils.Popular_Model;
import com.pelveria.listenradio.Utils.RecyclerItemClickListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the stations the stored user ("id" in "MyPref") has favourited. A tap hands the list and
 * the position to MainActivity and expands the player panel.
 */
public class FavouritesFragment extends Fragment {

    LinearLayoutManager llm;
    String id;
    SharedPreferences prefs;
    RecyclerviewStationAdapter Adapter;
    /**
     * The tap handler casts this to ArrayList, and the cast succeeds only because it is created as
     * an ArrayList; assigning another List type would make the cast throw ClassCastException.
     */
    List<Popular_Model> list = new ArrayList<>();
    RecyclerView recyclerView;
    View view;
    ImageView Back;
    TextView No_Data;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_state, container, false);

        recyclerView = view.findViewById(R.id.loc_list);
        No_Data = view.findViewById(R.id.no_data);
        Back = view.findViewById(R.id.back);
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pops the top back-stack entry at once; with an empty back stack the call returns
                // false and nothing changes.
                getActivity().getSupportFragmentManager().popBackStackImmediate();

            }
        });

        prefs = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The id is read only when the view is created, so a change to the stored user shows up
        // only after the view is rebuilt; an empty id is sent when none is stored.
        id = prefs.getString("id", "");

        llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    // The position indexes the same list that the adapter displays, so it matches
                    // the tapped station.
                    @Override public void onItemClick(View view, int position) {

                        ((MainActivity) getActivity()).SetList((ArrayList<Popular_Model>) list, position);
                        // The panel is a static field on MainActivity, so the activity must have
                        // set it up before any row can be tapped.
                        MainActivity.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

                    }
                })
        );

        // The touch listener is registered before the request, but rows and taps take effect only
        // once the response sets an adapter.
        CallApi();

        return view;
    }


    private void CallApi() {
        // Each call builds its own queue, backed by a disk cache of at most 1 MB in the app's
        // cache directory.
        DiskBasedCache cache =
                new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024); // 1MB cap

        Network network = new BasicNetwork(new HurlStack());

        RequestQueue requestQueue = new RequestQueue(cache, network);

        requestQueue.start();
        // The queue carries one request, so it is stopped when that request finishes, on success
        // or error.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());


        StringRequest stringRequest = new StringRequest(Constant.Get_Favorite_Url + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The list is cleared first so reloading does not repeat stations.
                        list.clear();

                        try {
                            JSONObject res = new JSONObject(response);
                            // No user or no favourites answers a status other than success.
                            if (res.getString("status").equalsIgnoreCase("success")) {
                                JSONArray array = res.getJSONArray("favorite-list");
                                // Every entry must carry all eighteen keys; one missing key
                                // throws, ends the loop and keeps the stations parsed before it.
                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject object = array.getJSONObject(i);

                                    String channel_id = object.getString("channel_id");
                                    String channel_name = object.getString("channel_name");
                                    String channel_image = object.getString("channel_image");
                                    String country = object.getString("country");
                                    String state = object.getString("state");
                                    String city = object.getString("city");
                                    String facebook_page = object.getString("facebook_page");
                                    String twitter_page = object.getString("twitter_page");
                                    String streaming_link = object.getString("streaming_link");
                                    String description = object.getString("description");
                                    String category_id = object.getString("category_id");
                                    String language = object.getString("language");
                                    String contact_details = object.getString("contact_details");
                                    String playedtime = object.getString("playedtime");
                                    String created_at = object.getString("created_at");
                                    String channel_banner = object.getString("channel_banner");
                                    String channel_slogan = object.getString("channel_slogan");
                                    // This local string named view hides the fragment's view field
                                    // only inside the loop body.
                                    String view = object.getString("view");

                                    // The arguments are passed in this order, with contact_details
                                    // seventh ahead of streaming_link, facebook_page and
                                    // twitter_page, rather than in the order they are read above.
                                    list.add(new Popular_Model(channel_id, channel_name, channel_image, country, state, city, contact_details, streaming_link, facebook_page, twitter_page, description, category_id, language, playedtime, created_at, channel_banner, channel_slogan, view));

                                }
                            } else {
                                // The list is hidden here, but an adapter is still set below over
                                // the empty list.
                                recyclerView.setVisibility(View.GONE);
                                No_Data.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // After a parse error the handler still goes on to show the stations
                            // parsed so far.
                            e.printStackTrace();
                        }

                        // A new adapter is created on every response, over the same list the tap
                        // handler reads.
                        Adapter = new RecyclerviewStationAdapter(getActivity(), list);

                        recyclerView.setAdapter(Adapter);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }
        );

        requestQueue.add(stringRequest);

    }
}
