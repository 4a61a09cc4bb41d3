/*
 * Shows the states for one name passed in through newInstance, and opens a station list when a
 * state is tapped. onCreateView wires the views, reads the "type" argument and calls CallApi.
 * CallApi fetches Constant.State_URL plus that name on a one-shot Volley queue, refills the list
 * field and sets a new CategoriesAdapter over it. The click handler reads the same list by row
 * position and hands the state name to StateStationActivity through MainActivity.CreateFragment.
 * The back button pops the activity's back stack.
 */
package com.pelveria.listenradio.Fragments;

import android.net.Uri;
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
import com.pelveria.listenradio.Adapter.CategoriesAdapter;
import com.pelveria.listenradio.R;
import com.pelveria.listenradio.Utils.Cat_Model;
import com.pelveria.listenradio.Utils.Constant;
import com.pelveria.listenradio.Utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateActivity extends Fragment {

    LinearLayoutManager llm;
    CategoriesAdapter adapter;
    /**
     * Backing data for the adapter: cleared and refilled on each response, and read by the click
     * handler by position.
     */
    List<Cat_Model> list = new ArrayList<>();
    RecyclerView recyclerView;
    View view;
    ImageView Back;
    TextView No_Data;
    String Cat_Name;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_state, container, false);

        recyclerView = view.findViewById(R.id.loc_list);
        No_Data = view.findViewById(R.id.no_data);
        Back = (ImageView) view.findViewById(R.id.back);

        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                         getActivity().getSupportFragmentManager().popBackStackImmediate();

            }
        });

        Bundle bundle = getArguments();
        // The arguments are set by newInstance, and "0" is used if the key is absent; for example,
        // newInstance("India") makes Cat_Name "India", and the request ends in "India".
        Cat_Name = bundle.getString("type", "0");
        llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);

        CallApi(Cat_Name);

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {

                        // Positions match list indices because the adapter was built over this
                        // same list; the tapped state name, such as "Texas", becomes the next
                        // fragment's argument.
                        String model = list.get(position).getCat_name();

                        ((MainActivity) getActivity()).CreateFragment(StateStationActivity.newInstance(model));


                    }
                })
        );


        return view;
    }

    /**
     * Stores the name under "type", the key onCreateView reads back; a fragment created without
     * this factory has no arguments to read.
     */
    public static StateActivity newInstance(String type) {
        StateActivity fragment = new StateActivity();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }




    /**
     * Each call builds its own queue with a 1 MiB disk cache in the app cache directory and
     * HttpURLConnection transport, then sends one GET.
     */
    private void CallApi(String name) {
        DiskBasedCache cache = new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024); // 1MB cap

// Set up the network to use HttpURLConnection as the HTTP client.
        Network network = new BasicNetwork(new HurlStack());

// Instantiate the RequestQueue with the cache and network.
        RequestQueue requestQueue = new RequestQueue(cache, network);

// Start the queue
        requestQueue.start();
        // Registered before add so the queue stops once its only request finishes, after either
        // success or failure.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());

        // The country name is appended to State_URL URL-encoded.
        StringRequest stringRequest = new StringRequest(Constant.State_URL + Uri.encode(name),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared first so a second response replaces the rows instead of
                        // appending duplicates.
                        list.clear();

                        try {
                            JSONObject res = new JSONObject(response);
                            if (res.getString("status").equalsIgnoreCase("success")) {
                                // States arrive under the "countries" key, and each object carries
                                // its name in "state".
                                JSONArray array = res.getJSONArray("countries");
                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject object = array.getJSONObject(i);

                                    String str = object.getString("state");

                                    list.add(new Cat_Model(str));

                                }
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                No_Data.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // A malformed body or a missing key ends parsing here; rows added
                            // before the error stay and are still bound below.
                            e.printStackTrace();
                        }


                        // Runs for every parsed response, including a non-success one, where the
                        // adapter gets an empty list.
                        adapter = new CategoriesAdapter(list);
                        recyclerView.setAdapter(adapter);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure only swaps visibility, and the list and adapter stay
                // as they were.
                recyclerView.setVisibility(View.GONE);
                No_Data.setVisibility(View.VISIBLE);
            }
        }
        );
// Add the request to the queue
        requestQueue.add(stringRequest);
    }



}
