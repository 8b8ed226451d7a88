/*
 * Builds every page up front from two index-aligned lists and hands the same fragment instances to
 * the pager, so setDate can later push a question and its answer record into an existing page by
 * position.
 */
package com.dorbeVia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Beans.XueKeWangContentsBean;
import com.dorbeVia.bean.MagicBean;
import com.dorbeVia.fragment.ReportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The review's pages, one ReportFragment per question with the user's answer beside it.
 */
public class ReportViewPagerAdapter extends FragmentPagerAdapter {
    private final List<ReportFragment> fragments = new ArrayList<>();

    /**
     * Precondition: magicList has at least list.size() entries; page i pairs list.get(i) with
     * magicList.get(i), and a shorter magicList throws IndexOutOfBoundsException.
     */
    public ReportViewPagerAdapter(FragmentManager fm, ArrayList<XueKeWangContentsBean> list, ArrayList<MagicBean> magicList) {
        super(fm);
        for (int i = 0; i < list.size(); i++) {
            fragments.add(ReportFragment.newInstance(list.get(i), magicList.get(i)));
        }
    }

    public Fragment getFragment(int pos) {
        return fragments.get(pos);
    }

    public void setDate(int pos, XueKeWangContentsBean bean, MagicBean magicBean) {
        fragments.get(pos).setDate(bean, magicBean);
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
