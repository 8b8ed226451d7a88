/*
 * Creates one PrintViewPagerFragment per category bean, passing the bean at that position. The
 * list is held by reference, so getCount follows later changes to it.
 */
package com.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Beans.PrintSourceCatBean;
import com.main.printFragment.PrintViewPagerFragment;

import java.util.ArrayList;

/**
 * One page of pictures per material category, in the order of the categories list.
 */
public class PrintViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<PrintSourceCatBean.DataBean> mDatas;

    public PrintViewPagerAdapter(FragmentManager fm, ArrayList<PrintSourceCatBean.DataBean> datas) {
        super(fm);
        mDatas = datas;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built for each request; position must lie below mDatas.size().
        return PrintViewPagerFragment.newInstance(mDatas.get(position));
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }
}
