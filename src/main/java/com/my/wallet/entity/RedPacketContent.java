/*
 * Carries a red packet's id, message, wallet type and sender name as strings, each null until its
 * setter runs.
 */
package com.my.wallet.entity;

public class RedPacketContent{
    private String redPacketId;
    private String msg;
    /**
     * wallet_type is a String, so it compares against WalletType.STR_BTC or STR_KCB with equals,
     * not against the int codes.
     */
    private String wallet_type;
    private String fromName;

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getWallet_type(){
        return wallet_type;
    }
    public void setWallet_type(String wallet_type){
        this.wallet_type = wallet_type;
    }
    public String getFromName(){
        return fromName;
    }
    public void setFromName(String fromName){
        this.fromName = fromName;
    }

}
