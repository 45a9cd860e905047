package com.quavovan.app.data.entity.wallet;

/**
 * One line of the wallet history; changeDetailColor is a colour such as "#FF0000" or "FF0000".
 */
public class WalletChangeLogEntity {
    public String sourceDesc;
    public String changeDetail;
    public String changeDetailColor;
}
