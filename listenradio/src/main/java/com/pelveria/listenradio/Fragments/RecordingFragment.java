package com.pelveria.listenradio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveria.listenradio.Activity.MainActivity;
import com.pelveria.listenradio.Adapter.Music_adapter;
import com.pelveria.listenradio.R;
import com.pelveria.listenradio.Utils.Popular_Model;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the recordings in MainActivity.path. Each file becomes an entry named after the file with
 * its path as the streaming link; Record is set so SetList keeps it out of the recent list.
 */
public class RecordingFragment extends Fragment {

    RecyclerView recyclerView;
    Music_adapter adapter;
    ArrayList<Popular_Model> list = new ArrayList<>();
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recording, container, false);

        recyclerView = view.findViewById(R.id.record_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // listFiles returns null when the folder does not exist.
        File[] files = new File(MainActivity.path).listFiles();
        if (files != null) {
            for (File file : files) {
                Popular_Model model = new Popular_Model();
                model.setChannel_name(file.getName());
                model.setStreaming_link(file.getPath());
                model.setRecord("yes");
                list.add(model);
            }
        }
        adapter = new Music_adapter(getActivity(), list);
        recyclerView.setAdapter(adapter);

        return view;
    }
}
