/*
 * Holds the album feed LiveData obtained from Album_Rapo so it survives configuration changes.
 */
package com.example.emntv.ui.album;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.emntv.Model.Home_Model;

public class AlbumViewModel extends ViewModel {
    private MutableLiveData<Home_Model> homeviewlist;

    public void init() {
        // Repeat calls, such as after the view is recreated, keep the existing LiveData.
        if (homeviewlist != null) {
            return;
        }
        homeviewlist = Album_Rapo.getInstance().getData();
    }
    public LiveData<Home_Model> getData(){
        return homeviewlist;
    }
}
