package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.DraraLix.UserInfoRequest;
import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void anEditedSchoolIsKeptByTheServer() throws Exception {
        AppRun.login("info-user", "info-pwd");
        Activity info = userInfo();
        // The phone field shows the id used to log in.
        assertEquals("info-user", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());

        AppRun.click(info, R.id.linear_school);
        AppRun.inDialog(EditText.class).setText("North School");
        AppRun.clickText(info, info.getString(R.string.confirm));
        TextView school = info.findViewById(R.id.tv_school);
        AppRun.idle(() -> "North School".contentEquals(school.getText()));

        // Blanking the stored school first means the wait below passes only once the refetch
        // writes the server's value.
        SPUtils.getInstance().put("school", "");
        // The callbacks are empty because the result is observed through SPUtils, not through the
        // listener.
        UserInfoRequest.httpRequest(new UserInfoRequest.CallBackListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });
        AppRun.idle(() -> "North School".equals(SPUtils.getInstance().getString("school")));
    }

    @Test
    public void anEditAnsweredAfterTheScreenIsLeftIsNoCrash() throws Exception {
        AppRun.login("info-leave-user", "info-leave-pwd");
        SPUtils.getInstance().put("headimgurl", "file:///no-head.png");
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class).setup();
        AppRun.click(screen.get(), R.id.linear_school);
        AppRun.inDialog(EditText.class).setText("South School");
        AppRun.withText(screen.get(), screen.get().getString(R.string.confirm)).performClick();
        // The screen is destroyed while the edit request may still be outstanding; the test passes
        // if the late answer still updates the view without throwing.
        screen.pause().stop().destroy();
        // The destroyed activity's views stay reachable, so its school field can still be read.
        TextView school = screen.get().findViewById(R.id.tv_school);
        AppRun.idle(() -> "South School".contentEquals(school.getText()));
    }

    @Test
    public void logOutLeadsBackToTheLoginScreen() throws Exception {
        AppRun.login("log-out-user", "log-out-pwd");
        Activity info = userInfo();
        AppRun.click(info, R.id.tv_log_out);
        AppRun.clickText(info, info.getString(R.string.confirm));

        // A one-element array lets the lambda keep the intent it found, since a captured local
        // must be effectively final.
        Intent[] next = {null};
        AppRun.idle(() -> (next[0] = AppRun.nextStarted()) != null);
        assertEquals(LoginActivity2.class.getName(), next[0].getComponent().getClassName());
        // Logging out leaves the stored UserId as the empty string.
        assertEquals("", SPUtils.getInstance().getString("UserId"));
        assertTrue(info.isFinishing());
    }

    private static Activity userInfo() throws Exception {
        // Names the target by package string and class name rather than through an application
        // context.
        return AppRun.start(new Intent().setClassName("com.frogtosea.iprint", UserInfoActivity.class.getName()));
    }
}
