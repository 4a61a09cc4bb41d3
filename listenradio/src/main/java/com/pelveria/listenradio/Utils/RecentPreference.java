package com.pelveria.listenradio.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Recently played channels, stored as one JSON array under the key "recent".
 */
public class RecentPreference {
    private static final String RECENT = "recent";
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor editor;

    private Context context;
    private static RecentPreference instance;

    private RecentPreference(Context context) {
        if (context == null) {
            return;
        }
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }

    public static RecentPreference getInstance(Context context) {
        // Same rule as MyPreference: an instance built from a null context is replaced on the next
        // call.
        if (instance == null || instance.context == null) {
            instance = new RecentPreference(context);
        }
        return instance;
    }

    public void saveRecent(Context context, List<Popular_Model> recent) {
        Gson gson = new Gson();
        Log.d("LOGG", "SAVED REmoved");
        String jsonRecent = gson.toJson(recent);
        editor = mPreferences.edit();
        editor.putString(RECENT, jsonRecent);
        editor.commit();
    }

    public void addRecent(Context context, Popular_Model recent_item) {
        List<Popular_Model> recent = getRecent(context);
        if (recent == null) {
            recent = new ArrayList<>();
            recent.add(recent_item);
        } else {
            // Matching uses Popular_Model.equals, so an entry that differs only in banner, slogan,
            // View or Record counts as present. It is removed and the new object is appended to
            // the end of the stored (oldest first) order, so getRecent returns it first.
            Collections.reverse(recent);
            if (recent.contains(recent_item)) {
                recent.remove(recent_item);
                recent.add(recent_item);
            } else
                recent.add(recent_item);
        }
        saveRecent(context, recent);
    }


    public void removeRecent(Context context, Popular_Model recent_item) {
        ArrayList<Popular_Model> recent = getRecent(context);
        if (recent != null) {
            // Removes only the first equal entry, and saves the rest oldest first again.
            recent.remove(recent_item);
            Collections.reverse(recent);
            Log.d("recent lis", recent.toString());
            saveRecent(context, recent);
        }
    }

    public ArrayList<Popular_Model> getRecent(Context context) {
        List<Popular_Model> recent;
        ArrayList<Popular_Model> largeList;
        // Null means nothing has been saved yet; addRecent then starts a new list.
        if (mPreferences.contains(RECENT)) {
            String jsonRecent = mPreferences.getString(RECENT, null);
            Gson gson = new Gson();
            Popular_Model[] recentItems = gson.fromJson(jsonRecent, Popular_Model[].class);
            recent = Arrays.asList(recentItems);
            // Copied because Arrays.asList is fixed-size, and callers add to and remove from the
            // returned list.
            largeList = new ArrayList<>(recent);
            // stored oldest first; returned newest first
            Collections.reverse(largeList);
            return largeList;
        } else
            return null;
    }

}
