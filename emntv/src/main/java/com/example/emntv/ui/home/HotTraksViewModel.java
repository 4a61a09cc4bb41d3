/*
 * Holds the hot-tracks LiveData for HomeFragment. init swaps the field's own repository for the
 * shared Hot_Traks_Model_Rapo instance and fetches once; later calls return early, and getData
 * returns null before init.
 */
package com.example.emntv.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.emntv.Model.Home_Model;

public class HotTraksViewModel extends ViewModel {

    private MutableLiveData<Home_Model> homeviewlist;
    private Hot_Traks_Model_Rapo homeModelapo = new Hot_Traks_Model_Rapo();

    void init() {
        if (homeviewlist != null) {
            return;
        }
        homeModelapo = Hot_Traks_Model_Rapo.getInstance();
        homeviewlist = homeModelapo.getData();
    }

    LiveData<Home_Model> getData() {

        return homeviewlist;
    }
}
