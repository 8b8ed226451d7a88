/*
 * Builds a new fragment for each position from a list of factory lambdas, so page order is list
 * order: 0 MaterialDetailsFragment, 1 SubscribeFragment, 2 HomeFragment, 3 StudyFragment.
 */
package com.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.main.HomeFragment
import com.main.StudyFragment
import com.main.SubscribeFragment
import com.main.material.MaterialDetailsFragment

/**
 * The Material tab's pages (MaterialListFragment), in swipe order; the first is shown first.
 */
class MaterialViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val pages = listOf<() -> Fragment>(
        { MaterialDetailsFragment.newInstance() },
        { SubscribeFragment.newInstance() },
        { HomeFragment.newInstance() },
        { StudyFragment.newInstance() },
    )

    /**
     * Each call creates a new instance; FragmentPagerAdapter asks only when it holds no fragment
     * for that position.
     */
    override fun getItem(position: Int): Fragment = pages[position]()

    override fun getCount(): Int = pages.size
}
