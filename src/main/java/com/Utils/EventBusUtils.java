/*
 * Wraps posting on the greenrobot EventBus. Every post overload builds a fresh EventBusMessage
 * that carries a type string plus whichever payload fields it fills, and posts it on the
 * process-wide default bus. Subscribers therefore receive one message class and tell events apart
 * by its type. Either getInstance overload lazily creates a single shared instance.
 */
package com.Utils;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/* 实现eventBus 事件分发管理工具*/
public class EventBusUtils {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EventBusUtils mSingleInstance = null;

    private EventBusUtils(Context context) {
    }

    /**
     * The context goes to a constructor that ignores it; whichever getInstance overload runs first
     * creates the one instance that both overloads return.
     */
    public static EventBusUtils getInstance(Context context) {
        if (mSingleInstance == null) {
            synchronized (EventBusUtils.class) {
                if (mSingleInstance == null) {
                    mSingleInstance = new EventBusUtils(context);
                }
            }
        }
        return mSingleInstance;
    }

    private EventBusUtils() {
    }


    public static EventBusUtils getInstance() {
        if (mSingleInstance == null) {
            synchronized (EventBusUtils.class) {
                if (mSingleInstance == null) {
                    mSingleInstance = new EventBusUtils();
                }
            }
        }
        return mSingleInstance;
    }


    /**
     * Only the type is set; the other fields keep whatever EventBusMessage's constructor gives
     * them.
     */
    public void post(String type) {
        EventBusMessage eventMessage = new EventBusMessage();
        eventMessage.setType(type);
        EventBus.getDefault().post(eventMessage);
    }

    public void post(String type, String msg) {
        EventBusMessage eventMessage = new EventBusMessage();
        eventMessage.setType(type);
        eventMessage.setMsg(msg);
        EventBus.getDefault().post(eventMessage);
    }

    public void post(String type, String msg, Object object) {
        EventBusMessage eventMessage = new EventBusMessage();
        eventMessage.setType(type);
        eventMessage.setMsg(msg);
        eventMessage.setObj(object);
        EventBus.getDefault().post(eventMessage);
    }

    public void post(String type, Object m) {
        EventBusMessage eventMessage = new EventBusMessage();
        eventMessage.setType(type);
        eventMessage.setObj(m);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * m goes into obj and p into obj2.
     */
    public void post(String type, Object m, Object p) {
        EventBusMessage eventMessage = new EventBusMessage();
        eventMessage.setType(type);
        eventMessage.setObj2(p);
        eventMessage.setObj(m);
        EventBus.getDefault().post(eventMessage);
    }



    /**
     * The int goes into setI next to obj, so one message can carry an object and a number
     * together.
     */
    public void post(String type, Object m, int i) {
        EventBusMessage eventMessage = new EventBusMessage();
        eventMessage.setType(type);
        eventMessage.setObj(m);
        eventMessage.setI(i);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Only the type and the list are set.
     */
    public void post(String type, List<Object> m) {
        EventBusMessage eventMessage = new EventBusMessage();
        eventMessage.setType(type);
        eventMessage.setList(m);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Only the type and the map are set.
     */
    public void post(String type, HashMap<String,String> map) {
        EventBusMessage eventMessage = new EventBusMessage();
        eventMessage.setType(type);
        eventMessage.setMap(map);
        EventBus.getDefault().post(eventMessage);
    }

}
