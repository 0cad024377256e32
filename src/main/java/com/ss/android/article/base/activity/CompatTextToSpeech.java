/*
 * TextToSpeech subclass that exposes the constructor taking an engine name. That constructor needs
 * API 14, hence the ICE_CREAM_SANDWICH target annotation.
 */
package com.ss.android.article.base.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class CompatTextToSpeech extends TextToSpeech{

    public CompatTextToSpeech(Context context, OnInitListener listener,
            String engine) {
        super(context, listener, engine);
    }

}
