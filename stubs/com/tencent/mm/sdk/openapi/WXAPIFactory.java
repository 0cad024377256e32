package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the WeChat share SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory). There is
 * no share platform behind it: the API it gives answers as an installed app that supports the
 * API, takes every registration, and keeps each request sent after registration in
 * {@link #sentRequests}, in order, so that the share path runs to its end and can be read back.
 */
public class WXAPIFactory {

    /** Every request sent through any API from this factory. */
    public static final List<SendMessageToWX.Req> sentRequests =
            Collections.synchronizedList(new ArrayList<SendMessageToWX.Req>());

    /** checkSignature asks the real platform to check the app's signature; there is none here. */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // The context and id go unused; the SDK builds its API from them.
        return new LocalApi();
    }

    private static class LocalApi implements IWXAPI {
        private String registeredAppId;

        @Override
        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return true;
        }

        @Override
        public boolean sendReq(SendMessageToWX.Req req) {
            // Fields go unchecked; the SDK refuses requests that fail its argument check.
            if (registeredAppId == null || req == null) {
                return false;
            }
            sentRequests.add(req);
            return true;
        }
    }
}
