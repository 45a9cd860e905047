package com.quavovan.app.data.entity.wallet;

import java.util.List;

/**
 * The amounts that can be withdrawn, and whether WeChat is bound and its account followed.
 */
public class WalletWithdrawInfoEntity {
    public boolean boundWechat;
    public boolean followedMp;
    public List<Long> firstList;
    public List<Long> fixList;
}
