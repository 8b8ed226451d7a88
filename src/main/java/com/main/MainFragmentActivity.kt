/*
 * Hosts the four bottom tabs as root fragments in one container and switches among them by showing
 * one and hiding the one shown before. onCreate starts the Bluetooth SPP helper, builds or
 * recovers the tab fragments, wires the tab bar and then sends the auth request. initView also
 * starts a background reconnect to the saved printer and prompts for missing permissions.
 * selectPos is the state shared by onClick and clickItem1: onClick passes the old value as prePos
 * and only then stores the new tab. onActivityResult routes picture-picker results to the crop,
 * correction or cartoon screens, and onKeyDown sends the app home on a second back press within
 * two seconds.
 */
package com.main

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.Application.AppApplication
import com.DraraLix.GetAuthRequest
import com.Utils.Code
import com.Utils.DialogUtils
import com.Utils.PictureSelectorUtils
import com.Utils.StartActivityUtils
import com.ai.cartoonDrawing.CartoonishPortraitsModelsActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.camera.CameraCropActivity
import com.camera.WrongUropActivity
import com.frogtosea.iprint.R
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.utils.FileUtils
import me.yokeyword.fragmentation.SupportFragment

class MainFragmentActivity : BaseActivity(), View.OnClickListener {

    //页面
    var PRINT = 0//打印
        private set
    /**
     * Tab indices serve as slots in mFragments and as selectPos values; TEMPLATE is 2 and MINE is
     * 3, so the slot order differs from the order of these declarations.
     */
    val SUBSCRIBE = 1//素材
    val MINE = 3//更多
    val TEMPLATE = 2//模板


    /**
     * Index of the tab now shown; onClick reads it as the previous tab before overwriting it.
     */
    var selectPos = 0//当前选中页面

