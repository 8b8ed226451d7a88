/*
 * Covers two ways LoginActivity2 refuses a login. A registered user with a wrong password gets the
 * wrong-password toast, no next screen and an empty stored UserId. An empty account gets the
 * please-input-username toast and no next screen. AppRun.forget runs before each test so that
 * neither test sees a user stored by the other.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class LoginActivity2Test {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Before
    public void noUserStored() {
        AppRun.forget();
    }

    @Test
    public void aWrongPasswordShowsTheToastAndDoesNotLogIn() throws Exception {
        // The account is registered first, so the refusal comes from the password and not from an
        // unknown account.
        AppRun.register("wrong-pwd-user", "right-pwd");
        Activity login = AppRun.start(new Intent().setClassName("com.frogtosea.iprint", LoginActivity2.class.getName()));
        ((EditText) login.findViewById(R.id.edt_account)).setText("wrong-pwd-user");
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("not-the-pwd");
        AppRun.click(login, R.id.login);

        String wrong = login.getString(R.string.wrong_user_name_or_password);
        // The toast follows the login request, so the test idles until it shows.
        AppRun.idle(() -> wrong.equals(AppRun.toast()));
        assertNull(AppRun.nextStarted());
        // An empty UserId means no login result was stored.
        assertEquals("", SPUtils.getInstance().getString("UserId"));
    }

    @Test
    public void anEmptyAccountIsAskedForBeforeAnyRequest() throws Exception {
        Activity login = AppRun.start(new Intent().setClassName("com.frogtosea.iprint", LoginActivity2.class.getName()));
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("some-pwd");
        AppRun.click(login, R.id.login);

        // One idle is enough: the empty account is refused without waiting on any request.
        AppRun.idle();
        assertEquals(login.getString(R.string.please_input_username), AppRun.toast());
        // A further half second lets a screen started late still be caught by the null check.
        AppRun.idleFor(500);
        assertNull(AppRun.nextStarted());
    }
}
