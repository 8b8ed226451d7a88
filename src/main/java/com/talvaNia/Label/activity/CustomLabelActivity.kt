/*
 * Builds a printable label on the frame container by stacking movable text views and image views
 * over a selectable border background, sized to a label height in millimetres. Text comes from an
 * input popup; images come from the photo picker plus crop screen, the QR code popup, the icon
 * popup, and bitmaps posted over EventBus. initFramHeight turns the chosen height into the frame's
 * pixel height and sets framH, the height limit that every incoming image is scaled down to.
 * Before a new element is added or the label is rendered, existing text and image children have
 * their edit controls hidden with dissMissView. The print action renders the frame, converts it to
 * white-background grayscale, saves and caches it, then opens PrintPreviewActivity.
 */
package com.talvaNia.Label.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.Utils.Code
import com.Utils.ComputeUtils
import com.Utils.EventBusMessage
import com.Utils.ImageDisposeUtil
import com.Utils.ImageUtil
import com.Utils.PictureSelectorUtils
import com.Utils.StartActivityUtils
import com.activity.PrintPreviewActivity
import com.base.BaseActivity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheDoubleUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.camera.CameraCropActivity
import com.frogtosea.iprint.R
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.utils.FileUtils
import com.fensano.InputWordsPopu
import com.fensano.LabelCustomIconPopu
import com.fensano.LabelFramePopu
import com.fensano.QRCodePopu
import com.talvaNia.DoodleActivity
import com.view.AutoScaleAndFitTextView
import com.view.ControlMaskImageView

import kotlinx.android.synthetic.main.activity_custom_label.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

/**
 * 自定义生成标签
 */
class CustomLabelActivity : BaseActivity() {
    /**
     * Usable image height in pixels: the frame's pixel height minus 40, set by initFramHeight. An
     * image taller than this is scaled so its height equals framH. It stays 0 until the first
     * posted layout pass runs.
     */
    var framH = 0
    private var iconPopu: LabelCustomIconPopu? = null
    private var framePopu: LabelFramePopu? = null
    /**
     * Assigned only by the text button or by a text view's onClick; addText and textInit read it,
     * so they must run after one of those assignments.
     */
    lateinit var inputWordsPopu: InputWordsPopu
    /**
     * Label height in mm, always one of heightList; sent to the preview as Code.LABEL_HEIGHT.
     */
    var height = 15

