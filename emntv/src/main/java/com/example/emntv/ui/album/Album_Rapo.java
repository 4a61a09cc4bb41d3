/*
 * getInstance creates one shared instance on first use and returns it after that. Each getData
 * call builds a new Retrofit client and starts a new album request, so it returns a new LiveData
 * every time.
 */
package com.example.emntv.ui.album;

import androidx.lifecycle.MutableLiveData;

import com.example.emntv.Api;
import com.example.emntv.Model.Home_Model;
import com.example.emntv.Rapo;

public class Album_Rapo {

    private static Album_Rapo instance;

    public static Album_Rapo getInstance() {
        if (instance == null)
            instance = new Album_Rapo();
        return instance;
    }

    public MutableLiveData<Home_Model> getData() {
        return Rapo.load(Rapo.api(Api.BASE_URL).getAlbums());
    }
}
