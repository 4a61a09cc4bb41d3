/*
 * Creates one shared instance on the first getInstance call and reuses it afterwards; getData(id)
 * passes id to getMusicVideoEntity on the Api.BASE_URL2 client, not BASE_URL, and returns the
 * LiveData from Rapo.load.
 */
package com.example.emntv.ui.videodetails;

import androidx.lifecycle.MutableLiveData;

import com.example.emntv.Api;
import com.example.emntv.Model.Home_Model;
import com.example.emntv.Rapo;

public class video_detail_Model_Rapo {

    private static video_detail_Model_Rapo instance;

    public static video_detail_Model_Rapo getInstance() {
        if (instance == null)
            instance = new video_detail_Model_Rapo();
        return instance;
    }

    public MutableLiveData<Home_Model> getData(String id) {
        return Rapo.load(Rapo.api(Api.BASE_URL2).getMusicVideoEntity(id));
    }
}
