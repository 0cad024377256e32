package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat share SDK's WXMediaMessage: the message shared, with the fields the app
 * sets.
 */
public class WXMediaMessage {
    /**
     * No length limits here; the SDK refuses overlong titles, descriptions and thumbs.
     */
    public String title;
    public String description;
    /** A small picture, as encoded image bytes. */
    public byte[] thumbData;
    /** What is shared; the app shares web pages only. */
    public WXWebpageObject mediaObject;
}
