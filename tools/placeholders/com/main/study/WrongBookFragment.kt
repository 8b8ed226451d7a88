package com.main.study

import com.base.BaseFragment

/** Placeholder (tools/prepare.sh): the real page is still on tools/left-out.txt. */
class WrongBookFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = WrongBookFragment()
    }
}
