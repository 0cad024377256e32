/*
 * Utterance-completion listener for the given TextToSpeech engine. registerListener installs it on
 * that engine, and each completed utterance id is then passed to the SpeechDoneHandler. A null
 * engine skips registration, and a null handler drops completions.
 */
package com.ss.android.article.base.activity;

import android.speech.tts.TextToSpeech;

class TtsCompletedListener implements TextToSpeech.OnUtteranceCompletedListener{
    final SpeechArticleListFragment host;
    private SpeechDoneHandler callback;
    private TextToSpeech tts;

    public TtsCompletedListener(SpeechArticleListFragment articleListFragment, TextToSpeech tts, SpeechDoneHandler handler) {
        host = articleListFragment;
        this.callback = handler;
        this.tts = tts;
    }

    /**
     * Must be called before speaking for completions to arrive; it replaces any completion
     * listener set earlier on the same engine.
     */
    public void registerListener()
    {
        if(tts != null)
        {
            tts.setOnUtteranceCompletedListener(this);
        }
    }
    @Override
    public void onUtteranceCompleted(String utteranceId) {
        if(callback != null)
            callback.onSpeechDone(utteranceId);

    }
}
