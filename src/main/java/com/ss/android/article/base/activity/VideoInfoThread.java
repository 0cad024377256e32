/*
 * Fetches the list of playable sources for a video on a background thread and reports back through
 * the activity's handler. The JSON reply must carry the message "success" and a non-empty data
 * array. Each entry becomes a VideoSource with its URL, optional request headers and site, but
 * only mp4 and 3gp entries are kept in the activity's source list. The outcome is sent as what 100
 * when parsing finished, or what 101 on an empty reply, a non-success message, an empty array or
 * any exception.
 */
package com.ss.android.article.base.activity;

import android.os.Message;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoInfoThread extends Thread {

    public VideoInfoThread(VideoPlayerActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        Message msg = activity.handler.obtainMessage();

        try {
            String content = NetworkUtils.executeGet(0x7800, url);
            if (StringUtils.isEmpty(content)) {
                msg.what = 101;
            } else {
                JSONObject object = new JSONObject(content);
                if (!"success".equals(object.optString("message"))) {
                    msg.what = 101;
                } else {
                    // The video id is stored before the data check, so feedback reports carry it
                    // even when the array is empty; it is -1 when the reply has no id.
                    activity.videoId = object.optLong("video_id", -1L);
                    JSONArray array = object.getJSONArray("data");
                    int len = array.length();
                    if (len <= 0) {
                        msg.what = 101;
                    } else {
                        for (int i = 0; i < len; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            VideoSource vs = new VideoSource(activity);
                            vs.url = obj.optString("url");
                            JSONObject headers = obj.optJSONObject("headers");
                            if (headers != null) {
                                // A header that cannot be read stops the copying of the remaining
                                // headers, but the ones already copied and the source itself are
                                // kept.
                                try {
                                    Iterator keys = headers.keys();
                                    String key;
                                    String value;
                                    do {
                                        if (!keys.hasNext())
                                            break;
                                        key = (String) keys.next();
                                        value = headers.getString(key);
                                        vs.headers.put(key, value);
                                    } while (true);
                                } catch (Exception exception) {
                                }
                            }
                            vs.site = obj.optString("site", "");
                            String format = obj.optString("format");
                            if ("mp4".equals(format) || "3gp".equals(format)) {
                                vs.format = format;
                                activity.sources.add(vs);
                            }
                        }

                        // Sends 100 even when no entry had a usable format; the activity then
                        // finds the source list empty and reports a data error.
                        msg.what = 100;
                    }
                }
            }
        } catch (Throwable e) {
            msg.what = 101;
        }

        activity.handler.sendMessage(msg);
    }

    final VideoPlayerActivity activity;
    private String url;
}
