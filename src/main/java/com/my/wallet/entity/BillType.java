/*
 * Defines three public String constants whose values spell out their own names.
 */
package com.my.wallet.entity;

public class BillType {

    public static final String  BillType = "BillType";
    public static final String  BlockAmountLimit = "BlockAmountLimit";
    public static final String  WalletType       = "WalletType";

}
