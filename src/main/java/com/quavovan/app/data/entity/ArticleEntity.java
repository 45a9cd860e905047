/*
 * Serializable article record with author details, counters and a reward stored in cents, which
 * getReward turns into whole units.
 */
package com.quavovan.app.data.entity;

import java.io.Serializable;

public class ArticleEntity implements Serializable {

    public long id;
    public long uid;// 作者ID
    public long createTime;
    public long lastUpdateTime;
    public String nickName;
    public String avatarUrl;
    public int type;
    public int subType;
    public String title;
    public String content;
    public String author;
    public String authorIntroduce;
    public int wordCount;
    public int readCount;
    public boolean original;
    public int reward; // 打赏数（单位为分）
    public long rewardDeadline; // 打赏统计截止时间

    /**
     * Integer division truncates: a reward of 250 returns 2, 99 returns 0, and 0 is returned
     * directly.
     */
    public int getReward(){
        if(reward!=0){
            return reward/100;
        }
        return  reward;
    }


}
