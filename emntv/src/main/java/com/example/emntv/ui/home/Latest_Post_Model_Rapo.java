/*
 * Lazily created shared repository whose getData passes the getLatestPost call from the API built
 * for Api.BASE_URL1 to Rapo.load.
 */
package com.example.emntv.ui.home;

import androidx.lifecycle.MutableLiveData;

import com.example.emntv.Api;
import com.example.emntv.Model.Home_Model;
import com.example.emntv.Rapo;

public class Latest_Post_Model_Rapo {

    private static Latest_Post_Model_Rapo instance;

    public static Latest_Post_Model_Rapo getInstance() {
        if (instance == null)
            instance = new Latest_Post_Model_Rapo();
        return instance;
    }

    /**
     * Rapo.load runs on every invocation; LatestPostViewModel's init guard limits this to once per
     * view model.
     */
    public MutableLiveData<Home_Model> getData() {
        return Rapo.load(Rapo.api(Api.BASE_URL1).getLatestPost());
    }
}
