/*
 * Holds three strings: self_code_url, out_trade_no and native_code_url. Each field has a matching
 * underscore-named getter and setter, and each value stays null until it is set.
 */
package com.my.easy.kaka.entities;

public class weixinQRData {
    private String self_code_url;
    private String out_trade_no;
    private String native_code_url;

    public String getSelf_code_url() {
        return self_code_url;
    }

    public void setSelf_code_url(String self_code_url) {
        this.self_code_url = self_code_url;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getNative_code_url() {
        return native_code_url;
    }

    public void setNative_code_url(String native_code_url) {
        this.native_code_url = native_code_url;
    }
}
