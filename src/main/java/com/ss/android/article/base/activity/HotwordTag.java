/*
 * Tag stored on each hotword TextView so the view can be reused and restyled.
 */
package com.ss.android.article.base.activity;

class HotwordTag {
    public boolean selected;  // 当前是否已应用夜间样式
    public String text;  // 该TextView对应的热词

    HotwordTag() {
        selected = false;
    }
}
