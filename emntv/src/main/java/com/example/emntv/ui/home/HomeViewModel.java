/*
 * Holds the banner feed LiveData for HomeFragment, taken once from the shared Home_Model_Rapo
 * instance; getData returns null until init has run.
 */
package com.example.emntv.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.emntv.Model.Home_Model;

public class HomeViewModel extends ViewModel {

    private MutableLiveData<Home_Model> homeviewlist;

    public void init() {
        if (homeviewlist != null) {
            return;
        }
        homeviewlist = Home_Model_Rapo.getInstance().getData();
    }

    public LiveData<Home_Model> getData() {

        return homeviewlist;
    }
}
