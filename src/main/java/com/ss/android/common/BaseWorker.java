/*
 * Wraps Thread with several start aliases and adds static helpers for reading the server's JSON
 * answers.
 */
package com.ss.android.common;

import org.json.JSONObject;

/**
 * A background thread that does one server call. The code starts it under several names
 * (start, startWork, startQuery, startTask, execute, send, sendInvite); all start the thread.
 */
public class BaseWorker extends Thread {

    public BaseWorker() {
        super();
    }

    public BaseWorker(String name) {
        super(name);
    }

    /** A daemon worker does not keep the process alive. */
    public BaseWorker(boolean daemon) {
        super();
        // Set in the constructor, before any start, because a thread's daemon flag cannot change
        // once the thread runs.
        setDaemon(daemon);
    }

    public void startWork() {
        // Each alias only calls start, so starting one worker twice, under any name, throws
        // IllegalThreadStateException.
        start();
    }

    public void startQuery() {
        start();
    }

    public void startTask() {
        start();
    }

    public void execute() {
        start();
    }

    public void send() {
        start();
    }

    public void sendInvite() {
        start();
    }

    /** True when the server's answer says "message": "success". */
    public static boolean isApiSuccess(JSONObject json) {
        // A null answer or a missing message counts as failure.
        return json != null && "success".equals(json.optString("message"));
    }

    public static boolean optBoolean(JSONObject json, String name, boolean defaultValue) {
        return JsonUtils.optBoolean(json, name, defaultValue);
    }

    /** The answer's "has_more" flag. */
    public static boolean optHasMore(JSONObject json, boolean defaultValue) {
        // Read through JsonUtils, so a number or a numeric string also works as the flag.
        return JsonUtils.optBoolean(json, "has_more", defaultValue);
    }
}
