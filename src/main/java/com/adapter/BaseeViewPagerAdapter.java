/*
 * Pages a ViewPager through a replaceable list of Fragments. setFragments removes the previous
 * fragments from the fragment manager before installing the new list. getItemPosition reports
 * every page as changed, so notifyDataSetChanged rebuilds all pages from the new list rather than
 * reusing the old ones.
 */
package com.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class BaseeViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Not set by the constructor. Callers must assign it before replacing an existing list, since
     * setFragments uses it whenever mFragmentList is non-null.
     */
    public FragmentManager mFragmentManager;

    /**
     * Must be set through setFragments before the pager queries the adapter, because getItem and
     * getCount read it directly.
     */
    public ArrayList<Fragment> mFragmentList;

    public BaseeViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        // On the first call there is nothing to remove, so the fragment manager is not touched.
        if (this.mFragmentList != null){
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            // FragmentPagerAdapter reattaches a fragment it finds under a page's tag. Removing the
            // old ones makes the pager ask getItem for the new fragments.
            for(Fragment f:this.mFragmentList){
                ft.remove(f);
            }
            // commitAllowingStateLoss avoids an exception when this runs after the host has saved
            // its state.
            ft.commitAllowingStateLoss();
            // Executing pending transactions makes the removals finish before the new list is
            // shown. This is skipped once the manager is destroyed, where it could not run.
            if (!mFragmentManager.isDestroyed()){
                mFragmentManager.executePendingTransactions();
            }
        }
        this.mFragmentList = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        //返回POSITION_NONE，每次更新ViewPager的内容后都会剔除旧view，显示更新后的view
        return POSITION_NONE;
    }
}
