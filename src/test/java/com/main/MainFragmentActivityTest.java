/*
 * Robolectric tests of the main activity: a new user's way through login and registration to the
 * home screen, switching tabs with the bottom buttons, and where camera results are routed.
 * Screens are driven through AppRun: nextStarted takes the next started intent off the list, and
 * start or followNext builds the screen. The shown helper checks that a fragment of a class is
 * present, not hidden, resumed and has a view; type sets an EditText's text directly.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.Utils.Code;
import com.activity.LoginActivity2;
import com.activity.RegisteActivity;
import com.ai.cartoonDrawing.CartoonishPortraitsModelsActivity;
import com.blankj.utilcode.util.SPUtils;
import com.camera.CameraCropActivity;
import com.camera.WrongUropActivity;
import com.frogtosea.iprint.AppRun;
import com.frogtosea.iprint.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void aNewUserIsSentToLogInRegistersAndLandsOnTheMainScreen() throws Exception {
        AppRun.forget();
        Activity main = AppRun.launch();
        assertEquals(MainFragmentActivity.class, main.getClass());
        // A one-element array lets the lambda keep the intent it polls for, because nextStarted
        // removes each intent it returns.
        Intent[] next = {null};
        AppRun.idle(() -> (next[0] = AppRun.nextStarted()) != null);
        Activity login = AppRun.start(next[0]);
        assertEquals(LoginActivity2.class, login.getClass());

        AppRun.click(login, R.id.register_account);
        Intent toRegister = AppRun.nextStarted();
        Activity register = AppRun.start(toRegister);
        assertEquals(RegisteActivity.class, register.getClass());
        type(register, R.id.edt_account, "new-user");
        type(register, R.id.edt_pwd, "new-pwd");
        type(register, R.id.edt_pwd_again, "new-pwd");
        AppRun.click(register, R.id.registe);
        // The wait ends once some view under register shows the registration_success string.
        AppRun.idle(() -> AppRun.withText(register, register.getString(R.string.registration_success)) != null);
        AppRun.clickText(register, register.getString(R.string.to_login));
        // After the tap on to_login, register is finishing; returnResult delivers its result to
        // login as the answer to toRegister, after which the login account field holds new-user.
        assertTrue(register.isFinishing());
        AppRun.returnResult(login, toRegister, register);
        assertEquals("new-user", ((EditText) login.findViewById(R.id.edt_account)).getText().toString());

        type(login, R.id.edt_pwd, "new-pwd");
        AppRun.click(login, R.id.login);
        // Login finishes itself after a successful login, and followNext builds whatever it
        // started next.
        AppRun.idle(login::isFinishing);
        Activity home = AppRun.followNext();
        assertEquals(MainFragmentActivity.class, home.getClass());
        assertEquals("new-user", SPUtils.getInstance().getString("user_name"));
        // If nothing is started within a second of idling, the logged-in home is not sending the
        // user back to login.
        AppRun.idleFor(1000);
        assertNull(AppRun.nextStarted());
        assertTrue(home.findViewById(R.id.tv_print).isSelected());
        assertTrue(shown((FragmentActivity) home, PrintFragment.class));
    }

    @Test
    public void eachBottomButtonShowsItsTab() throws Exception {
        AppRun.login("tab-user", "tab-pwd");
        FragmentActivity main = (FragmentActivity) AppRun.launch();
        // These are parallel arrays: index i names one tab's button, label and fragment. Print is
        // last, so the loop ends on the default tab.
        int[] buttons = {R.id.linear_subscribe, R.id.linear_template, R.id.linear_mine, R.id.linear_print};
        int[] names = {R.id.tv_subscribe, R.id.tv_template, R.id.tv_mine, R.id.tv_print};
        Class<?>[] tabs = {MaterialListFragment.class, TemplateFragment.class, MineFragment.class, PrintFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            AppRun.click(main, buttons[i]);
            for (int j = 0; j < tabs.length; j++) {
                // For each click exactly one tab is shown and selected; for example, after i=0
                // only MaterialListFragment is shown and only tv_subscribe is selected.
                assertEquals(i == j, shown(main, tabs[j]));
                assertEquals(i == j, main.findViewById(names[j]).isSelected());
            }
        }
    }

    @Test
    public void cameraResultsGoToTheScreenTheirFlagsName() throws Exception {
        AppRun.login("camera-user", "camera-pwd");
        Activity main = AppRun.launch();
        Bundle crop = new Bundle();
        // The crop-option bundle under the picture library's keys: an input Uri and a flag marking
        // the picture as taken by the camera.
        crop.putParcelable("com.luck.picture.lib.InputUri", Uri.fromFile(new File("/pictures/shot 1.jpg")));
        crop.putBoolean("com.luck.picture.lib.isTakePhoto", true);

        AppRun.click(main, R.id.con_ocr);
        // The con_ocr request is answered with RESULT_OK, which should start CameraCropActivity
        // with type ocr while the Code.TYPE preference stays empty.
        shadowOf(main).receiveResult(AppRun.nextStarted(), Activity.RESULT_OK, new Intent().putExtra("CropOption", crop));
        Intent toCrop = AppRun.nextStarted();
        assertEquals(CameraCropActivity.class.getName(), toCrop.getComponent().getClassName());
        assertEquals("/pictures/shot 1.jpg", toCrop.getStringExtra(Code.PICURL));
        assertEquals("ocr", toCrop.getStringExtra(Code.TYPE));
        assertEquals("", SPUtils.getInstance().getString(Code.TYPE));

        AppRun.click(main, R.id.img_camera);
        Intent camera = AppRun.nextStarted();
        // CAMERA_TYPE is set to true after the camera starts and before its result arrives, and
        // that result goes to WrongUropActivity.
        SPUtils.getInstance().put(Code.CAMERA_TYPE, true);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("CropOption", crop));
        Intent toWrongBook = AppRun.nextStarted();
        assertEquals(WrongUropActivity.class.getName(), toWrongBook.getComponent().getClassName());
        assertEquals("/pictures/shot 1.jpg", toWrongBook.getStringExtra(Code.PICURL));

        AppRun.click(main, R.id.img_camera);
        // A result code of Code.IMAGEBACK carrying picUrl is routed to the cartoon screen instead.
        shadowOf(main).receiveResult(AppRun.nextStarted(), Code.IMAGEBACK, new Intent().putExtra("picUrl", "/pictures/face.jpg"));
        Intent toCartoon = AppRun.nextStarted();
        assertEquals(CartoonishPortraitsModelsActivity.class.getName(), toCartoon.getComponent().getClassName());
        assertEquals("/pictures/face.jpg", toCartoon.getStringExtra(Code.PICURL));
    }

    /**
     * Only the first fragment of the class is checked. If none is found, assertFalse with true
     * always fails with "no <name>", so the final return is never reached.
     */
    private static boolean shown(FragmentActivity activity, Class<?> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return !fragment.isHidden() && fragment.isResumed() && fragment.getView() != null;
            }
        }
        assertFalse("no " + tab.getSimpleName(), true);
        return false;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
