/*
 * Checks that the about screen's user agreement entry starts WebViewActivity with the agreement
 * title and address as extras, and that a web screen built from that same intent shows the title
 * in its bar and loads that address. The about screen is reached through the main screen's mine
 * tab, so the login has to come before the launch, and the class-wide server setup has to come
 * before both.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Static and run once, so every test of the class shares one server setup made before any
     * login.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void userAgreementOpensTheWebPageWithItsTitle() throws Exception {
        // The main screen is launched only after this login, so it opens as a logged-in user.
        AppRun.login("about-user", "secret");
        Activity main = AppRun.launch();
        AppRun.click(main, R.id.linear_mine);
        AppRun.click(main, R.id.img_my_about);
        // The cast throws ClassCastException if the next screen is not the about screen, so a
        // wrong navigation fails here rather than at a later lookup.
        AboutActivity about = (AboutActivity) AppRun.followNext();
        about.findViewById(R.id.user_agreement).performClick();

        // Robolectric only records the intent and starts nothing, so the web screen is built from
        // this intent by hand below.
        Intent started = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(about.getString(R.string.user_agreement), started.getStringExtra("title"));
        assertEquals(about.getString(R.string.userAgreement), started.getStringExtra("url"));

        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, started).setup();
        // Idling runs work the web screen posted during setup, before its title and last loaded
        // address are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(about.getString(R.string.user_agreement),
                ((TextView) web.get().findViewById(R.id.tv_base_title)).getText().toString());
        assertEquals(about.getString(R.string.userAgreement), shadowOf(web.get().webView).getLastLoadedUrl());
    }
}
