/*
 * Progress-listener counterpart of TtsCompletedListener, using setOnUtteranceProgressListener,
 * which needs API 15 (hence the annotation). registerListener attaches it to the engine, and
 * onDone passes the utterance id to the SpeechDoneHandler. Start and error events are ignored, so
 * an utterance that fails never reaches the handler.
 */
package com.ss.android.article.base.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
class TtsProgressListener extends UtteranceProgressListener{
    private SpeechDoneHandler callback;
    private TextToSpeech tts;
    public TtsProgressListener(TextToSpeech tts, SpeechDoneHandler callback)
    {
        this.callback = callback;
        this.tts = tts;
    }
    /**
     * A null engine skips registration; otherwise this replaces any progress listener already set
     * on that engine.
     */
    public void registerListener()
    {
        if(tts != null)
        {
            tts.setOnUtteranceProgressListener(this);
        }
    }

    @Override
    public void onDone(String utteranceId) {
        if(callback != null)
            callback.onSpeechDone(utteranceId);
    }

    @Override
    public void onError(String utteranceId) {

    }

    @Override
    public void onStart(String utteranceId) {

    }
}
