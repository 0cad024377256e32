package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat share SDK's SendMessageToWX, which holds the share request type.
 */
public class SendMessageToWX {

    /** A request to share a message. */
    public static class Req {
        /** The caller's tag for this request. */
        public String transaction;
        /** 0 shares to a chat, 1 to the timeline. */
        public int scene;
        public WXMediaMessage message;
    }
}
