/*
 * Generic callback whose success and error outcomes both carry a value of type T.
 */
package com.DraraLix;

public interface HttpCallBack<T> {

    void onSuccess(T t,String extra);
    void onError(T t);

}
