package com.Utils;

import java.util.HashMap;
import java.util.List;

/**
 * What EventBusUtils posts: the type that subscribers tell messages apart by, and the payload that
 * goes with it (a text, one or two objects, a number, a list or a map).
 */
public class EventBusMessage {
    private String type;
    private String msg;
    private Object obj;
    private Object obj2;
    private int i;
    private List<Object> list;
    private HashMap<String, String> map;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public Object getObj2() {
        return obj2;
    }

    public void setObj2(Object obj2) {
        this.obj2 = obj2;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }
}
