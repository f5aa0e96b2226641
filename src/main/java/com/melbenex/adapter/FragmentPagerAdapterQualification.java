package com.melbenex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose pages are set after construction with setList (QualificationActivity's
 * person/help forms, UserDetailsActivityNew's five profile tabs). Pages stay in list order.
 */
public class FragmentPagerAdapterQualification extends FragmentPagerAdapter {

    private List<Fragment> mList = new ArrayList<Fragment>();

    public FragmentPagerAdapterQualification(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the pages and redraws the pager. A null list empties it.
     */
    public void setList(List<Fragment> list) {
        mList = list == null ? new ArrayList<Fragment>() : list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
