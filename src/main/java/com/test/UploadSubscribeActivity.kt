/*
 * Schedules an image for publishing under a chosen category. The grid shows five built-in names,
 * then custom names kept as comma-joined text in SPUtils, then a final 添加 tile that opens an input
 * dialog. The image path arrives through onActivityResult, and the picker stores the release time
 * in seconds. Submit checks the image, category and time, then uploadFile posts the file. When the
 * server answers ok, uploadFile hands the returned path to sendImg, and the loading dialog stays
 * up across both requests.
 */
package com.test

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Utils.PictureSelectorUtils
import com.base.BaseActivity
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.frogtosea.iprint.R
import com.http.AppUrl
import com.http.OkHttpClient
import com.luck.picture.lib.config.PictureConfig
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.lzy.okgo.utils.IOUtils
import com.mylhyl.circledialog.CircleDialog
import com.test.adapter.SubscribeAdapter
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UploadSubscribeActivity : BaseActivity() {

    /**
     * Release time in seconds since the epoch. It stays 0 until the picker is used, so a submit
     * before picking always fails the future-time check.
     */
    var time: Long = 0  // s
    /**
     * Assigned in initTimePicker, which onCreate calls before the time label's click handler can
     * run.
     */
    lateinit var pvTime: TimePickerView
    var spKey = "Subscribe_type"
    /**
     * Category names backing the grid. The last entry is always the 添加 tile, and refreshAdapter
     * keeps it last by inserting before it.
     */
    var list = arrayListOf<String>()
    lateinit var adapter: SubscribeAdapter
    /**
     * Selected category text, empty until a tile other than 添加 is tapped. sendImg sends it as
     * cat2.
     */
    var cat1 = ""
    /**
     * Local path of the picked image, set in onActivityResult and required before upload.
     */
    var imgUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_subscribe)

        initTimePicker()

        var format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        findViewById<TextView>(R.id.tv_time).text = TimeUtils.getNowString(format)

        // Custom names are saved by appending a comma and the name, so the text can hold empty
        // pieces. For example, ',A,B' splits into '', 'A' and 'B', and the check below drops the
        // empty one. Duplicate names are not filtered.
        var string = SPUtils.getInstance().getString("Subscribe_type")
        list.add("哲理漫画")
        list.add("名人名言")
        list.add("寓言故事")
        list.add("历史典故")
        list.add("心灵鸡汤")
        if (!StringUtils.isEmpty(string)) {
           var array = string.split(",")

            for (i in array.indices) {
                if(array[i] != ""){
                    list.add(array[i])
                }
            }
        }
        list.add("添加")

        findViewById<ImageView>(R.id.img).setOnClickListener {
            PictureSelectorUtils.initPictureSelector(this@UploadSubscribeActivity, false, false, false, false)
        }

        findViewById<TextView>(R.id.tv_time).setOnClickListener {
            pvTime.show()
        }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 4)
        adapter = SubscribeAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        adapter.setNewData(list)

       // The last position is the 添加 tile. Any other tap marks that name as selected in the
       // adapter and in cat1, then redraws the grid to show the selection.
       adapter.setOnItemChildClickListener { _, _, position ->
            if (position == list.size - 1) {
                showInputDialog()
            } else {
                ToastUtils.showShort(list[position])
                adapter.setSelectItem(list[position])
                cat1 = list[position]
                adapter.notifyDataSetChanged()
            }
        }

        // Checks run in the order image, category, time, and the first failure shows its toast and
        // stops. Time is compared in whole seconds and only an earlier time is rejected, so a time
        // equal to the current second passes.
        findViewById<Button>(R.id.btn).setOnClickListener {
            if(StringUtils.isEmpty(imgUrl)){
                ToastUtils.showShort("请选择上传的图片")
                return@setOnClickListener
            }
            if(StringUtils.isEmpty(cat1)){
                ToastUtils.showShort("请选择栏目")
                return@setOnClickListener
            }
            if(time < TimeUtils.getNowMills()/1000){
                ToastUtils.showShort("选择的时间需要大于当前时间")
                return@setOnClickListener
            }
            uploadFile(File(imgUrl))
        }

    }

    fun showInputDialog() {
        CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setTitle("自定义类目")
                .setInputHint("请输入类目名称")
                .setInputHeight(60)
                .setInputShowKeyboard(true)
                .setInputCounter(16)
                .setNegative("取消", null)
                .setPositiveInput("确定") { text, _ ->
                    var s =  SPUtils.getInstance().getString(spKey) + ","
                    // The name is joined onto the stored text and saved before the null check, but
                    // the new tile is added to the grid only when text is non-null.
                    s += text
                    SPUtils.getInstance().put(spKey, s)
                    if (text != null) {
                        refreshAdapter(text)
                    }
                    return@setPositiveInput true
                }
                .show(supportFragmentManager)
    }


    /**
     * Inserting at size - 1 keeps 添加 last. With the five built-ins plus 添加 (size 6), the new name
     * goes to index 5 and 添加 moves to index 6.
     */
    fun refreshAdapter(text: String) {
        list.add(list.size - 1, text)
        adapter.setNewData(list)
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful CHOOSE_REQUEST result is handled. In that case data is assumed
        // present, and the !! throws if it is null.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                data!!.getBundleExtra("CropOption")
                imgUrl = data.getStringExtra("ImageUrl").toString()
                var b  = ImageUtils.getBitmap(imgUrl)
                findViewById<ImageView>(R.id.img).setImageBitmap(b)
            }
        }
    }


    /**
     * Builds the picker once. Its callback stores the chosen date as seconds in time and shows it
     * in the label. The six true flags enable year, month, day, hour, minute and second columns.
     */
    private fun initTimePicker() {
        val pvTime = TimePickerBuilder(this) { date, _ ->
            time = TimeUtils.date2Millis(date) / 1000
            findViewById<TextView>(R.id.tv_time).text = getTime(date)
        }
                .setType(booleanArrayOf(true, true, true, true, true, true))
                .isDialog(true)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build()
        this.pvTime = pvTime
    }

    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return format.format(date)
    }


    private fun uploadFile(file: File) {
        // The dialog opened here is closed by dimessDialog when the upload fails or the publish in sendImg completes.
        showDialog()
        OkGo.post<String>(AppUrl.uploadLocalFile)
                .tag(this)
                .headers("header1", "headerValue1")
                .params("filename", file)
                .execute(object : Callback<String> {
                    // convertResponse returns an empty string, so the reply is read here from the
                    // raw OkHttp body, decoded with the charset from its content type, and its
                    // result field inspected. Only HTTP 200 with result 'ok' goes on to sendImg
                    // with the filePathName field. A non-200 code or any other result closes the
                    // dialog and shows a failure toast.
                    override fun onSuccess(response: Response<String>) {
                        try {
                            val body = response.getRawResponse().body()
                            if (body != null) {
                                try {
                                    val bytes = IOUtils.toByteArray(body.byteStream())
                                    val contentType = body.contentType()
                                    val charset = OkHttpClient.getCharset(contentType)
                                    val result = String(bytes, charset)
                                    val jsonResult: String = JsonUtils.getString(result, "result")

                                    if (response.code() == 200) {
                                        if ("ok" == jsonResult) {
                                            if (!StringUtils.isEmpty(jsonResult)) {
                                                val fileUrl = JsonUtils.getString(result, "filePathName")
                                                sendImg(fileUrl)
                                            }
                                        } else {
                                            dimessDialog()
                                            ToastUtils.showLong("上传失败")
                                        }
                                    } else {
                                        dimessDialog()
                                        ToastUtils.showLong("上传失败")
                                    }
                                } catch (e: IOException) {
                                    dimessDialog()
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    dimessDialog()
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: NullPointerException) {
                            dimessDialog()
                        }

                    }

                    override fun onCacheSuccess(response: Response<String>) {}

                    @Throws(Throwable::class)
                    override fun convertResponse(response: okhttp3.Response): String {
                        return ""
                    }

                    override fun downloadProgress(progress: Progress) {}

                    // Network or server errors end here, closing the dialog opened at the start of
                    // uploadFile.
                    override fun onError(response: Response<String>) {
                        dimessDialog()
                        ToastUtils.showLong("上传失败")
                    }

                    override fun onFinish() {}
                    override fun onStart(request: Request<String, out Request<*, *>>) {}
                    override fun uploadProgress(progress: Progress) {}
                })
    }

    /**
     * Posts the release request with the uploaded path, a fixed cat1 of 订阅素材, the chosen category
     * as cat2, the title text and the time in seconds. Either answer closes the dialog still open
     * from uploadFile.
     */
    private fun sendImg(fileName: String) {
        val params = HttpParams()
        params.put("user_id", SPUtils.getInstance().getString("UserId"))
        params.put("fileName", fileName)
        params.put("cat1", "订阅素材")
        params.put("cat2", cat1)
        params.put("title", findViewById<EditText>(R.id.edt).text.toString())
        params.put("releaseTime", time)
        OkHttpClient.newInstance()
                .post(AppUrl.releaseSection, params, object : OkHttpClient.CallBack {

                    override fun onSuccess(response: String, tag: String) {
                        LogUtils.e(response)
                        dimessDialog()
                        ToastUtils.showLong("发布成功")
                    }

                    override fun onError(response: String) {
                        dimessDialog()
                        ToastUtils.showLong("发布失败")
                    }
                })
    }

}
