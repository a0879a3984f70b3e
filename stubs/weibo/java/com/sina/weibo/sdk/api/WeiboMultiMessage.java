// Stand-in for the Sina Weibo SDK share message: an image and a web page.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
