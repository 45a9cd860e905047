/*
 * Mutable holder of two long ids and a URL, with public fields.
 */
package com.quavovan.app.vo;

public class SysMsgParamsVO {
    public long postId;
    public long subPostId;
    public String url;
}
