/*
 * Loads the image whose path arrives in the intent, sends it to a remote OCR endpoint and shows
 * the recognized lines in an editable field that the user can restyle and send to print preview.
 * onCreate shows the wait dialog, wires the style and alignment buttons through textInto, then
 * encodes the image on a worker thread and calls getOCRImage. convertResponse decodes the reply to
 * a string, and onSuccess parses it into OCRdataBean and renders each line from the shared data
 * builder. onError resends the same image while tryAgain allows it. The buttons' selected flags
 * hold the style state, which both the typeface handlers and the print intent read.
 */
package com.talvaNia.TextExtraction

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import com.Beans.OCRdataBean
import com.Utils.Code
import com.Utils.DialogUtils
import com.Utils.ImageDisposeUtil
import com.Utils.StartActivityUtils
import com.activity.PrintPreviewActivity
import com.base.BaseActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.frogtosea.iprint.R
import com.http.OkHttpClient
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.lzy.okgo.utils.IOUtils
import kotlinx.android.synthetic.main.activity_text_extraction.*
import java.io.IOException
import java.nio.charset.Charset

class TextExtractionActivity : BaseActivity(){
    /**
     * Set on the worker thread in onCreate. The request uses its own parameter of the same name,
     * so the retry in onError resends that parameter's value.
     */
    lateinit var encodeImage:String
    /**
     * Collects the escaped OCR lines as an HTML string that is later rendered into edt_ocr. It is
     * appended to and never cleared here.
     */
    var data = StringBuilder()
    var tryAgain = 0 //ocr失败后最多重试两次

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_extraction)
        tv_base_title.text = resources.getString(R.string.ocr_print)
        icon_print.visibility = View.VISIBLE
        tv_right.text = resources.getString(R.string.print)
        // The dialog stays up until dimessDialog runs, after a parsed result or after the last
        // failed attempt.
        showDialog()
        // Only the selected flag is set here; the text gravity keeps whatever the layout gives it
        // until an alignment button is tapped.
        zuoduiqi.isSelected = true
        textInto()
        tryAgain = 0
        // Decoding the bitmap and encoding it are kept off the main thread; OkGo delivers the
        // callbacks itself, so the request can be started from here.
        Thread{
            // The picture path comes from the Code.PICURL extra; ImageUtils loads the bitmap and
            // ImageDisposeUtil turns it into the string sent as the image parameter.
            encodeImage = ImageDisposeUtil.encodeImage(ImageUtils.getBitmap(intent.getStringExtra(Code.PICURL)))
            LogUtils.e("开始OCR")
            getOCRImage(encodeImage)
        }.start()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * The whole block is in one try, so an exception while wiring the listeners is only printed,
     * and any listener not yet set stays unset.
     */
    fun textInto(){
        try {
            jiacu.setOnClickListener{
                // Each style button keeps its on/off state in isSelected, and the typeface is
                // rebuilt from the two flags, because setting one style alone would drop the
                // other.
                if(jiacu.isSelected){
                    jiacu.isSelected = false
                    if (xieti.isSelected){
                        edt_ocr.setTypeface(null, Typeface.ITALIC)
                    }else{
                        // Typeface.create with NORMAL keeps the current family but removes bold
                        // and italic.
                        edt_ocr.setTypeface(Typeface.create(edt_ocr.getTypeface(), Typeface.NORMAL), Typeface.NORMAL)
                    }
                }else{
                    jiacu.isSelected = true
                    if (xieti.isSelected){
                        edt_ocr.setTypeface(null, Typeface.BOLD_ITALIC)
                    }else{
                        // With the other flag off, plain DEFAULT_BOLD is enough; the BOLD_ITALIC
                        // case needs the two-argument form.
                        edt_ocr.setTypeface(Typeface.DEFAULT_BOLD)
                    }
                }
                edt_ocr.invalidate()
            }

            xieti.setOnClickListener{
                if(xieti.isSelected){
                    xieti.isSelected = false
                    if (jiacu.isSelected){
                        // Turning the italic flag off while the bold flag is on leaves only bold,
                        // so the typeface is reset to DEFAULT_BOLD instead of stripping styles.
                        edt_ocr.setTypeface(Typeface.DEFAULT_BOLD)
                    }else{
                        edt_ocr.setTypeface(Typeface.create(edt_ocr.getTypeface(), Typeface.NORMAL), Typeface.NORMAL)
                    }
                }else{
                    xieti.isSelected = true
                    if (jiacu.isSelected){
                        edt_ocr.setTypeface(null, Typeface.BOLD_ITALIC)
                    }else{
                        edt_ocr.setTypeface(null, Typeface.ITALIC)
                    }
                }
                edt_ocr.invalidate()
            }

            xiahuaxian.setOnClickListener{
                // toString drops any existing spans, so turning the flag off and calling
                // setText(temp) puts plain text back.
                val temp = edt_ocr.text.toString()
                if(xiahuaxian.isSelected){
                    xiahuaxian.isSelected = false
                    edt_ocr.setText(temp)
                }else{
                    xiahuaxian.isSelected = true
                    val builder = SpannableString(temp)
                    // The span covers the text as it is at tap time, 0 to length; with
                    // EXCLUSIVE_EXCLUSIVE, characters typed later at either end are not
                    // underlined.
                    builder.setSpan(UnderlineSpan(), 0, temp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    edt_ocr.setText(builder)
                }
            }

            // The three alignment buttons act as one group: each clears the other two flags and
            // sets a single gravity.
            zuoduiqi.setOnClickListener{
                zuoduiqi.isSelected = true
                juzhongduiqi.isSelected = false
                youduiqi.isSelected = false
                this.edt_ocr.gravity = Gravity.LEFT
            }
            juzhongduiqi.setOnClickListener{
                zuoduiqi.isSelected = false
                juzhongduiqi.isSelected = true
                youduiqi.isSelected = false
                edt_ocr.gravity = Gravity.CENTER
            }
            youduiqi.setOnClickListener{
                zuoduiqi.isSelected = false
                juzhongduiqi.isSelected = false
                youduiqi.isSelected = true
                edt_ocr.gravity = Gravity.RIGHT
            }
            // Styling is passed as boolean extras and the content as plain text, so the spans in
            // edt_ocr are not carried over. No extra is sent for left alignment; that choice shows
            // only as the center and right flags both being false.
            change_facility.setOnClickListener {
                val titleList: ArrayList<String> = ArrayList()
                val printTitle = getString(R.string.ocr_print)
                titleList.add(printTitle)
                val intent = Intent(this, PrintPreviewActivity::class.java)
                intent.putExtra(Code.BOLD, jiacu.isSelected)
                intent.putExtra(Code.ITALIC, xieti.isSelected)
                intent.putExtra(Code.UNDERLINE, xiahuaxian.isSelected)
                intent.putExtra(Code.CENTERJUSTIFYING, juzhongduiqi.isSelected)
                intent.putExtra(Code.RIGHTJUSTIFYING, youduiqi.isSelected)
                intent.putExtra(Code.USEFONT, true)
                intent.putExtra(Code.ACTIVITY_NAME, Code.HTMLTYPE)
                intent.putExtra("titleList", titleList)
                intent.putExtra(Code.CONTENT, edt_ocr.text.toString())
                intent.putExtra(Code.TYPE, getString(R.string.ocr_print))
                StartActivityUtils.startActivity(intent)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 获取识别结果
     */
    fun getOCRImage(encodeImage: String){
        // The access token is read from SPUtils under Code.OCR_TOKEN and put in the query string.
        // tag(this) ties the request to this activity so OkGo can cancel it by tag.
        OkGo.post<String>("https://aip.baidubce.com/rest/2.0/ocr/v1/webimage?access_token=${SPUtils.getInstance().getString(Code.OCR_TOKEN)}")
            .tag(this)
            .headers("header1", "headerValue1")
            .params("image", encodeImage)
            .params("paragraph", true)
            .params("detect_direction", true)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    try {
                        // The body is read in convertResponse, off the main thread, and the raw
                        // bytes are decoded with the charset the response declares.
                        val body = response.body()
                        if (body != null) {
                           try {
                               val s = body
                               LogUtils.e(s)
                               val bean = GsonUtils.fromJson<OCRdataBean>(s, OCRdataBean::class.java)
                               // An empty result shows a dialog whose button finishes the
                               // activity; the loop below then appends nothing.
                               if(bean.words_result.size==0){
                                   DialogUtils.showOneBtn(
                                       "", resources.getString(R.string.ocr_fail_content), resources.getString(R.string.quit),
                                       object : DialogUtils.DialogCallBack {
                                           override fun positiveClick(data: String) {
                                               finish()
                                           }

                                           override fun negativeClick() {

                                           }
                                       }
                                   ).setCanceledOnTouchOutside(false).show(supportFragmentManager)
                               }
                               // Each line is HTML-escaped and followed by a break. For example,
                               // the lines a<b and c give a&lt;b<br>c<br>, which renders as two
                               // lines.
                               for (i in bean.words_result) {
                                   val resultBean =
                                       i as OCRdataBean.WordsResultBean
                                   data.append(TextUtils.htmlEncode(resultBean.words))
                                   data.append("<br>")
                               }
                               // The recognized words are escaped before the text is parsed as
                               // HTML, so markup-like characters are shown as typed.
                               edt_ocr.setText(Html.fromHtml(data.toString()))
                               dimessDialog()
                           }catch (e: IOException){
                               e.printStackTrace()
                               dimessDialog()
                               DialogUtils.showOneBtn(
                                   "", resources.getString(R.string.ocr_fail_content), resources.getString(R.string.quit),
                                   object : DialogUtils.DialogCallBack {
                                       override fun positiveClick(data: String) {
                                           finish()
                                       }

                                       override fun negativeClick() {

                                       }
                                   }
                               ).setCanceledOnTouchOutside(false).show(supportFragmentManager)
                           }catch (e: java.lang.Exception){
                               e.printStackTrace()
                               dimessDialog()
                               DialogUtils.showOneBtn(
                                   "", resources.getString(R.string.ocr_fail_content), resources.getString(R.string.quit),
                                   object : DialogUtils.DialogCallBack {
                                       override fun positiveClick(data: String) {
                                           finish()
                                       }

                                       override fun negativeClick() {

                                       }
                                   }
                               ).setCanceledOnTouchOutside(false).show(supportFragmentManager)
                           }
                        }
                    }catch (e : NullPointerException){

                    }
                }

                override fun onError(response: Response<String>) {
                    LogUtils.e(response)
                    // tryAgain starts at 0, so the first two failures resend the request (0→1,
                    // 1→2), and the third fails the check 2 < 2 and shows the failure dialog. That
                    // makes at most three requests.
                    if(tryAgain < 2){
                        tryAgain++
                        getOCRImage(encodeImage)
                    }else{
                        dimessDialog()
                        DialogUtils.showOneBtn(
                            "", resources.getString(R.string.ocr_fail_content), resources.getString(R.string.quit),
                            object : DialogUtils.DialogCallBack {
                                override fun positiveClick(data: String) {
                                    finish()
                                }

                                override fun negativeClick() {

                                }
                            }
                        ).setCanceledOnTouchOutside(false).show(supportFragmentManager)
                    }
                }

                // 在这里（后台线程）读取响应体，并按响应声明的字符集解码
                override fun convertResponse(response: okhttp3.Response): String {
                    // A response with no body yields an empty string, which onSuccess still
                    // receives as a non-null body.
                    val body = response.body() ?: return ""
                    val bytes = IOUtils.toByteArray(body.byteStream())
                    val charset: Charset =
                        OkHttpClient.getCharset(body.contentType())
                    // The bytes are read in full before the response is closed; closing releases
                    // the connection.
                    response.close()
                    return String(bytes, charset)
                }

                // The progress, cache, finish and start callbacks are left empty; only success,
                // error and conversion carry behavior.
                override fun downloadProgress(progress: Progress) {
                }

                override fun onCacheSuccess(response: Response<String>) {
                }

                override fun onFinish() {
                }

                override fun onStart(request: Request<String, out Request<*, *>>?) {
                }

                override fun uploadProgress(progress: Progress) {
                }
            })
    }
}
