/*
 * Creates one shared instance on the first getInstance call and reuses it afterwards; getData
 * passes the getSongs call of the Api.BASE_URL client to Rapo.load and returns its LiveData.
 */
package com.example.emntv.ui.songs;

import androidx.lifecycle.MutableLiveData;

import com.example.emntv.Api;
import com.example.emntv.Model.Home_Model;
import com.example.emntv.Rapo;

public class Song_Rapo {

    private static Song_Rapo instance;

    public static Song_Rapo getInstance() {
        if (instance == null)
            instance = new Song_Rapo();
        return instance;
    }

    public MutableLiveData<Home_Model> getData() {
        return Rapo.load(Rapo.api(Api.BASE_URL).getSongs());
    }
}
