package com.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.Utils.Code;
import com.Utils.PrintModelUtils;
import com.base.BaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.soldaVel.BLESPPUtils;
import com.soldaVel.BluetoothUtils;
import com.soldaVel.PrinterModel;

import io.realm.Realm;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.util.List;

/**
 * The application: the server's addresses, and the services that the screens share.
 *
 * The server's address is a setting: the system property {@code iprint.server} (for example
 * {@code http://127.0.0.1:8080}). When it is given, every request the app makes, to whatever host
 * the code names, goes to that address instead; runs and tests point it at the stand-in server.
 */
public class AppApplication extends Application {
    /** The system property that holds the server's address. */
    public static final String SERVER_SETTING = "iprint.server";
    private static final String SERVER = System.getProperty(SERVER_SETTING, "https://app-server.example:8000");

    public static final String IPRINT_BASEURL = SERVER;
    public static final String IPRINT_BASEURL_HTTP = SERVER.replaceFirst("^https:", "http:");
    /** The question-search service's address; SP xuekewang_url starts from it. */
    public static final String XUEKEWANG_SAME = IPRINT_BASEURL_HTTP;

    private static AppApplication instance;
    private static List<PrinterModel.DataBean> printerModels;
    private Realm realm;
    private BLESPPUtils mBLESPPUtils;
    private BluetoothUtils ble;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        Realm.init(this);
        if (SPUtils.getInstance().getString(Code.XUEKEWANG_URL).isEmpty()) {
            SPUtils.getInstance().put(Code.XUEKEWANG_URL, XUEKEWANG_SAME);
        }
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (System.getProperty(SERVER_SETTING) != null) {
            HttpUrl server = HttpUrl.get(System.getProperty(SERVER_SETTING));
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build())
                    .build()));
        }
        OkGo.getInstance().init(this).setOkHttpClient(client.build());
        mBLESPPUtils = new BLESPPUtils(this);
        ble = BluetoothUtils.getInstance(this, mBLESPPUtils);
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** The printers' connections (BLE, and classic Bluetooth through getmBLESPPUtils). */
    public BluetoothUtils getBle() {
        return ble;
    }

    /** Classic Bluetooth (SPP); the main screen registers and unregisters its receivers. */
    public BLESPPUtils getmBLESPPUtils() {
        return mBLESPPUtils;
    }

    /** The model of the printer in use (SP deviceType: its Bluetooth name, or a Wi-Fi printer's type). */
    public static PrinterModel.DataBean getPrinterModel() {
        return getPrinterModel(SPUtils.getInstance().getString(Code.DEVICETYPE));
    }

    /**
     * The catalogue's model for a printer's Bluetooth name (the longest model prefix it starts with)
     * or for a model name; the catalogue's first model when none fits.
     */
    public static PrinterModel.DataBean getPrinterModel(String name) {
        if (printerModels == null) {
            printerModels = GsonUtils.fromJson(PrintModelUtils.Companion.getData(""), PrinterModel.class).getData();
        }
        PrinterModel.DataBean found = printerModels.get(0);
        int matched = 0;
        if (name != null) {
            for (PrinterModel.DataBean model : printerModels) {
                String head = model.getHeadName();
                if (name.equals(model.getModelNo())) {
                    return model;
                }
                if (!head.isEmpty() && name.startsWith(head) && head.length() > matched) {
                    found = model;
                    matched = head.length();
                }
            }
        }
        return found;
    }

    /** Printable width in dots of the printer in use. */
    public static int getPrintSize() {
        return getPrinterModel().getPaperSize();
    }

    /** Width in dots of one line of print data for the printer in use. */
    public static int getPrintImgSize() {
        return getPrinterModel().getImgSize();
    }

    /** Resolution (dots per inch) of the printer in use. */
    public static int getDevSize() {
        return getPrinterModel().getDevSize();
    }

    /** Dots per millimetre of the printer in use. */
    public static int getoneLength() {
        return getPrinterModel().getOneLength();
    }

    /** The MTU that the printer in use asks for. */
    public static int getPrinterMtu() {
        return getPrinterModel().getImgMTU();
    }

    /**
     * Whether the Print tab offers the AI tools (SP showAiPaintingDev; on unless it says otherwise,
     * as the AI screens read their showAiNetPicDev).
     */
    public static boolean showAiPainting() {
        return SPUtils.getInstance().getBoolean(Code.showAiPaintingDev, true);
    }

    /** The print-history store, opened again if a screen closed it. */
    public Realm getRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

    /** Closes the busy indicator of the screen on top, when a request ended in an error. */
    public void dissmissDialog() {
        Activity top = ActivityUtils.getTopActivity();
        if (top instanceof BaseActivity) {
            ((BaseActivity) top).dimessDialog();
        }
    }
}
