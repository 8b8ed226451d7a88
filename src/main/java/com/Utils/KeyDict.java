/*
 * Scrambles Base64 text in blocks sized by the digits of a key picked from a built-in JSON list,
 * and reverses it. getKey parses that JSON once into the shared bean field; a and c encode and
 * reorder, b undoes the order and decodes, so b(c(x, i), String.valueOf(i)) gives back x, while a
 * hashes the scrambled text. analysisData reads a reply whose "a" is the payload and "b" the key
 * index. The scrambling methods return "" when the key is missing or any step throws.
 */
package com.Utils;

import com.Beans.KeyDictBean;
import com.Beans.KeyDictDataBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class KeyDict {
    /**
     * Created on first getInstance call, with a second null check inside the lock so only one
     * object is made.
     */
    private static KeyDict instance;

    /**
     * Filled on first getKey; setting it to null makes the next getKey parse the JSON again.
     */
    public KeyDictBean bean = null;


    // JSON with an "array" of 16-digit keys; each digit is a block length for the scrambling below
    protected String key = "{\n" +
            "  \"array\": ['KEY_DICT_PLACEHOLDER']\n" +
            "\n" +
            "}";


    public static KeyDict getInstance() {
        if (instance == null) {
            synchronized (KeyDict.class) {
                if (instance == null) {
                    instance = new KeyDict();
                }
            }
        }
        return instance;

    }

    /**
     * Returns at once while a new thread stores each entry in SPUtils under Code.KeyDict followed
     * by its position.
     */
    public void toCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                KeyDictBean dictBean = GsonUtils.fromJson(key, KeyDictBean.class);
                List<String> bean = dictBean.getArray();
                for (int i = 0; i < bean.size(); i++) {
                    String data = bean.get(i);
                    SPUtils.getInstance().put(Code.KeyDict + i, data);
                }
            }
        }).start();
    }

    public String getKey(int index) {
        // Negative or past-the-end indices throw inside the try and also give "".
        if (index >= 1000) {
            return "";
        }
        try {

            if (bean == null) {
                bean = GsonUtils.fromJson(key, KeyDictBean.class);
            }

            String data = bean.getArray().get(index);


            // An empty entry drops the cached bean and retries the same index after a fresh parse.
            if (StringUtils.isEmpty(data)) {
                bean = null;
                return getKey(index);
            }
            return data;
        } catch (Exception e) {
            return "";
        }
    }


    // Base64-encodes the data, moves blocks from the end to the front using the key's digits, then returns the MD5
    public String a(String data, int index) {
        try {
            String rule = getKey(index);
            if (StringUtils.isEmpty(rule)) {
                return "";
            }
            final ArrayList<Integer> list = splitString(rule);
            byte[] bytes = EncodeUtils.base64Encode(data.getBytes("UTF-8"));
            int len = bytes.length;
            byte[] arr = new byte[len];
            // With digits 1,2 on Base64 bytes ABCDE: blocks take E from the end, then CD, then B,
            // then the last block, cut to 1, takes A, giving ECDBA; each block keeps its inner
            // order.
            for (int i = 0, j = 0; i < len; ++j, ++i) {
                int value = list.get(j % list.size());
                // Trims the final block so the copy stays inside both arrays.
                if (i + value > len) {
                    value = len - i;
                }
                System.arraycopy(bytes, len - value - i, arr, i, value);
                // With the loop's own ++i, i lands on the start of the next block while j moves to
                // the next digit.
                i += value - 1;
            }
            return EncryptUtils.encryptMD5ToString(ConvertUtils.bytes2String(arr));
        } catch (Exception e) {
            return "";
        }
    }

    // Reverses the block scrambling with the key at the given index, then Base64-decodes
    public String b(String data, String index) {
        try {
            String rule = getKey(Integer.valueOf(index));
            if (StringUtils.isEmpty(rule)) {
                return "";
            }
            final ArrayList<Integer> list = splitString(rule);
            byte[] bytes = ConvertUtils.string2Bytes(data, "UTF-8");
            int len = bytes.length;
            byte[] arr = new byte[len];
            // Walks the same block sizes from the front: for ECDBA, E goes to the last slot, CD
            // before it, then B, then A, restoring ABCDE.
            for (int i = 0, j = 0; i < len; ++j, ++i) {
                int value = list.get(j % list.size());
                if (i + value > len) {
                    value = len - i;
                }
                System.arraycopy(bytes, i, arr, len - i - value, value);
                i += value - 1;
            }
            return ConvertUtils.bytes2String(EncodeUtils.base64Decode(arr));
        } catch (Exception e) {
            return "";
        }
    }

    // Same scrambling as a(), returning the scrambled text instead of its MD5
    public String c(String data, int index) {
        try {
            String rule = getKey(index);
            if (StringUtils.isEmpty(rule)) {
                return "";
            }
            final ArrayList<Integer> list = splitString(rule);
            byte[] bytes = EncodeUtils.base64Encode(data.getBytes("UTF-8"));
            int len = bytes.length;
            byte[] arr = new byte[len];
            for (int i = 0, j = 0; i < len; ++j, ++i) {
                int value = list.get(j % list.size());
                if (i + value > len) {
                    value = len - i;
                }
                System.arraycopy(bytes, len - value - i, arr, i, value);
                i += value - 1;
            }
            // b with the same index reverses this string.
            return ConvertUtils.bytes2String(arr);
        } catch (Exception e) {
            return "";
        }
    }

    private ArrayList<Integer> splitString(String value) {
        ArrayList<Integer> arr = new ArrayList<>();
        // A character that is not a digit throws NumberFormatException, which the calling method
        // turns into "".
        for (int i = 0; i < value.length(); ++i) {
            arr.add(Integer.valueOf(String.valueOf(value.charAt(i))));
        }
        return arr;
    }

    public String analysisData(String data) {
        try {
            // Returns the input unchanged only when parsing or reading the fields throws; a bad
            // index inside b yields "" instead.
            KeyDictDataBean dataBean = GsonUtils.fromJson(data, KeyDictDataBean.class);
            return KeyDict.getInstance().b(dataBean.getA(), dataBean.getB());
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return data;
        }
    }

    // The signature of a request body: a() with the key at the given index (uppercase MD5 hex)
    public String encryptToMd5(String data, int index) {
        return a(data, index);
    }

    // Decrypts a reply's "a" with the key whose index is its "b", as analysisData does
    public String decryptData(String data, String index) {
        return b(data, index);
    }
}
