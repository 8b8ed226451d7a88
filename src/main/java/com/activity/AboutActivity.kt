/*
 * Shows the about screen with the app's version name. It has two rows that each open
 * WebViewActivity, passing a title and a URL taken from string resources.
 */
package com.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.Utils.StartActivityUtils
import com.base.BaseActivity
import com.blankj.utilcode.util.AppUtils
import com.frogtosea.iprint.R

class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        val appVersionName = AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tv_base_title).text = resources.getString(R.string.about_us)
        // Hides the change_facility element of the shared title layout on this screen.
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<TextView>(R.id.tv_version).text = appVersionName

        findViewById<LinearLayout>(R.id.user_agreement).setOnClickListener {
            // The two rows build the same intent, with extras keyed "title" and "url". They differ
            // only in which string resources fill those extras.
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("title", getString(R.string.user_agreement))
            intent.putExtra("url", getString(R.string.userAgreement))
            StartActivityUtils.startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.privacy_policy).setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("title", getString(R.string.privacy_policy))
            intent.putExtra("url", getString(R.string.privacyPolicy))
            StartActivityUtils.startActivity(intent)
        }
    }
}
