/*
 * Login screen. It prefills the account from SPUtils and requires a non-empty account and
 * password. It sends them through LoginRequest; on success it stores the account and a SHA-256
 * hash of account plus password, then fetches user info before opening MainFragmentActivity. A
 * loading dialog shown when login starts stays up until the login request fails or the user-info
 * request ends. The register button opens RegisteActivity for a result that can fill in the
 * account.
 */
package com.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.DraraLix.LoginRequest
import com.DraraLix.UserInfoRequest
import com.Utils.Code
import com.Utils.StartActivityUtils
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.frogtosea.iprint.R
import com.lzy.okgo.model.HttpParams
import com.main.MainFragmentActivity
import com.noober.background.view.BLTextView

//登录界面
class LoginActivity2 : BaseActivity() {
    var pwd_show = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login2)
        // Uses an empty default, so the field is only filled when an account was stored before.
        val username = SPUtils.getInstance().getString(Code.USERID, "")
        if (username != "") {
            findViewById<EditText>(R.id.edt_account).setText(username)
        }
        onclick()
    }

    fun onclick() {
        findViewById<BLTextView>(R.id.register_account).setOnClickListener {
            val intent = Intent(this, RegisteActivity::class.java)
            // Request code 100, though onActivityResult checks only the result code.
            ActivityUtils.startActivityForResult(this, intent, 100)
        }

        findViewById<ImageView>(R.id.img_pwd).setOnClickListener {
            if (!pwd_show) {
                pwd_show = true
                findViewById<EditText>(R.id.edt_pwd).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.img_pwd).setImageResource(R.drawable.icon_mimaxianshi)
            } else {
                pwd_show = false
                findViewById<EditText>(R.id.edt_pwd).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.img_pwd).setImageResource(R.drawable.icon_yincnagmima)
            }
        }

        // Hides the keyboard first, then checks the account before the password. With both fields
        // empty, only the username toast appears.
        findViewById<BLTextView>(R.id.login).setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            val pwd = findViewById<EditText>(R.id.edt_pwd).text.toString()
            val account = findViewById<EditText>(R.id.edt_account).text.toString()
            if (account == "") {
                ToastUtils.showShort(R.string.please_input_username)
            } else if (pwd == "") {
                ToastUtils.showShort(R.string.please_enter_password)
            } else {
                Login(account, pwd)
            }

        }
        findViewById<TextView>(R.id.tv_privacyPolicy).setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("title", getString(R.string.privacy_policy))
            intent.putExtra("url", getString(R.string.privacyPolicy))
            StartActivityUtils.startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_userAgreement).setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("title", getString(R.string.user_agreement))
            intent.putExtra("url", getString(R.string.userAgreement))
            StartActivityUtils.startActivity(intent)
        }

        // Tapping the background closes the soft keyboard.
        findViewById<ConstraintLayout>(R.id.main_view).setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
        }
    }

    fun Login(account: String, pwd: String) {
        // The dialog shown here is dismissed on each path that ends the flow: login error,
        // user-info success and user-info error.
        showDialog()
        val params = HttpParams()
        params.put("user_id", account)
        params.put("pwd", pwd)
        LoginRequest.httpRequest(params, object : LoginRequest.CallBackListener {
            override fun onSuccess() {
                SPUtils.getInstance().put("UserId", account)
                // Stores a hash rather than the typed password, which ChangePwdActivity compares
                // against. For account "abc" with password "123", it stores SHA-256 of "abc123".
                SPUtils.getInstance().put(Code.PASSWORD, EncryptUtils.encryptSHA256ToString(account + pwd))
                // The loading dialog stays up during this second request.
                getUserInfo()
            }

            override fun onError() {
                dimessDialog()
                ToastUtils.showShort(R.string.wrong_user_name_or_password)
            }

        })
    }

    private fun getUserInfo() {
        UserInfoRequest.httpRequest(object : UserInfoRequest.CallBackListener {
            override fun onSuccess() {
                dimessDialog()
                StartActivityUtils.startActivity(this@LoginActivity2, MainFragmentActivity::class.java)
                // Finishing removes the login screen, so Back from the main screen does not return
                // here.
                finish()
            }

            override fun onError() {
                // On failure only the dialog is closed, so the user stays here while the account
                // and hash are already saved.
                dimessDialog()
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a cancelled result carrying an "account" extra fills the account field. It also
        // clears the password, whatever the request code.
        if (resultCode == Activity.RESULT_CANCELED) {
            data?.getStringExtra("account")?.let {
                findViewById<EditText>(R.id.edt_account).setText(it)
                findViewById<EditText>(R.id.edt_pwd).setText("")
            }
        }
    }

}
