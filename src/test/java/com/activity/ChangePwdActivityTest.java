/*
 * Changes a password on ChangePwdActivity, follows the re-register prompt to LoginActivity2, and
 * checks two logins there. With the old password the wrong-password toast shows and no screen
 * starts. With the new one the login screen finishes and MainFragmentActivity starts. The stored
 * PASSWORD preference must not hold the plain new password. The refused login is tried first
 * because a successful login finishes the login screen.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.Utils.Code;
import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;
import com.main.MainFragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        // The user is logged in with the same old password typed into the old-password field
        // below.
        AppRun.login("change-pwd-user", "old-pwd");
        Activity change = AppRun.start(new Intent().setClassName("com.frogtosea.iprint", ChangePwdActivity.class.getName()));
        type(change, R.id.edt_old_pwd, "old-pwd");
        type(change, R.id.edt_new_pwd, "new-pwd");
        type(change, R.id.edt_new_pwd2, "new-pwd");
        AppRun.click(change, R.id.tv_confirm);
        // The success text shows only after the change request returns, so the test waits for it
        // before clicking the re-register text.
        AppRun.idle(() -> AppRun.withText(change, change.getString(R.string.successfully_modified)) != null);
        AppRun.clickText(change, change.getString(R.string.re_register));

        Activity login = AppRun.followNext();
        assertEquals(LoginActivity2.class, login.getClass());
        type(login, R.id.edt_account, "change-pwd-user");
        type(login, R.id.edt_pwd, "old-pwd");
        AppRun.click(login, R.id.login);
        AppRun.idle(() -> login.getString(R.string.wrong_user_name_or_password).equals(AppRun.toast()));
        // Null means the refused login started no other screen.
        assertNull(AppRun.nextStarted());

        type(login, R.id.edt_pwd, "new-pwd");
        AppRun.click(login, R.id.login);
        AppRun.idle(() -> login.isFinishing());
        assertEquals(MainFragmentActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        // The check uses contains, so it fails only when the plain new password appears somewhere
        // in the stored value.
        assertFalse(SPUtils.getInstance().getString(Code.PASSWORD).contains("new-pwd"));
    }

    /**
     * Casts to EditText, so an id that names another kind of view fails with ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
