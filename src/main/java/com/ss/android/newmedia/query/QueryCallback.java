/*
 * Receives one prompt's image url and the url to open when the image is tapped.
 */
package com.ss.android.newmedia.query;

/**
 * The screen that shows the server's prompt: an image, and the link that a tap on it opens.
 */
public interface QueryCallback {

    void showPrompt(String imageUrl, String openUrl);
}
