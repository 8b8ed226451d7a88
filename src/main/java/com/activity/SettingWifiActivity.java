/*
 * Sends the network's name and password once over the application's Bluetooth link, then waits for
 * an EventBus reply. The progress dialog opened by send is closed by either a "setting_wifi"
 * message or an "onConnectFail" message. Replies are received only between registration in
 * onCreate and unregistration in onDestroy.
 */
package com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Application.AppApplication;
import com.Utils.EventBusMessage;
import com.base.BaseActivity;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.frogtosea.iprint.R;
import com.soldaVel.BluetoothOrder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sets the connected printer's Wi-Fi: the network's name and password go to the printer over
 * Bluetooth, and its answer comes back as the "setting_wifi" event ("success" or "failed"). On
 * success the screen closes.
 */
public class SettingWifiActivity extends BaseActivity {
    private EditText etWifiName;
    private EditText etWifiPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_wifi);
        ((TextView) findViewById(R.id.tv_base_title)).setText(R.string.setting_wifi_title);
        findViewById(R.id.change_facility).setVisibility(View.GONE);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        etWifiName = findViewById(R.id.et_wifi_name);
        etWifiPassword = findViewById(R.id.et_wifi_password);
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
        // Registration has to happen before any send, or a quick reply would arrive while nothing
        // is listening.
        EventBus.getDefault().register(this);
    }

    private void send() {
        // The name is trimmed and must not be empty; the password is sent exactly as typed,
        // untrimmed, and may be empty.
        String name = etWifiName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.wifi_name_hint);
            return;
        }
        showDialog();
        // No timeout here: the dialog stays open until one of the two events arrives.
        AppApplication.getInstance().getBle().write(BluetoothOrder.setWifi(name, etWifiPassword.getText().toString()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventBusMessage message) {
        if ("setting_wifi".equals(message.getType())) {
            dimessDialog();
            if ("success".equals(message.getMsg())) {
                ToastUtils.showShort(R.string.setting_wifi_success);
                finish();
            } else {
                ToastUtils.showShort(R.string.setting_wifi_failed);
            }
        } else if ("onConnectFail".equals(message.getType())) {
            dimessDialog();
            ToastUtils.showShort(R.string.please_connect_dev);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no message is delivered to the activity while it
        // is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
