/*
 * A test screen that inflates its layout and logs, as a hex string, the bytes
 * BluetoothOrder.sendDateToWifi returns for two fixed string arguments.
 */
package com.test

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.com.heaton.blelibrary.ble.utils.ByteUtils
import com.blankj.utilcode.util.LogUtils
import com.soldaVel.BluetoothOrder
import com.frogtosea.iprint.R
import java.io.File

class XuekeWangTestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xueke_wang_test)

        var f = File("/storage/emulated/0/Android/data/com.frogtosea.smartprint/cache/luban_disk_cache/1587713803802335.jpeg")
        LogUtils.e(ByteUtils.BinaryToHexString(BluetoothOrder.sendDateToWifi("5783394aeb11","1875068138")))

    }
}