    /**
     * Picker options 15, 30 and 50 mm, filled in initView; the picker's first index selects the
     * entry.
     */
    var heightList = ArrayList<Int>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_label)
        initView()
        onClick()
    }

    private fun initView() {
        tv_base_title.text = getString(R.string.Edit_Labels)
        tv_right.text = getString(R.string.print)
        icon_print.visibility = View.VISIBLE
        heightList.add(15)
        heightList.add(30)
        heightList.add(50)
        // Posted so frame.width is already measured; run earlier, width 0 would give a frame
        // height of 0 and framH of -40.
        frame.post(Runnable {
            initFramHeight(height)
        })
    }

    private fun onClick() {
        /**
         * 文字
         */
        linear_words.setOnClickListener {
            // A fresh popup per tap; addText runs right after show so the new text view is bound
            // to this instance and its dismiss listener.
            inputWordsPopu = InputWordsPopu()
            inputWordsPopu.show(supportFragmentManager, "input")
            addText()

        }
        /**
         * 相册
         */
        linear_img.setOnClickListener {
            PictureSelectorUtils.openCamera(this, false, false)
        }
        /**
         * 二维码
         */
        linear_qr_code.setOnClickListener {
            var codePopu = QRCodePopu(this)
            codePopu.showPopupWindow(linear_view)
            codePopu.setmCallBackListener {
                // The QR bitmap is saved to a file whose path becomes the image view's tag.
                var path = ImageUtil.saveBitmap(it)
                val oh: Int = it.height
                val ow: Int = it.width
                // A tall code is shrunk in proportion: with framH 200 and a 400x400 code the ratio
                // is 0.5, so the view gets 200 wide by 200 high; a shorter code keeps its own
                // size.
                if (it.height > framH) {
                    var divH = ComputeUtils.div(framH, oh, 5)
                    addImg(it, path, (it.width * divH).toInt() , framH)
                } else {
                    addImg(it, path, ow, oh)
                }
                codePopu.dismiss()
            }
            // Highlights only the QR tab while its popup is open; the dismiss listener clears all
            // four tabs.
            linearSelect(false, false, true, false)
            codePopu.onDismissListener = object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    linearSelect(false, false, false, false)
                }
            }
        }
        /**
         * 涂鸦
         */
        linear_doodle.setOnClickListener {
            StartActivityUtils.startActivity(this, DoodleActivity::class.java)
        }
        /**
         * 表情
         */
        linear_expression.setOnClickListener {
            // The icon popup is created once and reused; its callback is re-set on every tap.
            if (iconPopu == null) {
                iconPopu = LabelCustomIconPopu(this)
            }
            iconPopu?.showPopupWindow(linear_view)
            iconPopu?.setmCallBackListener {
                var bitmap = ImageUtils.getBitmap(it)
                // An empty tag is passed because the icon has no saved file, and it is not shrunk
                // to framH.
                addImg(bitmap, "", bitmap.width, bitmap.height)
            }

        }
        /**
         * 边框
         */
        linear_frame.setOnClickListener {
            if (framePopu == null) {
                framePopu = LabelFramePopu(this)
            }
            framePopu?.showPopupWindow(linear_view)
            framePopu?.setmCallBackListener {
                // The callback gives a drawable resource id; as the frame background it becomes
                // part of the rendered label.
                frame.setBackgroundResource(it)
            }
        }
        /**
         * 生成标签图片并打印预览
         */
        change_facility.setOnClickListener {
            try {
                // Edit handles are hidden first so they do not appear in the captured bitmap; the
                // exact class check means subclasses of either view are not matched.
                for (i in 0 until (frame.childCount)) {
                    var childAt = frame.getChildAt(i)
                    if (childAt.javaClass == AutoScaleAndFitTextView::class.java) {
                        (childAt as AutoScaleAndFitTextView).dissMissView()
                    } else if (childAt.javaClass == ControlMaskImageView::class.java) {
                        (childAt as ControlMaskImageView).dissMissView()
                    }
                }

                // Order matters: the view is captured, transparent areas are turned white, and the
                // result is converted to gray for printing.
                var bitmap =
                        ImageDisposeUtil.toGray(ImageDisposeUtil.pngToWhite(ImageDisposeUtil.view2Bitmap(frame)))

                // The file name is the current time in milliseconds, under the app's external
                // pictures folder.
                var path =
                        PathUtils.getExternalAppPicturesPath() + "/" + TimeUtils.getNowMills() + ".png"
                ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG)
                // The bitmap goes through the cache under Code.IMAGE, and the saved path and label
                // height go as extras.
                CacheDoubleUtils.getInstance().put(Code.IMAGE, bitmap)
                var intent = Intent(this, PrintPreviewActivity::class.java)
                intent.putExtra("type", Code.LABEL)
                intent.putExtra(Code.ACTIVITY_NAME, Code.LABEL)
                intent.putExtra(Code.PICURL, path)
                intent.putExtra(Code.LABEL_HEIGHT, height)
                StartActivityUtils.startActivity(intent)
            } catch (e: java.lang.Exception) {
                // Any failure while rendering or saving only shows this toast, and no preview is
                // opened.
                ToastUtils.showShort(getString(R.string.image_loadfail_tip))
            }
        }
        tv_height.setOnClickListener {
            // options1 is the picked row and indexes heightList; the label text and the frame are
            // updated together.
            var pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
                height = heightList[options1]
                tv_height.setText(height.toString() + "mm")
                initFramHeight(height)
            }).setTitleText(getString(R.string.select_label_height)).build<Int>()

            pvOptions.setPicker(heightList)
            pvOptions.show()
        }
    }

    private fun initFramHeight(height: Int) {
        //基准 384px 48mm：(高度mm - 4) * 8 * 设备宽/384 = 像素
        framH = ((height - 4) * 8 * ComputeUtils.div(frame.width, 384, 5)).toInt()
        val layoutParams = frame.layoutParams
        layoutParams.height = framH
        frame.layoutParams = layoutParams
        // Reduced only after the layout height is set, so the frame keeps its full height while
        // images get a 40 px margin; in the example framH becomes 376.
        framH -= 40
    }

    /**
     * 相册  裁剪
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The picker result carries its input Uri inside the "CropOption" bundle; its
                // decoded file path goes to CameraCropActivity with request code 0.
                PictureConfig.CHOOSE_REQUEST -> {
                    try {
                        var path = ""
                        var uri: Uri? = null
                        var options = data?.getBundleExtra("CropOption")
                        if (options != null) {
                            uri =
                                    options.getParcelable("com.luck.picture.lib.InputUri")
                        }
                        path = Uri.decode(FileUtils.getPath(this, uri))
                        val intent = Intent(this, CameraCropActivity::class.java)
                        intent.putExtra(Code.PICURL, path)
                        intent.putExtra("type", "图文打印")
                        ActivityUtils.startActivityForResult(
                                this,
                                intent, 0
                        )
                    } catch (e: Exception) {
                        ToastUtils.showShort(getString(R.string.image_loadfail_tip))
                    }
                }
            }
        } else if (resultCode == Code.IMAGEBACK) {
            // The crop screen answers with result code Code.IMAGEBACK whatever the request code
            // was; rotateNum counts quarter turns and defaults to 0.
            var picUrl = data?.getStringExtra("picUrl")
            var rotateNum = data?.getIntExtra("rotateNum", 0)
            var bitmap = ImageUtils.getBitmap(picUrl)
            if (rotateNum != null) {
                // Rotation is about the bitmap centre, e.g. rotateNum 3 turns it by 270 degrees;
                // the rotated size then goes through the same framH limit.
                bitmap = ImageUtils.rotate(bitmap, rotateNum * 90, (bitmap.width / 2).toFloat(), (bitmap.height / 2).toFloat())
                val oh: Int = bitmap.height
                val ow: Int = bitmap.width
                if (bitmap.height > framH) {
                    var divH = ComputeUtils.div(framH, oh, 5)
                    addImg(bitmap, picUrl, (bitmap.width * divH).toInt() , framH)
                } else {
                    addImg(bitmap, picUrl, ow, oh)
                }
            }
        }
    }

    /**
     * A null bitmap is ignored; otherwise every existing element is deselected and the new image
     * view is added on top, with path as its tag and the given display size.
     */
    fun addImg(bitmap: Bitmap?, path: String?, width: Int, height: Int) {
        if (bitmap == null) {
            return
        }
        for (i in 0 until (frame.childCount)) {
            var childAt = frame.getChildAt(i)
            if (childAt.javaClass == AutoScaleAndFitTextView::class.java) {
                (childAt as AutoScaleAndFitTextView).dissMissView()
            } else if (childAt.javaClass == ControlMaskImageView::class.java) {
                (childAt as ControlMaskImageView).dissMissView()
            }
        }
        val img = ControlMaskImageView(this)
        frame.addView(img)
        img.tag = path
        img.setBitmap(bitmap, width, height)
    }

    /**
     * 添加文字
     */
    private fun addText() {
        for (i in 0 until (frame.childCount)) {
            var childAt = frame.getChildAt(i)
            if (childAt.javaClass == AutoScaleAndFitTextView::class.java) {
                (childAt as AutoScaleAndFitTextView).dissMissView()
            } else if (childAt.javaClass == ControlMaskImageView::class.java) {
                (childAt as ControlMaskImageView).dissMissView()
            }
        }
        val text = AutoScaleAndFitTextView(this)
        // Text may grow up to the frame width minus 20 px and the screen height.
        text.setParentViewSize(frame.width - 20, ScreenUtils.getScreenHeight())
        inputWordsPopu.initTextView(text)
        // The 40 px left padding is part of the text view's layout inside the frame.
        text.setPadding(40, 10, 10, 10)
        frame.addView(text)
        textInit(text)
    }

    /**
     * Wires a text view's remove, edit and select callbacks, and drops the view if the first popup
     * is closed with empty input.
     */
    private fun textInit(textView: AutoScaleAndFitTextView) {
        textView.setOnTextChangeListener(object : AutoScaleAndFitTextView.onTextClickListener {
            override fun onRemove() {
                frame.removeView(textView)
            }

            // Opens a new input popup bound to the tapped view; text children whose tag equals the
            // tapped text are shown, and all others, including those with an empty tag, are
            // hidden.
            override fun onClick(text: String) {
                try {
                    inputWordsPopu = InputWordsPopu()
                    inputWordsPopu.show(supportFragmentManager, "input")
                    // Closing this popup with empty input removes the edited view; a
                    // NullPointerException while reading the field is swallowed.
                    inputWordsPopu.setOnDismissListener {
                        try {
                            if (TextUtils.isEmpty(inputWordsPopu.edit.text.toString())) {
                                frame.removeView(textView)
                            }
                        } catch (e: NullPointerException) {
                        }
                    }
                    for (i in 0 until (frame.childCount)) {
                        var childAt = frame.getChildAt(i)
                        if (childAt.javaClass == AutoScaleAndFitTextView::class.java) {
                            if (!TextUtils.isEmpty(childAt.tag.toString())) {
                                if (text == childAt.tag.toString()) {
                                    (childAt as AutoScaleAndFitTextView).showView()
                                    inputWordsPopu.initTextView(textView)
                                } else {
                                    (childAt as AutoScaleAndFitTextView).dissMissView()
                                }
                            } else {
                                (childAt as AutoScaleAndFitTextView).dissMissView()
                            }
                        }
                    }

                } catch (e: Exception) {
                }
            }

            // Same tag-based selection as onClick, but without opening the popup.
            override fun onShowView(text: String) {
                try {
                    for (i in 0 until (frame.childCount)) {
                        var childAt = frame.getChildAt(i)
                        if (childAt.javaClass == AutoScaleAndFitTextView::class.java) {
                            if (!TextUtils.isEmpty(childAt.tag.toString())) {
                                if (text == childAt.tag.toString()) {
                                    (childAt as AutoScaleAndFitTextView).showView()
                                } else {
                                    (childAt as AutoScaleAndFitTextView).dissMissView()
                                }
                            } else {
                                (childAt as AutoScaleAndFitTextView).dissMissView()
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        })
        // Covers the popup opened by the text button: cancelling with nothing typed leaves no
        // empty text view behind.
        inputWordsPopu.setOnDismissListener {
            try {
                if (TextUtils.isEmpty(inputWordsPopu.edit.text.toString())) {
                    frame.removeView(textView)
                }
            } catch (e: NullPointerException) {
            }
        }
    }

    /**
     * 布局选中状态
     */
    fun linearSelect(expression: Boolean, frame: Boolean, qr_code: Boolean, doodle: Boolean) {
        // Sets the selected state of each of the four tool tabs from the matching argument.
        linear_expression.isSelected = expression
        linear_frame.isSelected = frame
        linear_qr_code.isSelected = qr_code
        linear_doodle.isSelected = doodle
    }

    /**
     * Delivered on the main thread, since it adds views to the frame.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventBus(message: EventBusMessage) {
        if (Code.IMAGEURL == message.type) {
            // For Code.IMAGEURL messages, obj carries a Bitmap. It is saved and added under the
            // same framH limit as other images.
            var img = message.obj as Bitmap
            var path = ImageUtil.saveBitmap(img)
            val oh: Int = img.height
            val ow: Int = img.width
            if (img.height > framH) {
                var divH = ComputeUtils.div(framH, oh, 5)
                addImg(img, path, (img.width * divH).toInt() , framH)
            } else {
                addImg(img, path, ow, oh)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        LogUtils.e("onStop")
    }

    // Unregistered only at destroy, so the drawing DoodleActivity posts while this screen is
    // stopped under it still arrives.
    override fun onDestroy() {
        super.onDestroy()
        //反注册事件
        EventBus.getDefault().unregister(this)
    }
}
