/*
 * Points FILE_DIR at a test folder under the app's files directory and passes the assets folder
 * named test to copyAssetsDir, which lists the names under it and keeps nothing. copyFile can
 * stream one input into a file, and the button has no action.
 */
package com.test

import android.content.Context
import android.os.Bundle
import android.widget.Button
import com.base.BaseActivity
import com.frogtosea.iprint.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class WordTestActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word_test)


        // Ends with a separator so getFilePath can concatenate directly. For example, 'a.doc'
        // becomes the test folder path followed by 'a.doc'.
        FILE_DIR =  File(filesDir, "test").absolutePath + File.separator
        try {
            copyAssetsDir(this,"test",FILE_DIR)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        findViewById<Button>(R.id.btn).setOnClickListener {
        }
    }


    private fun getFilePath(file: String): String {
        return File(FILE_DIR + file).absolutePath
    }

    var FILE_DIR = "/sdcard/Downloads/test/"

    @Throws(IOException::class)
    fun copyAssetsDir(context: Context, fromDir: String, destDir: String) {
        // 获取assets目录下的所有文件及目录名
        context.assets.list(fromDir)
    }

    /**
     * Creates the parent folders first, then copies in 4096-byte chunks until read returns -1. It
     * closes both streams through use and only prints any exception.
     */
    fun copyFile(`in`: InputStream, newPath: String?) {
        File(newPath).parentFile.mkdirs()
        try {
            var data = 0 // 读取的字节
            `in`.use { input ->
                FileOutputStream(newPath).use { output ->
                    val buffer = ByteArray(4096)
                    while (input.read(buffer).also { data = it } != -1) {
                        output.write(buffer, 0, data)
                        output.flush()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
