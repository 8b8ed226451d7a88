package com.camera;

import com.base.BaseActivity;

/** Placeholder (tools/prepare.sh): the real screen is still on tools/left-out.txt. */
public class CameraCropActivity extends BaseActivity {
}
