/*
 * Holds one bill list row with every value kept as a String, including t_type, t_status, tid and
 * label, which BTCBillItemEntity.DetailsEntity stores as ints. The class only stores and returns
 * values, with no parsing, validation or derived field. t_typeName is therefore set independently
 * of t_type, and nothing keeps the two in step.
 */
package com.my.wallet.entity;

/**
 * 账单列表实体内容
 *
 */
public class BillItemEntity {

    private String amount;
    private String create_time;
    private String balance_available;
    /**
     * A String, so an unset value reads as null rather than 0, and any text is accepted without
     * checking that it is numeric.
     */
    private String t_type;
    private String wallet_type;
    private String t_status;
    private String t_typeName;

    public String getT_typeName() {
        return t_typeName;
    }

    public void setT_typeName(String t_typeName) {
        this.t_typeName = t_typeName;
    }

    /**
     * Declared after the t_typeName accessors. Java ignores this ordering, and each field has its
     * own getter and setter below.
     */
    private String category;
    private String tid;
    private String address;
    /**
     * fee and miners_fee are separate fields, and no total is computed here. Adding them needs
     * both strings parsed first: "0.1" + "0.02" with + yields the text "0.10.02", not a sum.
     */
    private String fee;
    private String headurl;
    private String miners_fee;
    private String bill_no;
    private String label;
    private String coin_name;
    private String confirm_time;
    /**
     * Time values here are Strings with no enforced format. Sorting rows by them as text orders
     * correctly only if every value shares the same fixed-width layout.
     */
    private String update_time;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setBalance_available(String balance_available) {
        this.balance_available = balance_available;
    }

    public String getBalance_available() {
        return balance_available;
    }

    public void setT_type(String t_type) {
        this.t_type = t_type;
    }

    public String getT_type() {
        return t_type;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFee() {
        return fee;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public String getBill_no() {
        return bill_no;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setConfirm_time(String confirm_time) {
        this.confirm_time = confirm_time;
    }

    public String getConfirm_time() {
        return confirm_time;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTid() {
        return tid;
    }

    public void setWallet_type(String wallet_type) {
        this.wallet_type = wallet_type;
    }

    public String getWallet_type() {
        return wallet_type;
    }

    public void setT_status(String t_status) {
        this.t_status = t_status;
    }

    public String getT_status() {
        return t_status;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getMiners_fee() {
        return miners_fee;
    }

    public void setMiners_fee(String miners_fee) {
        this.miners_fee = miners_fee;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getCoin_name() {
        return coin_name;
    }

    public void setCoin_name(String coin_name) {
        this.coin_name = coin_name;
    }
}
