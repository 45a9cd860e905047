// Stand-in for UMeng share's UMMin: a WeChat mini program card, shared here as its web link.
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {

    public UMMin(String url) {
        this.url = url;
    }

    /** The mini program's page and id: the web link stands for them. */
    public void setPath(String path) {
    }

    public void setUserName(String userName) {
    }
}
