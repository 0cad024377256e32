/*
 * Loads a paged list of arbitrary items from baseUrl for BaseListManager and ties loading to the
 * login session. loadListFromNetwork builds a GET with a page size plus either a cache token on
 * reload or an offset. It then parses each entry under dataKey with the abstract parseItem and
 * fills the ListLoadResult. With cacheOnly set, loading needs a login, and logout clears the list.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

public abstract class UserListManager2 extends BaseListManager implements ListCallback {
    final SessionManager session;
    protected final String baseUrl;
    protected final boolean cacheOnly;
    final String dataKey;

    protected UserListManager2(Context context, String baseUrl, String dataKey, boolean cacheOnly) {
        super(context);
        this.baseUrl = baseUrl;
        this.dataKey = dataKey;
        this.session = SessionManager.getInstance();
        this.session.addListener(this);
        this.cacheOnly = cacheOnly;
    }

    @Override
    protected void onRequestFinished(int reqId, boolean refresh, ListLoadResult resultObj) {
        // The session is invalidated only for the current request, when it is not a refresh and
        // failed with code 105. The result is passed on to the base class either way.
        if (reqId == this.requestSeq && !refresh && resultObj.errorCode == 105 && this.session != null) {
            this.session.invalidateSession();
        }
        super.onRequestFinished(reqId, refresh, resultObj);
    }

    protected void appendParams(StringBuilder sb) {
    }

    @Override
    protected void startLoad(boolean reload) {
        // Equivalent to: not cacheOnly, or logged in. A cacheOnly manager without a login takes
        // the logout path instead of loading.
        if (!this.cacheOnly || (this.cacheOnly && this.session.isLogin())) {
            super.startLoad(reload);
        } else {
            onAccountChanged(false, 0);
        }
    }

    @Override
    public void onAccountChanged(boolean login, int platform) {
        if (!this.session.isLogin()) {
            if (this.cacheOnly) {
                // Raising requestSeq means the in-flight request's reqId no longer matches in
                // onRequestFinished.
                if (this.loading) {
                    this.loading = false;
                    this.requestSeq++;
                }
                clearItems();
                notifyResult(true, 105);
                return;
            }
            // Outside that case, both login and logout report notifyResult(false, 0).
            notifyResult(false, 0);
            return;
        }
        notifyResult(false, 0);
    }

    @Override
    protected boolean loadListFromNetwork(boolean isReload, String lastKey, int offset, ListLoadResult resultObj) throws JSONException {
        StringBuilder sb = new StringBuilder(this.baseUrl);
        NetworkType network = NetworkUtils.getNetworkType(this.context);
        if (network == NetworkType.NONE) {
            resultObj.errorCode = 12;
            return false;
        }
        int count = getPageSize(true, network);
        if (count <= 0) {
            count = 20;
        }
        sb.append("?count=").append(count);
        if (isReload) {
            // An empty lastKey sends no cache_token, and a non-empty one is URL-encoded.
            if (!StringUtils.isEmpty(lastKey)) {
                sb.append("&cache_token=").append(Uri.encode(lastKey));
            }
        } else {
            sb.append("&offset=").append(offset);
        }
        // Subclass parameters are appended after count and paging.
        appendParams(sb);
        String responseString = NetworkUtils.executeGet(204800, sb.toString());
        if (StringUtils.isEmpty(responseString)) {
            return false;
        }
        JSONObject obj = new JSONObject(responseString);
        String message = obj.getString("message");
        // data is read before the message check, so a response without a data object throws
        // JSONException to the caller.
        JSONObject data = obj.getJSONObject("data");
        if ("success".equals(message)) {
            JSONArray dataArr = data.getJSONArray(this.dataKey);
            List list = new ArrayList();
            int len = dataArr.length();
            for (int i = 0; i < len; i++) {
                Object item = parseItem(dataArr.getJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
            resultObj.items = list;
            resultObj.cacheToken = data.optString("cache_token");
            resultObj.totalCount = data.optInt("total_cnt");
            resultObj.hasMore = data.optBoolean("has_more");
            resultObj.lastTimestamp = data.optLong("last_timestamp");
            return true;
        } else if (!"error".equals(message) || !"session_expired".equals(data.optString("name"))) {
            AppLogger.d("UserListManager", "get user list failed: " + responseString);
            return false;
        } else {
            resultObj.errorCode = 105;
            return false;
        }
    }

    protected abstract Object parseItem(JSONObject json) throws JSONException;
}
