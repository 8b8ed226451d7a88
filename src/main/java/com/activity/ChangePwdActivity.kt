/*
 * Lets the signed-in user change their password. It reads the stored user id and password hash
 * from SPUtils and lets each new-password field toggle between masked and plain text. It checks
 * the input locally, then sends the change through ChangePwdRequest. On success it clears the
 * stored hash and shows a one-button dialog that opens LoginActivity2 and closes this screen. The
 * local old-password check depends on LoginActivity2 having stored SHA-256(account + password)
 * under Code.PASSWORD.
 */
package com.activity

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.DraraLix.ChangePwdRequest
import com.Utils.Code
import com.Utils.DialogUtils
import com.Utils.StartActivityUtils
import com.base.BaseActivity
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.frogtosea.iprint.R
import com.noober.background.view.BLTextView

/**
 * 修改密码
 */
class ChangePwdActivity : BaseActivity() {
    /**
     * True while the new-password field shows plain text. pwd2_show does the same for the
     * confirmation field.
     */
    var pwd1_show = false
    var pwd2_show = false
    /**
     * The stored hash, used only to verify the old password before any request is sent.
     */
    var passWord = ""
    var userId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_pwd)
        findViewById<LinearLayout>(R.id.change_facility).visibility = View.GONE
        findViewById<TextView>(R.id.tv_base_title).text = getString(R.string.change_password)
        pwd1_show = false
        pwd2_show = false
        userId = SPUtils.getInstance().getString(Code.USERID)
        passWord = SPUtils.getInstance().getString(Code.PASSWORD)
        findViewById<TextView>(R.id.tv_account).text = userId
        findViewById<ImageView>(R.id.img_pwd).setOnClickListener {
            // Each tap flips the field between plain and masked text and swaps the eye icon to
            // match. The img_pwd2 handler does the same for the confirmation field.
            if (!pwd1_show) {
                pwd1_show = true
                findViewById<EditText>(R.id.edt_new_pwd).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.img_pwd).setImageResource(R.drawable.icon_mimaxianshi)
            } else {
                pwd1_show = false
                findViewById<EditText>(R.id.edt_new_pwd).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.img_pwd).setImageResource(R.drawable.icon_yincnagmima)
            }
        }
        findViewById<ImageView>(R.id.img_pwd2).setOnClickListener {
            if (!pwd2_show) {
                pwd2_show = true
                findViewById<EditText>(R.id.edt_new_pwd2).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.img_pwd2).setImageResource(R.drawable.icon_mimaxianshi)
            } else {
                pwd2_show = false
                findViewById<EditText>(R.id.edt_new_pwd2).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.img_pwd2).setImageResource(R.drawable.icon_yincnagmima)
            }
        }

        findViewById<BLTextView>(R.id.tv_confirm).setOnClickListener {
            changePwd()
        }
    }

    fun changePwd() {
        val oldPwd = findViewById<EditText>(R.id.edt_old_pwd).text.toString()
        val newPwd = findViewById<EditText>(R.id.edt_new_pwd).text.toString()
        val newPwd2 = findViewById<EditText>(R.id.edt_new_pwd2).text.toString()

        // Checks run in this order: old password empty, old password wrong, new password empty,
        // new and confirmation differ. The first failure shows a toast and stops.
        if (oldPwd == "") {
            ToastUtils.showShort(R.string.please_enter_the_old_password)
            return
        }
        // The typed old password is hashed with the user id in front, as at login. For user "abc"
        // with password "123", the string hashed is "abc123".
        if (passWord != EncryptUtils.encryptSHA256ToString(userId + oldPwd)) {
            ToastUtils.showShort(R.string.old_password_is_ncorrect)
            return
        }
        if (newPwd == "") {
            ToastUtils.showShort(R.string.please_enter_a_new_password)
            return
        }
        if (newPwd != newPwd2) {
            ToastUtils.showShort(R.string.inconsistent_passwords)
            return
        }

        ChangePwdRequest.httpRequest(userId, oldPwd, newPwd, object : ChangePwdRequest.CallBackListener {
            override fun onSuccess() {
                // Clearing the hash means the old password no longer passes the local check. The
                // user must log in again, which stores the new hash.
                SPUtils.getInstance().put(Code.PASSWORD, "")

                // Touching outside does not close this dialog. The positive button opens
                // LoginActivity2 and finishes this screen.
                DialogUtils.showOneBtn("",
                    getString(R.string.successfully_modified),
                    getString(R.string.re_register),
                    object : DialogUtils.DialogCallBack {
                        override fun positiveClick(text: String?) {
                            StartActivityUtils.startActivity(this@ChangePwdActivity, LoginActivity2::class.java)
                            finish()
                        }
                        override fun negativeClick() {

                        }
                    }).setCanceledOnTouchOutside(false).show(supportFragmentManager)

            }

            override fun onError() {
                // On failure the stored hash is kept, so the user can retry with the same old
                // password.
                ToastUtils.showShort(R.string.fail_to_edit)
            }

        })


    }

}
