/*
 * Receives a session's impression group id and, for each session id, the JSON batch its log goes
 * out in.
 */
package com.ss.android.common.applog;

import org.json.JSONObject;

/**
 * Follows the app log's sessions: the group a session's impressions belong to, and the batch a
 * session's log is sent in, to which the listener may add.
 */
public interface SessionListener {

    void setImpressionGroup(long groupId);

    void onLogSessionBatch(long sessionId, JSONObject batch);
}
