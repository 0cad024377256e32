package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat share SDK's API handle (com.tencent.mm.sdk.openapi.IWXAPI), with the two
 * calls the app makes. WXAPIFactory gives the only implementation.
 */
public interface IWXAPI {
    /** Registers the app id with the share platform; true when the platform takes it. */
    boolean registerApp(String appId);

    /** Hands a share request to the platform; true when it was taken. */
    boolean sendReq(SendMessageToWX.Req req);
}
