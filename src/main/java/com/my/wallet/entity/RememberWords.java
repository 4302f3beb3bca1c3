/*
 * Holds a reply envelope of code and msg, with the word list in data. It implements Serializable
 * so the whole object can travel in a Bundle or Intent extra.
 */
package com.my.wallet.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Mnemonic words of v1/register/generateMnemonicWords, handed from HelpRememberActivity to SetupWordsActivity.
 */
public class RememberWords implements Serializable {
    private int code;
    private String msg;
    /**
     * Java serialization writes this list too, so the List implementation set here must itself be
     * serializable at run time.
     */
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