    /**
     * One slot per tab, indexed by PRINT, SUBSCRIBE, TEMPLATE and MINE; slots stay null until
     * initView fills them.
     */
    private val mFragments = arrayOfNulls<SupportFragment>(4)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_fragment)
        // The SPP helper is started here and torn down in this activity's onDestroy.
        AppApplication.getInstance().getmBLESPPUtils().onCreate()
        initView()
        GetAuthRequest.httpRequest()
    }

    //底部按钮
    fun initView() {
        selectPos = 0
        // A non-null result means the fragments came back with the activity's saved state; null
        // means a fresh start, and they must be created.
        val firstFragment = findFragment(PrintFragment::class.java)
        if (firstFragment == null) {
            mFragments[PRINT] = PrintFragment.newInstance()
            mFragments[SUBSCRIBE] = MaterialListFragment.newInstance()
            mFragments[TEMPLATE] = TemplateFragment.newInstance()
            mFragments[MINE] = MineFragment.newInstance()
            // Adds all four fragments to fl_container and shows the one at index PRINT (0),
            // leaving the rest hidden; after this, clickItem1 only toggles visibility.
            loadMultipleRootFragment(R.id.fl_container, PRINT,
                mFragments[PRINT], mFragments[SUBSCRIBE], mFragments[TEMPLATE], mFragments[MINE])
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题
            mFragments[PRINT] = firstFragment
            // On restore, the lookups by class return the live instances, so showHideFragment
            // later acts on them and not on new copies.
            mFragments[SUBSCRIBE] = findFragment(MaterialListFragment::class.java)
            mFragments[TEMPLATE] = findFragment(TemplateFragment::class.java)
            mFragments[MINE] = findFragment(MineFragment::class.java)
        }

        //打印
        findViewById<LinearLayout>(R.id.linear_print).setOnClickListener(this)
        //素材
        findViewById<LinearLayout>(R.id.linear_subscribe).setOnClickListener(this)
        //模板
        findViewById<LinearLayout>(R.id.linear_template).setOnClickListener(this)
        //我的
        findViewById<LinearLayout>(R.id.linear_mine).setOnClickListener(this)

        //默认选中页面
        findViewById<TextView>(R.id.tv_print).isSelected = true

        connectBle()

        //缺少权限弹窗
        if (!PermissionUtils.isGranted(
                "CAMERA",
                "LOCATION",
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    "android.permission.READ_MEDIA_IMAGES"
                } else {
                    "STORAGE"
                }
            )
        ) {
            // The dialog only explains the need; the system request is made in positiveClick, so
            // nothing is requested unless the user taps confirm.
            val dialogUtils = DialogUtils.showOneBtn(
                getString(R.string.permission_request),
                getString(R.string.permission_tips),
                getString(R.string.confirm), object : DialogUtils.DialogCallBack {
                    override fun positiveClick(text: String) {
                        // Uses the same version split as the check above, so the requested set
                        // matches the checked set.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            PermissionUtils.permission(
                                "CAMERA",
                                "LOCATION",
                                "android.permission.READ_MEDIA_IMAGES"
                            ).request()
                        } else {
                            PermissionUtils.permission(
                                "CAMERA",
                                "LOCATION",
                                "STORAGE"
                            ).request()
                        }
                    }

                    // Dismissing leaves the permissions ungranted, and the dialog shows again the
                    // next time initView runs.
                    override fun negativeClick() {
                    }

                })
            dialogUtils.show(supportFragmentManager)
        }
    }


    //连接上一次蓝牙设备
    fun connectBle() {
        // Runs on a plain background thread, so reading preferences and the connected-device list
        // does not block the main thread; no views are touched here.
        Thread(Runnable {
            val bluetoothManager = AppApplication.getInstance().getBle()
            // Address of the last saved printer; when it is empty the thread does nothing.
            val connectAdd = SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS)
            if (connectAdd.isNotEmpty()) {
                var isNeedConnect = true
                val dataList = bluetoothManager.connetedDivices
                for (i in dataList) {
                    // A null entry ends the scan, so devices after the first null are not compared
                    // with the saved address.
                    if (i == null) {
                        break
                    }
                    if (i.bleAddress == connectAdd) {
                        isNeedConnect = false
                        break
                    }
                }
                // Reconnects only when the saved device is not already connected and the printer
                // model is not set to SPP; for example, a saved address found in the list sets
                // isNeedConnect to false and skips both calls.
                if (isNeedConnect && !AppApplication.getPrinterModel().isUseSPP) {
                    bluetoothManager.toPrint(false)
                    bluetoothManager.blueConnect()
                }
            }
        }).start()
    }

    /**
     * Updates the tab-bar icons and label selection for pos, then shows the fragment for pos and
     * hides the one for prePos; a repeat tap on the current tab returns at once and does nothing.
     */
    fun clickItem1(pos: Int, prePos: Int) {
        if (pos == prePos) {
            return
        }
        // Each branch sets one icon to its selected drawable and marks one label selected, keeping
        // the bar in step with the tab being shown.
        if (pos == PRINT) {
            findViewById<ImageView>(R.id.img_print).setImageResource(R.drawable.icon_print_select)
            findViewById<ImageView>(R.id.img_subscribe).setImageResource(R.drawable.icon_subscribe_n)
            findViewById<ImageView>(R.id.img_template).setImageResource(R.drawable.icon_template_n)
            findViewById<ImageView>(R.id.img_me1).setImageResource(R.drawable.icon_me1_n)
            findViewById<TextView>(R.id.tv_print).setSelected(true)
            findViewById<TextView>(R.id.tv_subscribe).setSelected(false)
            findViewById<TextView>(R.id.tv_template).setSelected(false)
            findViewById<TextView>(R.id.tv_mine).setSelected(false)
        } else if (pos == SUBSCRIBE) {
            findViewById<ImageView>(R.id.img_print).setImageResource(R.drawable.icon_print_unselect)
            findViewById<ImageView>(R.id.img_subscribe).setImageResource(R.drawable.icon_subscribe_s)
            findViewById<ImageView>(R.id.img_template).setImageResource(R.drawable.icon_template_n)
            findViewById<ImageView>(R.id.img_me1).setImageResource(R.drawable.icon_me1_n)
            findViewById<TextView>(R.id.tv_print).setSelected(false)
            findViewById<TextView>(R.id.tv_subscribe).setSelected(true)
            findViewById<TextView>(R.id.tv_template).setSelected(false)
            findViewById<TextView>(R.id.tv_mine).setSelected(false)
        } else if (pos == TEMPLATE) {
            findViewById<ImageView>(R.id.img_print).setImageResource(R.drawable.icon_print_unselect)
            findViewById<ImageView>(R.id.img_subscribe).setImageResource(R.drawable.icon_subscribe_n)
            findViewById<ImageView>(R.id.img_template).setImageResource(R.drawable.icon_template_s)
            findViewById<ImageView>(R.id.img_me1).setImageResource(R.drawable.icon_me1_n)
            findViewById<TextView>(R.id.tv_print).setSelected(false)
            findViewById<TextView>(R.id.tv_subscribe).setSelected(false)
            findViewById<TextView>(R.id.tv_template).setSelected(true)
            findViewById<TextView>(R.id.tv_mine).setSelected(false)
        } else if (pos == MINE) {
            findViewById<ImageView>(R.id.img_print).setImageResource(R.drawable.icon_print_unselect)
            findViewById<ImageView>(R.id.img_subscribe).setImageResource(R.drawable.icon_subscribe_n)
            findViewById<ImageView>(R.id.img_template).setImageResource(R.drawable.icon_template_n)
            findViewById<ImageView>(R.id.img_me1).setImageResource(R.drawable.icon_me1_s)
            findViewById<TextView>(R.id.tv_print).setSelected(false)
            findViewById<TextView>(R.id.tv_subscribe).setSelected(false)
            findViewById<TextView>(R.id.tv_template).setSelected(false)
            findViewById<TextView>(R.id.tv_mine).setSelected(true)
        }
        // Both slots must already be filled by initView; at first launch prePos is 0 (PRINT),
        // which matches the fragment that loadMultipleRootFragment showed.
        showHideFragment(mFragments[pos], mFragments[prePos])
    }

    override fun onClick(v: View?) {
        // Ids other than the four tab containers are ignored.
        when (v!!.id) {
            R.id.linear_print -> {
                // clickItem1 must run before selectPos changes because it needs the old tab in
                // order to hide it; for example, with PRINT shown, a tap on TEMPLATE calls
                // clickItem1(2, 0) and then stores 2.
                clickItem1(PRINT, selectPos)//打印
                selectPos = PRINT

            }
            R.id.linear_subscribe -> {
                clickItem1(SUBSCRIBE, selectPos)//素材
                selectPos = SUBSCRIBE

            }
            R.id.linear_template -> {
                clickItem1(TEMPLATE, selectPos)//模板
                selectPos = TEMPLATE

            }
            R.id.linear_mine -> {
                clickItem1(MINE, selectPos)//我的
                selectPos = MINE

            }
        }
    }

    //照相页面返回
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results from the picker are handled as crops; the custom result codes are
        // handled in the branches below.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {//裁剪后图片
                // The crop data is nested in the CropOption bundle, and the input Uri and the
                // take-photo flag both come from it, so a missing bundle leaves both null.
                val resultOptions = data!!.getBundleExtra("CropOption")
                val result = resultOptions?.getParcelable<Uri>("com.luck.picture.lib.InputUri")
                // Turns the Uri into a file path and decodes percent-escapes; for example, %20
                // becomes a space.
                val local_url = Uri.decode(FileUtils.getPath(this, result))
                val isTakePhoto = resultOptions?.getBoolean("com.luck.picture.lib.isTakePhoto")
                // The CAMERA_TYPE flag routes the image to WrongUropActivity. Otherwise it goes to
                // CameraCropActivity along with the full crop options.
                if (SPUtils.getInstance().getBoolean(Code.CAMERA_TYPE)) {
                    val intent = Intent(this, WrongUropActivity::class.java)
                    intent.putExtra(Code.PICURL, local_url)
                    intent.putExtra("com.luck.picture.lib.isTakePhoto", isTakePhoto)
                    intent.putExtra("subject", "")
                    intent.putExtra("wrongTitle", "")
                    ActivityUtils.startActivity(intent)
                } else {
                    val intent = Intent(this, CameraCropActivity::class.java)
                    intent.putExtra(Code.PICURL, local_url)
                    intent.putExtra("com.luck.picture.lib.isTakePhoto", isTakePhoto)
                    intent.putExtra(Code.TYPE, SPUtils.getInstance().getString(Code.TYPE))
                    if (resultOptions != null) {
                        // Also copies every crop option into the intent, so the crop screen
                        // receives the same keys, including the input Uri and the take-photo flag.
                        intent.putExtras(resultOptions!!)
                    }
                    startActivityForResult(intent, 0)
                    // TYPE is cleared after it is forwarded, so an old type does not carry over to
                    // the next crop.
                    SPUtils.getInstance().put(Code.TYPE, "")
                }
            }
        } else if (resultCode == Code.IMAGEBACK) {//如果点击了从相册中选择按钮，此处需跳转到动漫模板界面
            // With no data the cartoon screen still opens, but with a null picture url.
            var pathurl: String? = null
            if (data != null) {
                pathurl = data.getStringExtra("picUrl")
            }
            val intent = Intent(this, CartoonishPortraitsModelsActivity::class.java)
            intent.putExtra(Code.PICURL, pathurl)
            StartActivityUtils.startActivity(intent)
        } else if (resultCode == 100) {//点击打开相机，再次打开相机调用 打开相册后的onActivityResult回调，但是resultCode为100；
            // Nothing from data is used here; the camera is simply opened again.
            PictureSelectorUtils.openCamera(
                this,
                true,
                true
            )
        }
    }

    /**
     * 页面销毁
     */
    override fun onDestroy() {
        super.onDestroy()
        // Any exception from the SPP helper's teardown is caught and dropped, so it cannot
        // interrupt the activity's destruction.
        try {
            /**SPP页面终端*/
            AppApplication.getInstance().getmBLESPPUtils().onDestroy()
        } catch (e: Exception) {
        }

    }

    /**
     * 按两次退出
     */
    private var exitTime: Long = 0

    /**
     * The first back press, or any press more than 2000 ms after the last prompt, shows a toast
     * and records the time; a press within 2000 ms goes to the home screen. For example, presses
     * at t=0 and t=1500 ms go home, while presses at t=0 and t=2500 ms both show the toast.
     * exitTime starts at 0, so the first press always shows the toast.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {//是否>2先判断
                ToastUtils.showShort(resources.getString(R.string.click_back))
                exitTime = System.currentTimeMillis()
            } else {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addCategory(Intent.CATEGORY_HOME)
                startActivity(intent)
            }
            // Back is consumed in both cases, so the default handling never finishes this
            // activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
