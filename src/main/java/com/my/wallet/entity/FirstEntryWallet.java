package com.my.wallet.entity;

/**
 * Answer of v1/judgment/firstEntry and v1/create/mnemonicWord: code 1 = no wallet yet (or saved), 2020 = wallet opened.
 */
public class FirstEntryWallet {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
