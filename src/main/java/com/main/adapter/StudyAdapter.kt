/*
 * Fixed two-page adapter: position 0 gives a new WrongBookFragment, and any other position, only 1
 * since getCount is 2, a new LearningMaterialsFragment.
 */
package com.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.main.study.LearningMaterialsFragment
import com.main.study.WrongBookFragment

/**
 * StudyFragment's two pages: 0 the wrong-question book (tv_wrongBook), 1 the study materials
 * (tv_study).
 */
class StudyAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment =
        if (position == 0) WrongBookFragment.newInstance() else LearningMaterialsFragment.newInstance()

    override fun getCount(): Int = 2
}
