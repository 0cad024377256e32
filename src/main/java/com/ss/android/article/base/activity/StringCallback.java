/*
 * Single-method callback for a string result from an asynchronous step; the result may be null.
 */
package com.ss.android.article.base.activity;

// 异步调用，返回字符串回调
interface StringCallback {

    void onResult(String result);

}
