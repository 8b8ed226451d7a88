package com.ai.cartoonDrawing

import com.base.BaseActivity

/** Placeholder (tools/prepare.sh): the real screen is still on tools/left-out.txt. */
class CartoonishPortraitsChoosePicActivity : BaseActivity()
