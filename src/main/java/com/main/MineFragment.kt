/*
 * Account tab whose icons start other screens and which listens on the default EventBus.
 * onLazyInitView attaches the click handlers once. Registration happens in onStart, guarded so
 * that repeated starts do not register twice, and ends in onDestroy.
 */
package com.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.Utils.Code
import com.Utils.EventBusMessage
import com.Utils.StartActivityUtils
import com.activity.AboutActivity
import com.activity.PrinterListActivity
import com.activity.UserInfoActivity
import com.base.BaseFragment
import com.blankj.utilcode.util.SPUtils
import com.frogtosea.iprint.R
import com.galneLia.PrintHistoryListActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * "Mine" tab. Its four icons open the account, the printer list, the print history and the about screen.
 */
class MineFragment : BaseFragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        //打印机设置
        requireView().findViewById<ImageView>(R.id.img_my_device).setOnClickListener(this)
        //打印历史
        requireView().findViewById<ImageView>(R.id.img_my_history).setOnClickListener(this)
        //关于我们
        requireView().findViewById<ImageView>(R.id.img_my_about).setOnClickListener(this)
        // The info icon has its own lambda, so onClick has no branch for img_my_info.
        requireView().findViewById<ImageView>(R.id.img_my_info).setOnClickListener { StartActivityUtils.startActivity(lifecycleActivity!!, UserInfoActivity::class.java) }
    }

    /**
     * Starts the matching screen for the three icons routed here; any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_my_device -> {
                StartActivityUtils.startActivity(lifecycleActivity!!, PrinterListActivity::class.java)
            }
            R.id.img_my_about -> {
                StartActivityUtils.startActivity(lifecycleActivity!!, AboutActivity::class.java)
            }
            R.id.img_my_history -> {
                StartActivityUtils.startActivity(
                    lifecycleActivity!!,
                    PrintHistoryListActivity::class.java
                )
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen returns, and EventBus rejects a second registration of
        // the same subscriber, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this) //注册
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; only messages whose type is refreshUserInfo are acted on, and
     * for those the grade is read from preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventBus(message: EventBusMessage) {
        if (message.type == "refreshUserInfo") {
            SPUtils.getInstance().getString(Code.GRADE)
        }
    }

    companion object {
        /**
         * The arguments bundle is empty; this fragment takes no parameters.
         */
        fun newInstance(): MineFragment {
            val args = Bundle()
            val fragment = MineFragment()
            fragment.arguments = args
            return fragment
        }
    }



}
