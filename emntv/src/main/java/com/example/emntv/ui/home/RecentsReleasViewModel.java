/*
 * Holds the recent-releases LiveData for HomeFragment. init replaces the field's own repository
 * with the shared Recent_Release_Model_Rapo instance and fetches once; later calls return early,
 * and getData returns null before init.
 */
package com.example.emntv.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.emntv.Model.Home_Model;

public class RecentsReleasViewModel extends ViewModel {

    private MutableLiveData<Home_Model> homeviewlist;
    private Recent_Release_Model_Rapo homeModelapo = new Recent_Release_Model_Rapo();

    public void init() {
        if (homeviewlist != null) {
            return;
        }
        homeModelapo = Recent_Release_Model_Rapo.getInstance();
        homeviewlist = homeModelapo.getData();
    }

    public LiveData<Home_Model> getData() {

        return homeviewlist;
    }
}
