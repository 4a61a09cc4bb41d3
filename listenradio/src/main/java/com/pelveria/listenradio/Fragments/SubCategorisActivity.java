/*
 * Lists popular stations for the name passed in through newInstance and hands a tapped one to the
 * player panel. onCreateView wires the views, reads the "id" preference and the "type" argument,
 * registers the row tap handler and then calls CallApi. CallApi reads the Cat_Name field, GETs
 * Constant.PopularUrl plus that encoded value on a one-shot Volley queue, refills the static
 * listsc from the "popular" array and sets a new RecyclerviewStationAdapter. A tap hands listsc
 * and the row position to MainActivity.SetList and expands the sliding panel; the back button pops
 * the back stack.
 */
package com.pelveria.listenradio.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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

public class SubCategorisActivity extends Fragment {

    LinearLayoutManager llm;
    String id;


    SharedPreferences prefs;

    RecyclerviewStationAdapter Adapter;
    /**
     * Static and shared by every instance of this fragment; it is refilled on each successful
     * response, and the same list object goes to SetList on a tap.
     */
    public static List<Popular_Model> listsc = new ArrayList<>();
    RecyclerView recyclerView;
    View view;
    ImageView Back;
    TextView No_Data;
    String Cat_Name;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_sub_categories, container, false);

        recyclerView = view.findViewById(R.id.cat_liste);
        No_Data = view.findViewById(R.id.no_data);

        Back = view.findViewById(R.id.back);
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                            getActivity().getSupportFragmentManager().popBackStackImmediate();

            }
        });


        // Reads the private preferences file "MyPref", where "id" comes back as an empty string if
        // it was never stored.
        prefs = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        id = prefs.getString("id", "");

        Bundle bundle = getArguments();
        // Must be assigned before CallApi runs, because CallApi takes no parameter and reads this
        // field; for example, newInstance("Top 40") gives a URL ending in "Top%2040".
        Cat_Name = bundle.getString("type","0");



        llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);

        // Taps map positions directly to listsc, which is also the list the adapter set in CallApi
        // displays.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {


                        ((MainActivity)getActivity()).SetList((ArrayList<Popular_Model>)listsc,position);
                        // The sliding panel is reached through a static field of MainActivity,
                        // opened only after SetList has received the list and position.
                        MainActivity.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

                    }
                })
        );

        CallApi();

        return view;
    }

    /**
     * Stores the name under "type", the only key onCreateView reads from the arguments.
     */
    public static SubCategorisActivity newInstance(String type) {
        SubCategorisActivity fragment = new SubCategorisActivity();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Each call builds its own queue (1 MiB disk cache, HttpURLConnection transport) for a single
     * GET request.
     */
    private void CallApi() {
        DiskBasedCache cache =
                new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024); // 1MB cap

// Set up the network to use HttpURLConnection as the HTTP client.
        Network network = new BasicNetwork(new HurlStack());

// Instantiate the RequestQueue with the cache and network.
        RequestQueue requestQueue = new RequestQueue(cache, network);

// Start the queue
        requestQueue.start();
        // The finished listener runs after both success and failure, so the queue's threads stop
        // once the only request ends.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());


        // Cat_Name is appended to PopularUrl URL-encoded.
        StringRequest stringRequest = new StringRequest(Constant.PopularUrl + Uri.encode(Cat_Name),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared before parsing so repeated responses replace the entries instead
                        // of appending; because the list is static, this also clears it for other
                        // instances.
                        listsc.clear();
                        Log.d("Stataus", response);

                        try {
                            JSONObject res = new JSONObject(response);
                            if (res.getString("status").equalsIgnoreCase("success")) {
                                // Entries come from the "popular" array; every one of the 18
                                // fields must be present, or getString throws and ends the loop.
                                JSONArray array = res.getJSONArray("popular");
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
                                    String view = object.getString("view");


                                    // The arguments follow the Popular_Model constructor order
                                    // rather than the read order, so contact_details sits right
                                    // after city.
                                    listsc.add(new Popular_Model(channel_id, channel_name, channel_image, country, state, city, contact_details, streaming_link, facebook_page, twitter_page, description, category_id, language, playedtime, created_at, channel_banner, channel_slogan, view));


                                }
                            } else {
                                // A non-success status leaves listsc empty and shows the no-data
                                // text instead of the list.
                                recyclerView.setVisibility(View.GONE);
                                No_Data.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // Parsing stops at the first bad entry; entries already parsed stay in
                            // listsc and still reach the adapter.
                            e.printStackTrace();
                        }

                        // Built for every parsed response, even a non-success one, so the
                        // RecyclerView is bound to the freshly cleared or refilled list.
                        Adapter = new RecyclerviewStationAdapter(getActivity(), listsc);

                        recyclerView.setAdapter(Adapter);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a Volley error, listsc keeps what it held before and only the visibility
                // changes.
                recyclerView.setVisibility(View.GONE);
                No_Data.setVisibility(View.VISIBLE);
            }
        }
        );

// Add the request to the RequestQueue.
        requestQueue.add(stringRequest);


    }
}
