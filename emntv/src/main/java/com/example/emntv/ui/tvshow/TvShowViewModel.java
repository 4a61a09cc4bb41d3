/*
 * Keeps one LiveData of the TV show feed, taken from Tv_Show_Rapo on the first init; repeated init
 * calls, as when the view is recreated, reuse it.
 */
package com.example.emntv.ui.tvshow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.emntv.Model.Home_Model;

public class TvShowViewModel extends ViewModel {
    private MutableLiveData<Home_Model> homeviewlist;
    public void init() {
        if (homeviewlist != null) {
            return;
        }
        homeviewlist = Tv_Show_Rapo.getInstance().getData();

    }

    public LiveData<Home_Model> getData() {

        return homeviewlist;

    }
}
