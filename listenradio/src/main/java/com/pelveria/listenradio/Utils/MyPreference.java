/*
 * Keeps one shared instance over the default SharedPreferences and stores favorites there as a
 * Gson JSON array under "favorite", plus an int under "count". Each list change reads the whole
 * array, edits a copy in memory and writes the whole array back with commit, so every favorites
 * method goes through that single key.
 */
package com.pelveria.listenradio.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyPreference {
    private static final String FAVORITES = "favorite";
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor editor;

    private Context context;
    private static MyPreference instance;

    public int getCount() {
        // Returns 1, not 0, while "count" has never been written.
        return mPreferences.getInt("count", 1);
    }

    public void setCount(int count) {
        editor = mPreferences.edit();
        editor.putInt("count", count);
        editor.commit();
    }

    private int count = 0;

    private MyPreference(Context context) {
        if (context == null) {
            return;
        }
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }

    /**
     * An instance built from a null context keeps no preferences and a null context, so the next
     * call rebuilds it; otherwise the first context passed is kept and later ones are ignored.
     */
    public static MyPreference getInstance(Context context) {
        if (instance == null || instance.context == null) {
            instance = new MyPreference(context);
        }
        return instance;
    }

    public void saveFavorites(Context context, List<Id_Model> favorites) {
        Gson gson = new Gson();
        Log.d("LOGG", "SAVED REmoved");
        String jsonFavorites = gson.toJson(favorites);
        editor = mPreferences.edit();
        editor.putString(FAVORITES, jsonFavorites);
        editor.commit();
    }

    public void addFavorite(Context context, Id_Model favorite) {
        List<Id_Model> favorites = getFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<Id_Model>();
        // There is no duplicate check, so adding an id already present stores it twice.
        favorites.add(favorite);
        saveFavorites(context, favorites);
    }

    public boolean isFavorite(Id_Model productToCheck) {
        // Reads through the context kept at construction and matches by c_id through
        // Id_Model.equals.
        ArrayList<Id_Model> favoriteProducts = getFavorites(context);

        if (favoriteProducts != null) {
            return favoriteProducts.contains(productToCheck);
        }
        return false;
    }

    public void removeFavorite(Context context, Id_Model favorite) {
        ArrayList<Id_Model> favorites = getFavorites(context);
        if (favorites != null) {
            // Removes only the first entry with an equal c_id, and nothing is written when the key
            // is absent.
            favorites.remove(favorite);
            Log.d("favorite lis",favorites.toString());
            saveFavorites(context, favorites);
        }
    }

    public ArrayList<Id_Model> getFavorites(Context context) {
        List<Id_Model> favorites;
        ArrayList<Id_Model> largeList;
        // Returns null, not an empty list, until a favorites array has first been saved.
        if (mPreferences.contains(FAVORITES)) {
            String jsonFavorites = mPreferences.getString(FAVORITES, null);
            Gson gson = new Gson();
            Id_Model[] favoriteItems = gson.fromJson(jsonFavorites, Id_Model[].class);
            favorites = Arrays.asList(favoriteItems);
            // Arrays.asList is fixed-size, so this copy is what lets callers add and remove
            // entries.
            largeList = new ArrayList<Id_Model>(favorites);
            return largeList;
        } else
            return null;
    }

}
