package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the old WeChat SDK's WXWebpageObject: a web page link as a message's content.
 */
public class WXWebpageObject {
    public String webpageUrl;
}
