package com.galneLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Application.AppApplication;
import com.Utils.Code;
import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.R;
import com.realm.PrintHistoryData;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrintHistoryListActivityTest {

    @Test
    public void deletingOneRecordAndClearingTouchOnlyTheUsersPrintedRecords() {
        SPUtils.getInstance().put("UserId", "history-owner");
        record("history-owner", "older", 1_000);
        record("history-owner", "newer", 2_000);
        record("history-owner", "", 3_000);
        record("someone-else", "theirs", 4_000);
        PrintHistoryListActivity activity = Robolectric.buildActivity(PrintHistoryListActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());

        // the newest first: deleting the first row deletes "newer"
        list.getChildAt(0).findViewById(R.id.img_delete).performClick();
        idle();
        assertTrue(dialogShows(activity.getString(R.string.clear_one_record)));
        click(activity.getString(R.string.confirm));
        assertEquals(1, list.getChildCount());
        assertEquals(List.of("older", "", "theirs"), contents());

        activity.findViewById(R.id.change_facility).performClick();
        idle();
        assertTrue(dialogShows(activity.getString(R.string.clear_all_records)));
        click(activity.getString(R.string.confirm));
        assertEquals(0, list.getChildCount());
        assertEquals(List.of("", "theirs"), contents());
    }

    /** A picture print of the user, as the print preview records it. */
    private static void record(String user, String content, long date) {
        AppApplication.getInstance().getRealm().executeTransaction(realm -> {
            PrintHistoryData data = realm.createObject(PrintHistoryData.class);
            data.setUserId(user);
            data.setContent(content);
            data.setDate(date);
            data.setType(Code.H_IMAGE);
            data.setItemType(Code.H_IMAGE_TYPE);
            data.setActivityType(Code.PRINT_RESOURCE);
        });
    }

    private static List<String> contents() {
        List<String> contents = new ArrayList<>();
        for (PrintHistoryData data : Realm.getDefaultInstance().where(PrintHistoryData.class).findAll()) {
            contents.add(data.getContent());
        }
        return contents;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean dialogShows(String text) {
        return withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    private static void click(String text) {
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle();
    }

    private static TextView withText(View view, String text) {
        TextView found = null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found = (TextView) view;
        }
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = withText(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }
}
