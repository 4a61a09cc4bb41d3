package com.pelveria.listenradio.Fragments;

import androidx.fragment.app.Fragment;

import com.pelveria.listenradio.Utils.Constant;

/**
 * Lists the countries asked for with "Cat_name" ("location"). Tapping a row opens StateActivity
 * for that country through MainActivity.
 */
public class LocationFragment extends CategoriesFragment {

    @Override
    String url() {
        return Constant.Location_URL;
    }

    @Override
    String listKey() {
        return "countries";
    }

    @Override
    String nameKey() {
        return "country";
    }

    @Override
    Fragment open(String name) {
        return StateActivity.newInstance(name);
    }
}
