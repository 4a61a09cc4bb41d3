/*
 * Lazily created single repository that hands out latest-post data as LiveData.
 */
package com.example.emntv.ui.blog;

import androidx.lifecycle.MutableLiveData;

import com.example.emntv.Api;
import com.example.emntv.Model.Home_Model;
import com.example.emntv.Rapo;

public class Blog_Model_Rapo {

    private static Blog_Model_Rapo instance;


    public static Blog_Model_Rapo getInstance() {
        if (instance == null) {
            instance = new Blog_Model_Rapo();
        }
        return instance;
    }

    public MutableLiveData<Home_Model> getData() {
        // Builds the client for BASE_URL1 and passes its getLatestPost call to Rapo.load, which
        // yields the LiveData.
        return Rapo.load(Rapo.api(Api.BASE_URL1).getLatestPost());
    }
}
