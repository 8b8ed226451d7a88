/*
 * Registration screen: it collects an account name and a password typed twice, and lets the user
 * reveal or hide each password field separately. It submits the account through
 * CreateAccountRequest. Each eye icon flips a flag that tracks whether its field shows plain text,
 * and swaps the field's transformation method and icon to match. On success the account is stored
 * in preferences under Code.USERID, and a one-button dialog offers to go to login, which returns
 * the account and closes the screen; on error only a toast appears.
 */
package com.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import com.DraraLix.CreateAccountRequest
import com.Utils.Code
import com.Utils.DialogUtils
import com.base.BaseActivity
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.frogtosea.iprint.R
import com.noober.background.view.BLTextView

/**
 * 注册页面
 */
class RegisteActivity : BaseActivity() {
    /**
     * Both flags start false, so the first tap on an eye icon reveals its field.
     */
    var pwd1_show = false
    var pwd2_show = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registe)
        pwd1_show = false
        pwd2_show = false
        onClick()
    }

    private fun onClick() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        findViewById<BLTextView>(R.id.registe).setOnClickListener {
            registered()
        }
        findViewById<ImageView>(R.id.img_pwd).setOnClickListener {
            // HideReturnsTransformationMethod shows characters as typed and
            // PasswordTransformationMethod masks them. Flag, field and icon change together, or
            // the next tap would do the opposite of what the icon shows.
            if (!pwd1_show) {
                pwd1_show = true
                findViewById<EditText>(R.id.edt_pwd).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.img_pwd).setImageResource(R.drawable.icon_mimaxianshi)
            } else {
                pwd1_show = false
                findViewById<EditText>(R.id.edt_pwd).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.img_pwd).setImageResource(R.drawable.icon_yincnagmima)
            }
        }
        findViewById<ImageView>(R.id.img_pwd_again).setOnClickListener {
            if (!pwd2_show) {
                pwd2_show = true
                findViewById<EditText>(R.id.edt_pwd_again).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.img_pwd_again).setImageResource(R.drawable.icon_mimaxianshi)
            } else {
                pwd2_show = false
                findViewById<EditText>(R.id.edt_pwd_again).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.img_pwd_again).setImageResource(R.drawable.icon_yincnagmima)
            }
        }
    }

    /**
     * Checks run in order: an empty account stops with a toast before the passwords are compared,
     * and a mismatch stops before any request. For example, account "user1" with "abc" and "abd"
     * shows the inconsistent-passwords toast and sends nothing.
     */
    fun registered() {
        val password =
            findViewById<EditText>(R.id.edt_pwd).text.toString()
        val passwordAgin =
            findViewById<EditText>(R.id.edt_pwd_again).text.toString()
        val account =
            findViewById<EditText>(R.id.edt_account).text.toString()
        if (account == "") {
            ToastUtils.showShort(R.string.please_input_username)
        } else if (password != passwordAgin) {
            ToastUtils.showShort(R.string.inconsistent_passwords)
        } else {
            CreateAccountRequest.httpRequest(
                account,
                password,
                object : CreateAccountRequest.CallBackListener {
                    override fun onSuccess() {
                        // Saved before the dialog appears, so the account stays stored even if the
                        // user leaves without tapping the button.
                        SPUtils.getInstance().put(Code.USERID, account)
                        DialogUtils
                            .showOneBtn(
                                "",
                                getString(R.string.registration_success),
                                getString(R.string.to_login),
                                object : DialogUtils.DialogCallBack {
                                    override fun positiveClick(text: String?) {
                                        val intent = Intent()
                                        intent.putExtra("account", account)
                                        // The caller receives the account in the "account" extra
                                        // with RESULT_CANCELED as the result code.
                                        setResult(Activity.RESULT_CANCELED, intent)
                                        finish()
                                    }

                                    override fun negativeClick() {
                                    }
                                }).show(supportFragmentManager)
                    }

                    override fun onError() {
                        ToastUtils.showShort(getString(R.string.registration_failed))
                    }
                })
        }
    }
}
