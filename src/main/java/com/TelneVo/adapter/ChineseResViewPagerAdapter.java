/*
 * Supplies one pager page per entry of the tab data list. The first entry always gets a
 * ChineseRecommendFragment, and each later entry gets a TelneVoFragment built from that entry.
 * Fragments are created once in the constructor. setFragments then removes stale pager fragments
 * from the FragmentManager, so these new instances are shown instead of restored ones.
 */
package com.TelneVo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.Beans.TelneVoTreeBean;
import com.TelneVo.fragment.ChineseRecommendFragment;
import com.TelneVo.fragment.TelneVoFragment;

import java.util.ArrayList;

public class ChineseResViewPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager mFragmentManager;
    private ArrayList<TelneVoTreeBean.DataBean> mDatas;
    public ArrayList<Fragment> mFragmentList;


    public ChineseResViewPagerAdapter(FragmentManager fm, ArrayList<TelneVoTreeBean.DataBean> datas) {
        super(fm);
        mFragmentManager = fm;
        mDatas = datas;
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == 0) {
                mFragmentList.add(ChineseRecommendFragment.newInstance());
            } else {
                mFragmentList.add(TelneVoFragment.newInstance(mDatas.get(i)));
            }
        }
        setFragments(mFragmentList);
    }


    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * pos must be 1 or more: index 0 holds the ChineseRecommendFragment, and the cast would throw
     * ClassCastException there.
     */
    public void updateData(int pos, String cat2, String cat2Id, int position) {
        ((TelneVoFragment) mFragmentList.get(pos)).updata(cat2, cat2Id, position);
    }


    private void setFragments(ArrayList<Fragment> fragmentList) {
        if (mFragmentList != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment f : mFragmentManager.getFragments()) {
                // FragmentPagerAdapter tags its fragments with the android:switcher: prefix, so
                // only pager fragments left from an earlier adapter on this manager are removed.
                if (f != null && f.getTag() != null && f.getTag().startsWith("android:switcher:")) {
                    ft.remove(f);
                }
            }
            ft.commitAllowingStateLoss();
            if (!mFragmentManager.isDestroyed()) {

                mFragmentManager.executePendingTransactions();
            }

        }
        mFragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged recreate every page instead of
        // keeping the old ones.
        return POSITION_NONE;
    }
}
