/*
 * Holds the latest-post LiveData for HomeFragment, taken once from the shared
 * Latest_Post_Model_Rapo; repeated init calls keep the first LiveData, and getData returns null
 * before init.
 */
package com.example.emntv.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.emntv.Model.Home_Model;

public class LatestPostViewModel extends ViewModel {

    private MutableLiveData<Home_Model> homeviewlist;

    public void init() {
        if (homeviewlist != null) {
            return;
        }
        homeviewlist = Latest_Post_Model_Rapo.getInstance().getData();
    }

    public LiveData<Home_Model> getData() {

        return homeviewlist;
    }
}
