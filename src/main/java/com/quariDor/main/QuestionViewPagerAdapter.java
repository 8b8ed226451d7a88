package com.quariDor.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quariDor.textBooks.fragment.TextBooksFragment;
import com.quariDor.wrongbook.fragment.WrongBookListFragment;

import java.util.ArrayList;

/**
 * The question bank's two pages, in the order of its tab titles: the wrong-question book, then the
 * textbooks.
 */
public class QuestionViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<String> mTitles;

    public QuestionViewPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? WrongBookListFragment.newInstance() : TextBooksFragment.newInstance();
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }
}
