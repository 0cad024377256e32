/*
 * Single-method callback that the speech engine invokes with the finished utterance's id.
 */
package com.ss.android.article.base.activity;

/**
 * Told when the speech engine has finished an utterance; the id is the one given to speak().
 * The engine may call it from its own thread.
 */
interface SpeechDoneHandler {
    void onSpeechDone(String utteranceId);
}
