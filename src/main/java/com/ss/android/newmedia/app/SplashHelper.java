/*
 * Bridges script calls from a web page to the main thread: postMessage parses the link, drops
 * hosts not in supportedHosts, and posts the Uri to a handler on the main looper, whose handleMsg
 * here only logs. supportedHosts is static, so hosts added by any subclass are accepted by every
 * instance.
 */
package com.ss.android.newmedia.app;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.WeakHandler;
import com.ss.android.newmedia.BaseAppData;

import java.util.HashSet;
import java.util.Set;

/**
 * The object that an article page's script talks to (added to the web view as a javascript
 * interface): the page posts links in the app's own scheme, and those whose host is among
 * supportedHosts come to handleMsg on the main thread, the link's Uri as the message's obj.
 * Subclasses add their hosts and handle them.
 */
public class SplashHelper implements MessageHandler {
    /**
     * Starts empty, so a plain SplashHelper forwards nothing.
     */
    protected static final Set supportedHosts = new HashSet();

    protected final BaseAppData appData;
    protected final Context context;
    final WeakHandler handler;

    public SplashHelper(BaseAppData appData, Context context) {
        this.appData = appData;
        this.context = context;
        // Bound to the main looper because javascript interface methods are called off the UI
        // thread.
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
    }

    @JavascriptInterface
    public void postMessage(String url) {
        try {
            Uri uri = Uri.parse(url);
            if (uri != null && supportedHosts.contains(uri.getHost())) {
                handler.obtainMessage(0, uri).sendToTarget();
            }
        } catch (Exception e) {
            Logger.w("SplashHelper", "bad bridge message " + url + ": " + e);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        Logger.d("SplashHelper", "bridge message " + msg.obj);
    }
}
