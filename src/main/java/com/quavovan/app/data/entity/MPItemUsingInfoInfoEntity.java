/*
 * Usage state of an item: whether it is in use, its expiry time and the remaining count.
 */
package com.quavovan.app.data.entity;

public class MPItemUsingInfoInfoEntity {
    public boolean using;
    public long expireTime;
    public long remainingNum;
}
