/*
 * Holds the recent-releases Home_Model LiveData; init takes it once from the Recent_Releases_Rapo
 * singleton, and getData returns that same instance afterwards.
 */
package com.example.emntv.ui.recentreleases;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.emntv.Model.Home_Model;

public class RecentReleaseViewModel extends ViewModel {

    private MutableLiveData<Home_Model> homeviewlist;

    public void init() {
        if (homeviewlist != null) {
            return;
        }
        homeviewlist = Recent_Releases_Rapo.getInstance().getData();
    }

    /**
     * Returns null if init was never called.
     */
    public LiveData<Home_Model> getData() {
        return homeviewlist;
    }

}
