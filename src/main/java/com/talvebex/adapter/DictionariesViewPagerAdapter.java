/*
 * Supplies a two-page pager whose first page searches English words and whose second page searches
 * idioms, each seeded with its own starting keyword.
 */
package com.talvebex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talvebex.fragment.ChineseDictionaryFragment;
import com.talvebex.fragment.EnglishDictionaryFragment;

public class DictionariesViewPagerAdapter extends FragmentPagerAdapter {
    private String enKey, chkey;

    public DictionariesViewPagerAdapter(FragmentManager fm, String enKey, String chkey) {
        super(fm);
        this.enKey = enKey;
        this.chkey = chkey;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the idiom page, and getCount limits positions to 0 and
        // 1.
        if (position==0){
            return EnglishDictionaryFragment.newInstance(enKey);
        }else {
            return ChineseDictionaryFragment.newInstance(chkey);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
