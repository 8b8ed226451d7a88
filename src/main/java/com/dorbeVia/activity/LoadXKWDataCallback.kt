/*
 * Dialog callback that closes the given activity on the positive button only.
 */
package com.dorbeVia.activity

import com.Utils.DialogUtils

internal class LoadXKWDataCallback(private val activity: DorbeViaActivity) : DialogUtils.DialogCallBack {
    override fun positiveClick(text: String?) {
        activity.finish()
    }

    override fun negativeClick() {}
}
