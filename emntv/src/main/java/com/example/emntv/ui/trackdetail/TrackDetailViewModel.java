/*
 * Holds the LiveData for one track detail request, created by the first init from
 * track_detail_Model_Rapo; later init calls keep it, and getData returns null until init has run.
 */
package com.example.emntv.ui.trackdetail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.emntv.Model.Home_Model;

public class TrackDetailViewModel extends ViewModel {
    private MutableLiveData<Home_Model> homeviewlist;

    public void init( String id) {
        if (homeviewlist != null) {
            return;
        }
        homeviewlist = track_detail_Model_Rapo.getInstance().getData(id);

    }

    public LiveData<Home_Model> getData() {

        return homeviewlist;

    }
}
