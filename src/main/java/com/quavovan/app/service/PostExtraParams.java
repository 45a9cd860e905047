/*
 * Carries a post's optional settings from the static PostService senders into the upload intent,
 * where getUploadData copies them onto a PostEntity.
 */
package com.quavovan.app.service;

import java.io.Serializable;

/**
 * Serializable because it travels as an intent extra through putSerializable; the yes/no flags are
 * ints, except isTop, a boolean that becomes isStickTop on the entity.
 */
public class PostExtraParams implements Serializable {
    /**
     * 根帖
     */
    public long rootPostId;
    /**
     * 父帖
     */
    public long parentPostId;
    /**
     * 频道ID
     */
    public long channelId;

    /**
     * 波形数据
     */
    public String waveData;

    /**
     * 是否匿名
     */
    public int isAnonymous;
    /**
     * 是否显示位置
     */
    public int isShowLocation ;

    /**
     * post标题
     */
    public String title;
    /**
     * 是否水帖
     */
    public int isRubbish = 0;
    /**
     * 是否置顶
     */
    public boolean isTop = false;

    /**
     * 文章id
     */
    public long articleId;

    /**
     * 相关id
     */
    public long relatedId;

    /**
     * 相关BGMId
     */
    public long relatedBGMId;
    /**
     * 作者介绍
     */
    public String authorIntroduce;
}
