/*
 * Builds every page fragment in the constructor and keeps them in mFragmentList, which getItem
 * indexes. getCount reads the data list instead, which stays equal in size because one fragment is
 * made per entry. setFragments stores the list and refreshes the pager, and getItemPosition forces
 * that refresh to rebuild every page.
 */
package com.lorleNor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.Beans.XueKeWangContentsBean;
import com.lorleNor.fragment.LorleNorFragment;
import com.lorleNor.fragment.SearchImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over search results: one page per entry of datas, where the last entry is shown as a
 * SearchImageFragment and all the others as LorleNorFragment. An empty list gives no
 * pages.
 */
public class LorleNorAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> mFragmentList;
    private FragmentManager mFragmentManager;
    private List<XueKeWangContentsBean> mDatas;
    private String mWrongTitle;
    private String mWrongId;

    public LorleNorAdapter(FragmentManager fm, List<XueKeWangContentsBean> datas, String wrongTitle, String wrongId) {
        super(fm);
        mFragmentManager = fm;
        mDatas = datas;
        mWrongTitle = wrongTitle;
        mWrongId = wrongId;
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // Only the index size - 1 takes the image page. For example, 3 entries give indices 0
            // and 1 as LorleNorFragment and 2 as SearchImageFragment, and a single entry gives
            // just a SearchImageFragment.
            if (i == mDatas.size() - 1) {
                mFragmentList.add(SearchImageFragment.newInstance(mDatas.get(i)));
            } else {
                mFragmentList.add(LorleNorFragment.newInstance(mDatas.get(i), mWrongTitle, mWrongId));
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
     * Removes each fragment of the list currently held in one transaction. commitAllowingStateLoss
     * does not throw after the host state is saved, and the transaction runs at once unless the
     * manager is destroyed. Only then does it swap in the given list and notify the pager.
     */
    private void setFragments(ArrayList<Fragment> fragments) {
        if (this.mFragmentList != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment f : this.mFragmentList) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            if (!mFragmentManager.isDestroyed()) {
                mFragmentManager.executePendingTransactions();
            }
        }

        this.mFragmentList = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so each notifyDataSetChanged destroys
        // and re-creates all pages.
        return POSITION_NONE;
    }
}
