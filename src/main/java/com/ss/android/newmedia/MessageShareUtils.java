package com.ss.android.newmedia;

import android.content.Context;
import android.net.Uri;

/**
 * The share-by-message face of AppRouter (SMS and mail) that the media page uses.
 */
public class MessageShareUtils extends AppRouter {

    public static void sendEmail(Context context, String subject, String text, Uri attachment) {
        sendMail(context, subject, text, attachment);
    }
}
