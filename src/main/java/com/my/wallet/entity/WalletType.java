/*
 * Collects wallet constants: coin names, wallet codes as int and as text, and transaction type
 * codes from 1001 to 1006.
 */
package com.my.wallet.entity;

/**
 * @描述 钱包常量
 */
public class WalletType {
    //比特币
    public static final String WALLET_COIN_BTC = "BTC";
    //KCB
    public static final String WALLET_COIN_KCB = "KCB";

    // 比特币钱包
    public static final int BTC = 1;
    // KCB钱包
    public static final int KCB = 2;
    /**
     * STR_BTC and STR_KCB repeat the codes 1 and 2 as strings, so String wallet fields can be
     * compared with equals.
     */
    public static final String STR_BTC = "1";
    public static final String STR_KCB = "2";

    // 收付款
    public static final int TYPE_PAYMENT_SEND =1001;
    // 提现
    public static final int TYPE_CASH_WITHDRAWAL =1002;
    // 发红包
    public static final int TYPE_SEND_REDPACKET =1003;
    // 准备创建
    public static final int TYPE_READY_CREATE =1004;
    // 支付互助
    public static final int TYPE_PAY_MUTUAL =1005;
    // OTC交易
    public static final int TYPE_OTC_TRADE =1006;

}
