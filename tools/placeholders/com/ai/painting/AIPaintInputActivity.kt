package com.ai.painting

import com.base.BaseActivity

/** Placeholder (tools/prepare.sh): the real screen is still on tools/left-out.txt. */
class AIPaintInputActivity : BaseActivity()
