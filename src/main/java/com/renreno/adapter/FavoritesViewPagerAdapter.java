/*
 * Builds each page's fragment from the kind at the same index in the list. The list is kept by
 * reference, so the count follows whatever that list holds later.
 */
package com.renreno.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Beans.FavoritesListBean;
import com.renreno.fragment.FavoritesFragment;

import java.util.ArrayList;

/**
 * One page of favourites per kind, in the order of the kinds list.
 */
public class FavoritesViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<FavoritesListBean.DataBean> mDatas;

    public FavoritesViewPagerAdapter(FragmentManager fm, ArrayList<FavoritesListBean.DataBean> datas) {
        super(fm);
        mDatas = datas;
    }

    @Override
    public Fragment getItem(int position) {
        // An index past the list's end throws. FragmentPagerAdapter asks for an item only when it
        // has no fragment for that position yet.
        return FavoritesFragment.newInstance(mDatas.get(position));
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }
}
