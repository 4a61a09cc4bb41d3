/*
 * Fills a list with sub-category names fetched for the category given in the "Cat_name" argument.
 * Creating the view reads that argument, then makes one Volley request to url() plus the name. The
 * response handler parses the array under listKey(), builds a Cat_Model from each entry's
 * nameKey() value, and sets a new CategoriesAdapter. A tap uses the row position to look up the
 * same list and passes open(name) to MainActivity.CreateFragment. The four hooks url, listKey,
 * nameKey and open are package-private, so a subclass can point the same flow at another list.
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

/**
 * Lists the sub-categories of the category passed as "Cat_name". Tapping a row opens
 * SubCategorisActivity for that sub-category through MainActivity.
 */
public class CategoriesFragment extends Fragment {

    LinearLayoutManager llm;
    CategoriesAdapter adapter;
    /**
     * The response handler refills this list and the tap handler indexes into it, so row positions
     * match entries only because the adapter is built over this same list.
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

        // This is the activity_state layout, which FavouritesFragment also uses; it provides
        // loc_list, no_data and back.
        view = inflater.inflate(R.layout.activity_state, container, false);

        recyclerView = view.findViewById(R.id.loc_list);
        No_Data = view.findViewById(R.id.no_data);
        Back = (ImageView) view.findViewById(R.id.back);

        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pops the top back-stack entry at once; with an empty back stack the call returns
                // false and nothing changes.
                getActivity().getSupportFragmentManager().popBackStackImmediate();

            }
        });

        Bundle bundle = getArguments();
        // Arguments must have been set, because the bundle is used without a null check; without
        // the key the name "0" is sent to the server.
        Cat_Name = bundle.getString("Cat_name", "0");
        llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);

        // Until the response arrives no adapter is set, so the list shows no rows and taps find
        // nothing to open.
        CallApi(Cat_Name);

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {

                        // The position reported by RecyclerItemClickListener is used directly as
                        // an index into list.
                        String model = list.get(position).getCat_name();

                        ((MainActivity) getActivity()).CreateFragment(open(model));


                    }
                })
        );


        return view;
    }


    /**
     * The list asked for, the keys of its answer and the screen a row opens; LocationFragment
     * changes them.
     */
    String url() {
        // The category name is appended to this as is, so the name "Rock" requests
        // Constant.CategoriesURL followed by "Rock".
        return Constant.CategoriesURL;
    }

    String listKey() {
        return "subcategory";
    }

    String nameKey() {
        return "name";
    }

    Fragment open(String name) {
        return SubCategorisActivity.newInstance(name);
    }

    private void CallApi(String name) {
        // Each call builds its own queue, backed by a disk cache of at most 1 MB in the app's
        // cache directory.
        DiskBasedCache cache = new DiskBasedCache(getActivity().getCacheDir(), 1024 * 1024); // 1MB cap

        Network network = new BasicNetwork(new HurlStack());

        RequestQueue requestQueue = new RequestQueue(cache, network);

        requestQueue.start();
        // The queue carries a single request, so it is stopped as soon as that request finishes,
        // whether it succeeded or failed.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());

        StringRequest stringRequest = new StringRequest(url() + name,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The list is cleared first so a repeated call does not add the same rows
                        // again.
                        list.clear();

                        try {
                            JSONObject res = new JSONObject(response);
                            // Any status other than "success", in any letter case, hides the list
                            // and shows no_data; a response with no "status" key throws and goes
                            // to the catch below.
                            if (res.getString("status").equalsIgnoreCase("success")) {
                                JSONArray array = res.getJSONArray(listKey());
                                // An entry without the nameKey() field throws and ends the loop,
                                // and the entries parsed before it stay in the list.
                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject object = array.getJSONObject(i);

                                    String str = object.getString(nameKey());

                                    list.add(new Cat_Model(str));

                                }
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                No_Data.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // After a parse error the handler still sets an adapter over whatever
                            // entries were parsed.
                            e.printStackTrace();
                        }


                        // A new adapter is created on every response, including empty or failed
                        // ones, so the view always shows the list as it is now.
                        adapter = new CategoriesAdapter(list);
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
