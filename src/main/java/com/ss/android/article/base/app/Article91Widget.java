/*
 * Home-screen widget view that lists cached articles supplied by Article91WidgetService through
 * Messenger IPC. After inflation it binds the service. Each MSG_REFRESH_LIST request carries
 * replyMessenger, and results arrive as MSG_REFRESH_RESULT with a fetch time and gzip-compressed
 * JSON in the format that compressItems writes and parseCachedList reads. Each result updates
 * widgetItems and the list and error views, then schedules MSG_SCHEDULE_REFRESH on refreshHandler,
 * which repeats the request. onDestory cancels that timer and unbinds.
 */
package com.ss.android.article.base.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.UiHandler;
import com.ss.android.sdk.app.RelativeTimeFormatter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文章列表的widget
 */
public class Article91Widget extends com.nd.android.pandahome.widget.b.a_2 implements MessageHandler {
    /**
     * Delay used when a result carries no fetch time. It is the same 6 hours as UPDATE_INTERVAL.
     */
    private static final int REFRESH_TIME_DEFAULT = 6 * 60 * 60 * 1000;
    private static final String TAG = "Article91Widget";
    /**
     * 请求刷新列表的message类型
     */
    private static final int MSG_REFRESH_LIST = 1;
    /**
     * 数据刷新结果返回的消息类型 <br>
     * [obj=Bundle([last_fetch_time(long), list_data([gzip(utf8(article JSONArray))])])]
     */
    private static final int MSG_REFRESH_RESULT = 2;
    /**
     * 内部倒计时刷新消息类型 <br>
     */
    private static final int MSG_SCHEDULE_REFRESH = 3;

    /**
     * 刷新的时间间隔
     */
    private static final int UPDATE_INTERVAL = 6 * 60 * 60 * 1000;

