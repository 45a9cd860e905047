// Stand-in for Alibaba Cloud push's CPushMessage: the message content only.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
