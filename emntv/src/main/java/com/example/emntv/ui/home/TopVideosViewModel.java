/*
 * Holds the top-videos LiveData, read once from the instance returned by
 * Top_Videos_Model_Rapo.getInstance() and reused while the ViewModel lives.
 */
package com.example.emntv.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.emntv.Model.Home_Model;

public class TopVideosViewModel extends ViewModel {

    private MutableLiveData<Home_Model> homeviewlist ;

    public void init() {
        if (homeviewlist != null) {
            // already initialised
            return;
        }

        homeviewlist = Top_Videos_Model_Rapo.getInstance().getData();
    }

    /**
     * Null until init has run.
     */
    public LiveData<Home_Model> getData() {
        return homeviewlist;
    }
}
