/*
 * Shows the notification messages for the user id passed in the "user_id" argument. onCreateView
 * inflates the layout, wires the back button and starts CallApi, which sends one Volley GET per
 * call to the notification URL with the id appended. The response handler parses the JSON into
 * Cat_Model rows and hands them to a new NotifyAdapter. The rows live in the fragment's list
 * field, which the handler empties before each parse.
 */
package com.pelveria.listenradio.Fragments;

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
import com.pelveria.listenradio.Adapter.NotifyAdapter;
import com.pelveria.listenradio.R;
import com.pelveria.listenradio.Utils.Cat_Model;
import com.pelveria.listenradio.Utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the messages sent to the user passed as "user_id".
 */
public class NotificationFragment extends Fragment {

    /**
     * These fields are filled in onCreateView, and recyclerView and No_Data are then read by the
     * response handler in CallApi.
     */
    LinearLayoutManager llm;
    NotifyAdapter adapter;
    List<Cat_Model> list = new ArrayList<>();
    RecyclerView recyclerView;
    View view;
    ImageView Back;
    TextView No_Data;
    String User_Id;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // The state-list layout is reused here because it already has the loc_list recycler, the
        // no_data label and the back image this screen needs.
        view = inflater.inflate(R.layout.activity_state, container, false);

        recyclerView = view.findViewById(R.id.loc_list);
        No_Data = view.findViewById(R.id.no_data);
        Back = (ImageView) view.findViewById(R.id.back);

        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back pops the fragment back stack at once, returning to the screen that pushed
                // this one.
                getActivity().getSupportFragmentManager().popBackStackImmediate();

            }
        });

        Bundle bundle = getArguments();
        // A missing key gives an empty string rather than null, and the id is appended to the URL
        // exactly as stored.
        User_Id = bundle.getString("user_id", "");
        llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);

        CallApi(User_Id);

        return view;
    }


    private void CallApi(String id) {
        // Each call makes its own queue with a 1 MB response cache in the app's cache directory.
        DiskBasedCache cache = new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024); // 1MB cap

        Network network = new BasicNetwork(new HurlStack());

        RequestQueue requestQueue = new RequestQueue(cache, network);

        requestQueue.start();
        // The queue stops itself once any request finishes. Only one request is added, so each
        // queue serves a single fetch and then stops its threads.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());

        StringRequest stringRequest = new StringRequest(Constant.Notification_Detail_URL + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Clearing first keeps a repeated response from appending the same
                        // messages twice.
                        list.clear();

                        try {
                            JSONObject res = new JSONObject(response);
                            // The status match ignores case. Any other status hides the list and
                            // shows the no-data label instead.
                            if (res.getString("status").equalsIgnoreCase("success")) {
                                JSONArray array = res.getJSONArray("messages");
                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject object = array.getJSONObject(i);

                                    // Each message's title goes into Cat_name and its body into
                                    // Message, which is the two-argument Cat_Model constructor.
                                    list.add(new Cat_Model(object.getString("title"), object.getString("message")));

                                }
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                No_Data.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // If parsing fails, the rows added before the exception stay in the
                            // list, because the adapter is still set below.
                            e.printStackTrace();
                        }


                        // A fresh adapter is set after both branches. On a non-success status it
                        // wraps the emptied list, so the hidden recycler has no rows.
                        adapter = new NotifyAdapter(list);
                        recyclerView.setAdapter(adapter);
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
