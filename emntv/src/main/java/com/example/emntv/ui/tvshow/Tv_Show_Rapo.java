/*
 * Creates one shared instance on the first getInstance call and reuses it afterwards; getData
 * passes the getTvShows call of the Api.BASE_URL client to Rapo.load and returns its LiveData.
 */
package com.example.emntv.ui.tvshow;

import androidx.lifecycle.MutableLiveData;

import com.example.emntv.Api;
import com.example.emntv.Model.Home_Model;
import com.example.emntv.Rapo;

public class Tv_Show_Rapo {

    private static Tv_Show_Rapo instance;

    public static Tv_Show_Rapo getInstance() {
        if (instance == null)
            instance = new Tv_Show_Rapo();
        return instance;
    }

    public MutableLiveData<Home_Model> getData() {
        return Rapo.load(Rapo.api(Api.BASE_URL).getTvShows());
    }
}
