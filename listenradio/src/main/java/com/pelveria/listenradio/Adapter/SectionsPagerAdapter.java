/*
 * Feeds a ViewPager with fragments and tab titles added in pairs through AddFragment and kept at
 * the same index in two parallel lists. The page count comes from the title list.
 */
package com.pelveria.listenradio.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
    List<Fragment> mFragments = new ArrayList<>();
    Context context;
    List<String> list_title ;
    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        list_title = new ArrayList<>();
    }

    public void AddFragment(Fragment fragment,String title){
        mFragments.add(fragment);
        list_title.add(title);
    }
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only delegates, so the superclass's removal of off-screen pages, with their saved state,
        // is unchanged.
        super.destroyItem(container, position, object);
    }
    @Override
    public int getCount() {
        return list_title.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list_title.get(position);
    }


    /**
     * Gets fragment by position
     *
     * @param position The position in which the desired fragment lies
     * @return the fragment at that position
     */
    public Fragment getFragment(int position) {
        // Same lookup as getItem; a position outside the added pages throws
        // IndexOutOfBoundsException.
        return mFragments.get(position);
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all
        // pages are rebuilt from mFragments after fragments are added.
        return POSITION_NONE;
    }

}
