/*
 * Builds a FormulaDetailsFragment for each chapter in the constructor, all for the same book, and
 * gives them to a ViewPager by position. instantiateItem puts the fragment the FragmentManager
 * really attached back into mFragmentList, so updateData reaches the page on screen.
 */
package com.soldetra.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Beans.FormulaCat1Bean;
import com.Beans.FormulaCatBean;
import com.soldetra.fragment.FormulaDetailsFragment;

import java.util.ArrayList;

/**
 * One page per chapter of a formula book.
 */
public class FormulaDetailsViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<FormulaCatBean.DataBean> mDatas;
    public ArrayList<Fragment> mFragmentList = new ArrayList<>();

    public FormulaDetailsViewPagerAdapter(FragmentManager fm, ArrayList<FormulaCatBean.DataBean> datas, FormulaCat1Bean.DataBean cat1) {
        super(fm);
        mDatas = datas;
        for (FormulaCatBean.DataBean data : datas) {
            mFragmentList.add(FormulaDetailsFragment.newInstance(data, cat1));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // After re-creation the FragmentManager can return a fragment it restored by tag instead
        // of the one built here; storing it keeps updateData from calling chooseCat3 on a fragment
        // that is not shown.
        mFragmentList.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Equals mFragmentList's size because the constructor adds one fragment per entry of
        // mDatas.
        return mDatas.size();
    }

    /**
     * Chooses the section at cat3Pos on the chapter page at position.
     */
    public void updateData(int position, int cat3Pos) {
        ((FormulaDetailsFragment) mFragmentList.get(position)).chooseCat3(cat3Pos);
    }
}
