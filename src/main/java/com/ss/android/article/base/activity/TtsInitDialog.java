/*
 * A plain Dialog subclass with no behaviour of its own; it only gives the speech start-up dialog a
 * type of its own.
 */
package com.ss.android.article.base.activity;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog shown while the speech engine starts; the fragment sets its content and closes it
 * when the engine reports back.
 */
class TtsInitDialog extends Dialog {
    TtsInitDialog(Context context) {
        super(context);
    }
}
