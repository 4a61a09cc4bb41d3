/*
 * Holds the top-songs LiveData for TopSongsFragment, obtained once from Top_Songs_Model_Rapo. The
 * guard in init means a rotated screen reuses it instead of calling the repository's getData
 * again.
 */
package com.example.emntv.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.emntv.Model.Home_Model;

public class TopSongsViewModel  extends ViewModel {


    private MutableLiveData<Home_Model> homeviewlist ;
    /**
     * Replaced in init by the instance from getInstance().
     */
    private Top_Songs_Model_Rapo homeModelapo = new Top_Songs_Model_Rapo() ;

    public void init() {
        if (homeviewlist != null) {
            // already initialised
            return;
        }
        homeModelapo = Top_Songs_Model_Rapo.getInstance();
        homeviewlist = homeModelapo.getData();
    }

    /**
     * Null until init has been called.
     */
    public LiveData<Home_Model> getData() {
        return homeviewlist;
    }
}
