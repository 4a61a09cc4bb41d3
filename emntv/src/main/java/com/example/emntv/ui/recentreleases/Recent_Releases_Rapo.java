/*
 * Creates one shared instance on the first getInstance call and reuses it afterwards; getData
 * passes the getRecent_Releases call of the Api.BASE_URL client to Rapo.load and returns that
 * LiveData unchanged.
 */
package com.example.emntv.ui.recentreleases;

import androidx.lifecycle.MutableLiveData;

import com.example.emntv.Api;
import com.example.emntv.Model.Home_Model;
import com.example.emntv.Rapo;

public class Recent_Releases_Rapo {

    private static Recent_Releases_Rapo instance;

    public static Recent_Releases_Rapo getInstance() {
        if (instance == null)
            instance = new Recent_Releases_Rapo();
        return instance;
    }

    public MutableLiveData<Home_Model> getData() {
        return Rapo.load(Rapo.api(Api.BASE_URL).getRecent_Releases());
    }
}
