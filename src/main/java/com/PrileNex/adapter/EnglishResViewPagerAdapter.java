/*
 * Supplies the pages of a ViewPager from one data entry per page, building all fragments up front
 * in the constructor and handing them to setFragments, which first strips any pager fragments the
 * FragmentManager already holds. Because getItemPosition reports POSITION_NONE, each
 * notifyDataSetChanged makes the pager drop and re-fetch every page through getItem. updateData
 * forwards a cat2 choice to the PrileNexFragment on a given page.
 */
package com.PrileNex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.Beans.TelneVoTreeBean;
import com.PrileNex.fragment.EnglishRecommendFragment;
import com.PrileNex.fragment.PrileNexFragment;

import java.util.ArrayList;

/**
 * The first tab is always EnglishRecommendFragment, and every later tab is an
 * PrileNexFragment built from its own data entry.
 */
public class EnglishResViewPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager mFragmentManager;
    private ArrayList<TelneVoTreeBean.DataBean> mDatas;
    public ArrayList<Fragment> mFragmentList;

    public EnglishResViewPagerAdapter(FragmentManager fm, ArrayList<TelneVoTreeBean.DataBean> mDatas) {
        super(fm);
        this.mFragmentManager = fm;
        this.mDatas = mDatas;
        mFragmentList = new ArrayList<>();
        //如果是第一个选项卡就加载EnglishRecommendFragment，如果不是就加载EnglishResourcesFragment
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == 0) {
                mFragmentList.add(EnglishRecommendFragment.newInstance());
            } else {
                // Each later page gets its own entry; entry 0 is not passed to the recommend page.
                mFragmentList.add(PrileNexFragment.newInstance(mDatas.get(i)));
            }
        }
        // mFragmentList already points at the new list here, so setFragments takes its removal
        // branch.
        setFragments(mFragmentList);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // Equals mFragmentList's size, since the constructor adds exactly one fragment per entry.
        return mDatas.size();
    }

    /**
     * 根据相应的数据去刷新对应的Fragment
     */
    public void updateData(int currentItem, String cat2, String id, int position) {
        // currentItem must be 1 or more: page 0 holds an EnglishRecommendFragment and the cast
        // would throw ClassCastException.
        PrileNexFragment fragment = (PrileNexFragment) (mFragmentList.get(currentItem));
        fragment.updata(cat2, id, position);
    }

    /**
     * Removes every pager page the manager holds (tag "android:switcher:", restored ones included)
     * and runs the pending transaction at once, unless the manager is destroyed, before swapping
     * in the list.
     */
    private void setFragments(ArrayList<Fragment> fragments) {
        if (mFragmentList != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment f : mFragmentManager.getFragments()) {
                if (f != null && f.getTag() != null && f.getTag().startsWith("android:switcher:")) {
                    ft.remove(f);
                }
            }
            ft.commitAllowingStateLoss();
            if (!mFragmentManager.isDestroyed()) {
                mFragmentManager.executePendingTransactions();
            }
        }
        mFragmentList = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the pager that no existing page keeps its position, so all pages are rebuilt.
        return POSITION_NONE;
    }
}
