/*
 * Lists the radio stations of one state and hands a tapped one to the player panel. newInstance
 * stores the state name under "type", and onCreateView reads it and calls CallApi. CallApi GETs
 * Constant.State_Station_Url plus the encoded name on a one-shot Volley queue, rebuilds the static
 * list from the response and sets a new RecyclerviewStationAdapter over it. Tapping a row passes
 * the whole list and the row position to MainActivity.SetList, then expands MainActivity's sliding
 * panel. The back button pops the fragment back stack.
 */
package com.pelveria.listenradio.Fragments;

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

public class StateStationActivity extends Fragment {

    LinearLayoutManager llm;
    RecyclerviewStationAdapter Adapter;
    /**
     * Static, so every instance of this fragment shares one list; each response clears and refills
     * it, and this same object is passed to MainActivity.SetList on a tap.
     */
    public static List<Popular_Model> list = new ArrayList<>();
    RecyclerView recyclerView;
    View view;
    ImageView Back;
    TextView  No_Data;
    String Cat_Name;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_state_station, container, false);

        recyclerView = view.findViewById(R.id.cat_list);
        No_Data = view.findViewById(R.id.no_data);
        Back = view.findViewById(R.id.back);

        Bundle bundle = getArguments();
        // Set by newInstance, and StateActivity passes the tapped state name here; "0" is used if
        // the key is missing.
        Cat_Name = bundle.getString("type","0");

        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                         getActivity().getSupportFragmentManager().popBackStackImmediate();

            }
        });

        llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);

        CallApi(Cat_Name);

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    // The cast holds because list is created as an ArrayList; the position indexes
                    // that list, which the adapter also displays, so the tapped row and the entry
                    // match.
                    @Override public void onItemClick(View view, int position) {

                        ((MainActivity)getActivity()).SetList((ArrayList<Popular_Model>)list,position);
                        // The panel is a static field of MainActivity, opened only after SetList
                        // has received the list and position.
                        MainActivity.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

                    }
                })
        );


        return view;
    }

    /**
     * Stores the state name under "type", the key onCreateView reads.
     */
    public static StateStationActivity newInstance(String type) {
        StateStationActivity fragment = new StateStationActivity();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Each call uses a new queue with a 1 MiB disk cache and HttpURLConnection transport for a
     * single request; the finished listener stops the queue after that request succeeds or fails.
     */
    private void CallApi(String name) {
        DiskBasedCache cache =
                new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024); // 1MB cap

// Set up the network to use HttpURLConnection as the HTTP client.
        Network network = new BasicNetwork(new HurlStack());

// Instantiate the RequestQueue with the cache and network.
        RequestQueue requestQueue =  new RequestQueue(cache, network);

// Start the queue
        requestQueue.start();
        // Stopping ends the queue's dispatcher threads; since only one request is ever added, none
        // is left pending.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());


        // The state name is appended to State_Station_Url URL-encoded.
        StringRequest stringRequest = new StringRequest(Constant.State_Station_Url+Uri.encode(name),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Because the list is static, clearing it here affects every instance of
                        // this fragment.
                        list.clear();
                        Log.d("Stataus",response);

                        try {
                            JSONObject res = new JSONObject(response);
                            if(res.getString("status").equalsIgnoreCase("success")){
                                // Stations arrive under the "countries" key; each of the 18 fields
                                // below must be present, since getString throws on a missing key
                                // and ends the loop, while a non-string value is turned into a
                                // string.
                                JSONArray array = res.getJSONArray("countries");
                                for (int i=0; i<array.length(); i++){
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


                                    // The arguments follow the Popular_Model constructor order,
                                    // not the read order: contact_details comes right after city,
                                    // ahead of streaming_link, facebook_page and twitter_page.
                                    list.add(new Popular_Model(channel_id,channel_name,channel_image,country,state,city,contact_details,streaming_link,facebook_page,twitter_page,description,category_id,language,playedtime,created_at,channel_banner,channel_slogan,view));


                                }
                            }
                            else{
                                // With a non-success status the list stays empty, and the no-data
                                // text replaces the list.
                                recyclerView.setVisibility(View.GONE);
                                No_Data.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // Parsing stops at the first bad entry; entries already added remain
                            // and are still bound below.
                            e.printStackTrace();
                        }

                        // A new adapter is set for every parsed response, including a non-success
                        // one, so the view shows the current contents of the shared list.
                        Adapter = new RecyclerviewStationAdapter(getActivity(),list);
                        recyclerView.setAdapter(Adapter);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure only toggles visibility, and the list keeps whatever entries it held
                // before.
                recyclerView.setVisibility(View.GONE);
                No_Data.setVisibility(View.VISIBLE);
            }
        }
        );

// Add the request to the RequestQueue.
        requestQueue.add(stringRequest);


    }
}
