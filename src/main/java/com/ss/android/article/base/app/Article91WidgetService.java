/*
 * A bound service that answers widget requests for the article list over a Messenger, doing all
 * loading on its own background thread. onCreate starts a HandlerThread and routes its messages to
 * handleMessage. A message with what 1 and a replyTo calls sendList, which runs loadList. loadList
 * reads the stored feed, tries the network when connected, and records lastFetchTime. The reply is
 * message 2, holding the compressed list. onDestroy quits the looper, which ends the thread.
 */
package com.ss.android.article.base.app;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.ss.android.common.app.CallbackRegistry;
import com.ss.android.common.app.ServiceCallback;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UiHandler;

import java.util.List;

public class Article91WidgetService extends Service implements MessageHandler {
  private Messenger messenger;

  private Looper looper;
  long lastFetchTime;
  
  public Article91WidgetService()
  {
    this.lastFetchTime = 0L;
  }
  
  private FeedRequest loadData(boolean loadLocal, long cursor)
  {
    // Local loads always start from cursor 0, while network loads continue from the cursor taken
    // from the stored list.
    long minCursor = loadLocal ? 0L : cursor;
    FeedRequest request = new FeedRequest(0, "__all__", loadLocal, minCursor, 0L, 25, false, false, "widget", null);
    // A failed load returns null, so callers treat failure the same as having no data.
    if (!ArticleListRequest.loadArticleList(this, request))
    {
      request = null;
    }
    return request;
  }
  
  // Prefers fresh items from the network; otherwise falls back to the locally stored list.
  private List loadList()
  {
    boolean networkAvailable = NetworkUtils.isNetworkAvailable(this);
    long now = System.currentTimeMillis();
    FeedRequest localRequest = loadData(true, 0L);
    long cursor = 0L;
    // The cursor stays 0 when nothing is stored, so the network request then starts from 0.
    if (hasData(localRequest)) {
      cursor = localRequest.minCursor;
    }
    if (networkAvailable)
    {
      FeedRequest topRequest = loadData(false, cursor);
      // The network result is used only if it has items and reports new ones, and lastFetchTime
      // then becomes the current time.
      if ((hasData(topRequest)) && (topRequest.hasNewItems))
      {
        this.lastFetchTime = System.currentTimeMillis();
        return topRequest.items;
      }
      // After a network attempt that gave nothing new, the stored list is read again before
      // falling back to it.
      localRequest = loadData(true, 0L);
    }
    if (hasData(localRequest))
    {
      long timestamp = localRequest.timestamp;
      // A stored timestamp in the future is clamped to now: for example, now+5000 becomes now. A
      // zero timestamp leaves lastFetchTime unchanged.
      if (timestamp > 0L)
      {
        this.lastFetchTime = timestamp;
        if (this.lastFetchTime > now)
        {
          this.lastFetchTime = now;
        }
      }
    }
    List list = null;
    // The stored list is returned even when it is empty, and null only if the stored load failed.
    if (localRequest != null) {
      list = localRequest.items;
    }
    return list;
  }
  
  private void sendList(Messenger messenger)
  {
    List list = loadList();
    byte[] data = Article91Widget.compressItems(list);
    
    // Reply message 2 carries the list; it is sent without data when nothing was loaded.
    Message msg = Message.obtain(null, 2);
    try
    {
      if (data != null)
      {
        Bundle bundle = new Bundle();
        bundle.putLong("last_fetch_time", this.lastFetchTime);
        bundle.putByteArray("list_data", data);
        msg.obj = bundle;
      }
      // Send failures are swallowed, so the client simply gets no reply.
      messenger.send(msg);
    }
    catch (Exception e) {}
  }
  
  private boolean hasData(FeedRequest request)
  {
    return (request != null) && (request.items != null) && (!request.items.isEmpty());
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1: 
      // Messages without a replyTo, and any what other than 1, are ignored.
      if (msg.replyTo != null) {
        sendList(msg.replyTo);
      }
      break;
    }
  }
  
  public IBinder onBind(Intent intent)
  {
    AppLogger.info("Article91WidgetService", "onBind" + this);
    // This relies on onCreate having built the messenger first.
    return this.messenger.getBinder();
  }
  
  public void onCreate()
  {
    AppLogger.info("Article91WidgetService", 
      "onCreate " + this);
    ServiceCallback callback = CallbackRegistry.getCallback();
    if (callback != null) {
      callback.onServiceCreate(this);
    }
    HandlerThread thread = new HandlerThread("Article91WidgetService");
    thread.start();
    this.looper = thread.getLooper();
    UiHandler handler = new UiHandler(this.looper, this);
    this.messenger = new Messenger(handler);
  }
  
  public void onDestroy()
  {
    if (this.looper != null) {
      this.looper.quit();
    }
  }
}
