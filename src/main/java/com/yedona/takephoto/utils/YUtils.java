package com.yedona.takephoto.utils;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.utils.FileUtils;
import com.yedona.takephoto.callback.BaseCallBack;

/**
 * 从相册选图: the system picker chooses one picture; a hidden fragment added to the activity
 * receives the result and hands the picture's file path to the callback.
 */
public final class YUtils {

    /** The user left the picker without choosing. */
    public static final int FAIL_CANCELED = 1;
    /** The chosen picture has no file path. */
    public static final int FAIL_NO_PATH = 2;

    private static final String TAG = "YUtils.pick";

    private YUtils() {
    }

    public static void startForPickGalleryPhoto(FragmentActivity activity, BaseCallBack callBack) {
        PickFragment fragment = new PickFragment();
        fragment.callBack = callBack;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        fragment.startActivityForResult(pick, 1);
    }

    public static class PickFragment extends Fragment {
        BaseCallBack callBack;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callBack == null) {
                return;
            }
            Uri uri = data == null ? null : data.getData();
            if (resultCode != FragmentActivity.RESULT_OK || uri == null) {
                callBack.onFailure(FAIL_CANCELED);
                return;
            }
            String path = FileUtils.getPath(requireContext(), uri);
            if (path == null) {
                callBack.onFailure(FAIL_NO_PATH);
            } else {
                callBack.onSuccess(path);
            }
        }
    }
}
