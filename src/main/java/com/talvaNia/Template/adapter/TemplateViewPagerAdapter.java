/*
 * Gives a ViewPager one page per title, counted and titled from the titles list. Position 0 builds
 * a ShortNoteFragment and every other position a BackLogFragment, so the sticky-note title has to
 * come first.
 */
package com.talvaNia.Template.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talvaNia.Template.fragment.BackLogFragment;
import com.talvaNia.Template.fragment.ShortNoteFragment;

import java.util.ArrayList;

/**
 * The pages of TemplateActivity, one for each title in its order: the sticky notes, then the
 * to-do lists.
 */
public class TemplateViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<String> titles;

    public TemplateViewPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment for that position is attached
        // yet. With three or more titles, every page after the first is a BackLogFragment.
        if (position == 0) {
            return ShortNoteFragment.newInstance();
        }
        return BackLogFragment.newInstance();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