    /**
     * Inflates gzip data into UTF-8 JSON and keeps entries with a positive item_id as Articles,
     * skipping the rest. Null or empty input, or any decode or JSON error, returns null rather
     * than a partial list, and handleRefreshResult treats null as no new data.
     */
    private static List parseCachedList(byte[] data) {
        List list = null;
        if (data != null && data.length > 0) {
            GZIPInputStream is = null;
            try {
                is = new GZIPInputStream(new ByteArrayInputStream(data));
                byte[] buffer = new byte[4096];
                ByteArrayBuffer baos = new ByteArrayBuffer(4096);
                int len = 0;
                // The loop ends when read returns -1 at the end of the stream.
                while ((len = is.read(buffer, 0, buffer.length)) > 0) {
                    baos.append(buffer, 0, len);
                }
                is.close();
                is = null;
                
                String text = new String(baos.toByteArray(), "UTF-8");
                JSONArray array = new JSONArray(text);
                list = new ArrayList();
                for (int i = 0, n = array.length(); i < n; ++i) {
                    JSONObject json = array.getJSONObject(i);
                    long itemId = json.optLong("item_id", 0);
                    if (itemId > 0) {
                        Article article = new Article(itemId);
                        article.behotTime = json.optLong("behot_time");
                        article.commentCount = json.optInt("comment_count");
                        article.source = json.optString("source", "");
                        article.title = json.optString("title", "");
                        list.add(article);
                    }
                }
            } catch (Exception e) {
                list = null;
            }
            // Closes the stream only when an exception skipped the close above.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e2) {
                }
            }
        }
        return list;
    }

    TextView errorInfoView;
    Article91WidgetAdapter adapter;
    String commentFormat;
    SimpleDateFormat dateFormat;
    RelativeTimeFormatter dataManager;
    TextView notifyView;

    /**
     * replyMessenger wraps this handler, so service replies arrive here along with the
     * MSG_SCHEDULE_REFRESH timer.
     */
    private final Handler refreshHandler = new UiHandler(this);
    private final Messenger replyMessenger = new Messenger(refreshHandler);
    /**
     * Null until a connection provides it, and reset to null whenever the service is unbound here.
     */
    Messenger serviceMessenger = null;
    LayoutInflater inflater;
    View progressView;
    View refreshView;
    ListView listView;
    View titleIcon;
    /**
     * Items currently shown. Only a non-empty result replaces them, so an empty or failed refresh
     * keeps the previous list.
     */
    final List widgetItems = new ArrayList();

    /**
     * showNotify posts this to run 2 seconds later, and hideNotify removes it.
     */
    private Runnable hideNotifyTask = new Article91WidgetRefresher(this);

    // The first request goes out as soon as the binding completes.
    private ServiceConnection serviceConnection = new Article91WidgetConnection(this);

    public Article91Widget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Article91Widget(Context context) {
        super(context);
    }

    private void initViews(Context context) {

        inflater = LayoutInflater.from(context);
        dataManager = new RelativeTimeFormatter(context);
        commentFormat = context.getString(R.string.widget_comment_fmt);

        titleIcon = findViewById(R.id.title_icon);
        progressView = findViewById(R.id.progress);
        refreshView = findViewById(R.id.refresh);

        listView = (ListView) findViewById(R.id.listview);
        errorInfoView = (TextView) findViewById(R.id.error_info);
        notifyView = (TextView) findViewById(R.id.notify_view);

        adapter = new Article91WidgetAdapter(this);
        listView.setAdapter(adapter);
        refreshView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.INVISIBLE);

        titleIcon.setOnClickListener(new Article91WidgetLaunchClick(this));
        refreshView.setOnClickListener(new Article91WidgetRefreshClick(this));
        listView.setOnItemClickListener(new Article91WidgetItemClick(this));
        listView.setOnItemLongClickListener(new Article91WidgetItemLongClick(this));
        titleIcon.setOnLongClickListener(new Article91WidgetLongClick(this));
        // Binding is attempted last, once the views that it toggles exist.
        bindRefreshService();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up only after inflation finishes, because findViewById needs the
        // children.
        initViews(getContext());
    }

    @Override
    protected void a(Intent reason) {
    }

    public void onLoad(int p1) {
        Log.i("Widget91", "onLoad: " + p1);
    }

    public void onDestory(int p1) {
        Log.i("Widget91", "onDestory: " + p1);
        // Cancels the pending timed refresh so no request follows teardown.
        refreshHandler.removeMessages(MSG_SCHEDULE_REFRESH);
        serviceMessenger = null;
        // Unbinding throws when nothing is bound, and that error is ignored.
        try {
            getContext().unbindService(serviceConnection);
        } catch (Exception e) {
        }
    }

    /**
     * 接收到刷新的结果
     */
    private void handleRefreshResult(List items, long lastFetchTime) {
        Log.i("Widget91", "handleRefreshResult: " + (items == null ? 0 : items.size()));

        // Null or empty results leave the previous items in place. The adapter is notified either
        // way.
        if (items != null && !items.isEmpty()) {
            widgetItems.clear();
            widgetItems.addAll(items);
        }
        adapter.notifyDataSetChanged();
        refreshView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        
        boolean networkConnected = isNetworkAvailable();
        // With nothing to show, the error text says whether the network is down.
        if (widgetItems.isEmpty()) {
            listView.setVisibility(View.INVISIBLE);
            if (!networkConnected) {
                errorInfoView.setText(R.string.widget_error_info_no_network);
            } else {
                errorInfoView.setText(R.string.widget_error_info);
            }
            errorInfoView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            errorInfoView.setVisibility(View.INVISIBLE);
        }
        // Any earlier notice is hidden first. Showing it again then restarts its 2-second timer.
        hideNotify();
        
        Context context;
        try {
            if (!networkConnected) {
                //网络不通时显示提示
                showNotify();
            }
            
            context = getContext();
            long now = System.currentTimeMillis();
            long nextTime = 0;
            if (lastFetchTime > 0) {
                // A fetch time in the future is clamped to now. Example: a fetch 2 hours ago gives
                // a next time 4 hours ahead, which scheduleRefresh waits.
                if(lastFetchTime > now){
                    lastFetchTime = now;
                }
                nextTime = lastFetchTime + UPDATE_INTERVAL;
                
                scheduleRefresh(context, nextTime);
            } else {
                //无时间信息，使用默认策略
                nextTime = now + REFRESH_TIME_DEFAULT;
                scheduleRefresh(context, nextTime);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes article items as a JSON array of item_id, behot_time, comment_count, source and
     * title, then gzips the UTF-8 bytes. Null or empty input, or a write failure, returns null. A
     * list whose items are all skipped yields a gzipped empty array.
     */
    public static byte[] compressItems(List items) {
        if (items != null && !items.isEmpty()) {
            byte[] data = null;
            try {
                JSONArray array = new JSONArray();
                for (ArticleItem item : (List<ArticleItem>) items) {
                    Article article = item.article;
                    // Only items that have an article and report isArticle are stored.
                    if (article != null && item.isArticle()) {
                        JSONObject json = new JSONObject();
                        json.put("item_id", article.itemId);
                        // The item's behotTime is stored under behot_time and read back as the
                        // article's behotTime.
                        json.put("behot_time", item.behotTime);
                        json.put("comment_count", article.commentCount);
                        json.put("source", article.source);
                        json.put("title", article.title);
                        array.put(json);
                    }
                }

                byte[] buf = array.toString().getBytes("UTF-8");
                ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);
                GZIPOutputStream os = new GZIPOutputStream(baos);
                try {
                    os.write(buf);
                } catch (Throwable e) {
                    Log.w("Article91Widget", "compress with gzip exception: " + e);
                    // This returns from inside the try, but the finally block still closes the
                    // stream first.
                    return null;
                }finally{
                    if(os != null){
                        os.close();
                    }
                }
                // gzip数据在close之后才完整
                data = baos.toByteArray();
            } catch (Exception e) {
            }
            return data;
        }
        return null;
    }

    /**
     * 绑定Article91WidgetService获取数据
     */
    final void bindRefreshService() {
        // Tries the existing connection first. Only when that send fails, including when not yet
        // bound, does it bind the service.
        boolean refreshLoading = sendRefreshRequest();
        if (!refreshLoading) {
            try {
                Context context = getContext();
                context.bindService(new Intent(context, Article91WidgetService.class),
                        serviceConnection, Context.BIND_AUTO_CREATE);
                refreshLoading = true;
            } catch (Exception e) {
            }
        }

        // A pending request swaps the refresh button for the progress bar. Otherwise the current
        // list or an error is shown.
        if (refreshLoading) {
            refreshView.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.VISIBLE);
            errorInfoView.setVisibility(View.INVISIBLE);
        } else {
            refreshView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.INVISIBLE);
            if (widgetItems.isEmpty()) {
                listView.setVisibility(View.INVISIBLE);
                errorInfoView.setText(R.string.widget_error_info);
                errorInfoView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                errorInfoView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 向Article91WidgetService发送刷新列表消息
     */
    final boolean sendRefreshRequest() {
        // A null serviceMessenger throws on send and falls into the catch, so an unbound widget
        // returns false.
        boolean result = true;
        try {
            Message msg = Message.obtain(null, Article91Widget.MSG_REFRESH_LIST);
            msg.replyTo = replyMessenger;
            serviceMessenger.send(msg);
        } catch (Exception e) {
            Log.v(TAG, "send MSG_REFRESH_LIST exception: " + e);
            // A failing connection is dropped and unbound, so the next bindRefreshService binds
            // again.
            if (serviceMessenger != null) {
                try {
                    serviceMessenger = null;
                    getContext().unbindService(serviceConnection);
                } catch (Exception e2) {
                }
            }
            result = false;
        }
        return result;
    }

    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netinfo = cm.getActiveNetworkInfo();
            // Any failure to query connectivity counts as offline.
            return netinfo != null && netinfo.isAvailable();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds the app's own launch intent for a new task. Returns null when the package has no
     * launch activity.
     */
    final Intent getLaunchIntentForPackage() {
        Context context = getContext();
        String packageName = context.getPackageName();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            if (!intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
            }
            intent.setPackage(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(0x10000000); // FLAG_ACTIVITY_NEW_TASK
        }
        return intent;
    }

     void scheduleRefresh(Context context, long alarmTime) {
        long delayMillis = alarmTime - System.currentTimeMillis();
        // Clamps the delay to more than 0 and less than UPDATE_INTERVAL. A past alarm, or one 6 or
        // more hours ahead, waits exactly 6 hours. Example: an alarm 1 hour ahead waits 1 hour,
        // and one 1 minute ago waits 6 hours.
        if (delayMillis <= 0 || delayMillis >= UPDATE_INTERVAL) {
            delayMillis = UPDATE_INTERVAL;
        }

        // Removing first keeps a single pending timer.
        refreshHandler.removeMessages(MSG_SCHEDULE_REFRESH);
        refreshHandler.sendEmptyMessageDelayed(MSG_SCHEDULE_REFRESH, delayMillis);

        try {
            // The format is created lazily and is used only for the log line below.
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
        } catch (Exception e) {
        }
        if (dateFormat != null) {
            Log.i(TAG, "re-schedule article widget (" + dateFormat.format(new Date()) + ") "
                    + dateFormat.format(new Date(alarmTime)));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH_RESULT:
                long lastFetchTime = 0;
                List items = null;
                try {
                    // Missing or malformed payloads still reach handleRefreshResult with null
                    // items, so the views and the timer are updated anyway.
                    if (msg.obj instanceof Bundle) {
                        Bundle bundle = (Bundle) msg.obj;
                        lastFetchTime = bundle.getLong("last_fetch_time");
                        byte[] listData = bundle.getByteArray("list_data");
                        if (listData != null && listData.length > 0) {
                            items = parseCachedList(listData);
                        }
                    }
                } catch (Exception e) {
                }
                handleRefreshResult(items, lastFetchTime);
                break;
            case MSG_SCHEDULE_REFRESH:
                // Timer ticks go through bindRefreshService, which reuses the connection or binds
                // again.
                bindRefreshService();
                break;
        }
    }

    /**
     * Hands a long press to the parent view. Returns false when the parent is not a View.
     */
    boolean performParentLongClick(){
        boolean result = false;
        ViewParent viewParent = getParent();
        if(viewParent instanceof View){
            View parent = ((View)viewParent);
            result = parent.performLongClick();
        }
        return result;
    }

     void showNotify() {
        if (notifyView != null) {
            notifyView.setVisibility(View.VISIBLE);
            notifyView.removeCallbacks(hideNotifyTask);
            // The notice hides itself 2 seconds after the latest show.
            notifyView.postDelayed(hideNotifyTask, 2000);
        }
    }

     void hideNotify() {
        if (notifyView != null) {
            notifyView.setVisibility(View.GONE);
            notifyView.removeCallbacks(hideNotifyTask);
        }
    }
    
}
