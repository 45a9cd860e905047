/*
 * Usage state of an item: remaining count, expiry in epoch milliseconds (0 by default, which
 * isNoUse reads as no expiry), and whether it is in use.
 */
package com.quavovan.app.data.entity.mp;

public class MpUsingInfoEntity {
    public long remainingNum;
    public long expireTime = 0;
    public boolean using;
}
