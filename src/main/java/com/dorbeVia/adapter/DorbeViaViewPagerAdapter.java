/*
 * The fragments are built once, in list order, so page i shows question i. getItem returns the
 * stored instance instead of creating a new one, which is why setDate reaches the fragment the
 * pager is showing.
 */
package com.dorbeVia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Beans.XueKeWangContentsBean;
import com.dorbeVia.fragment.ReportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The practice's pages, one ReportFragment (answering) per question; a page whose question is
 * fetched later gets it through setDate.
 */
public class DorbeViaViewPagerAdapter extends FragmentPagerAdapter {
    private final List<ReportFragment> fragments = new ArrayList<>();

    public DorbeViaViewPagerAdapter(FragmentManager fm, ArrayList<XueKeWangContentsBean> list) {
        super(fm);
        for (XueKeWangContentsBean bean : list) {
            fragments.add(ReportFragment.newInstance(bean, null));
        }
    }

    /**
     * pos must be between 0 and getCount() - 1.
     */
    public void setDate(int pos, XueKeWangContentsBean bean) {
        fragments.get(pos).setDate(bean, null);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
