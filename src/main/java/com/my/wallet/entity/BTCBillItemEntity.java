/*
 * Carries one bill record as plain mutable fields, plus a nested list of DetailsEntity rows. Most
 * amounts and times are kept as strings, so this class does no parsing or rounding. Callers fill
 * it through setters and read it through getters; nothing is checked or derived. DetailsEntity is
 * a non-static inner class, so each row is tied to an enclosing BTCBillItemEntity instance. The
 * list the outer object holds is whatever list was last passed to setDetails.
 */
package com.my.wallet.entity;

import java.util.List;

/**
 * 账单列表实体内容
 *
 */
public class BTCBillItemEntity {
    /**
     * Stored exactly as set; this class checks no format or sign and accepts null.
     */
    private String amount;
    /**
     * create_time is a String here but an int in DetailsEntity, so copying a value between the two
     * needs a conversion.
     */
    private String create_time;
    private String fee;
    private String wallet_type;
    private String b_type;
    /**
     * bid is a primitive int, so an item never given a value reads as 0, which cannot be told
     * apart from a real 0.
     */
    private int bid;
    private String bill_no;
    private String confirm_time;
    private String remark;
    /**
     * Likewise defaults to 0 when never set.
     */
    private int confirmations;
    private String miners_fee;
    private String b_status;
    /**
     * Null until setDetails is called. getDetails then returns that same list object, so changes
     * made through either reference are seen by both.
     */
    private List<DetailsEntity> details;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setConfirm_time(String confirm_time) {
        this.confirm_time = confirm_time;
    }

    public String getConfirm_time() {
        return confirm_time;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFee() {
        return fee;
    }

    public void setWallet_type(String wallet_type) {
        this.wallet_type = wallet_type;
    }

    public String getWallet_type() {
        return wallet_type;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public String getBill_no() {
        return bill_no;
    }

    public void setDetails(List<DetailsEntity> details) {
        this.details = details;
    }

    public List<DetailsEntity> getDetails() {
        return details;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public void setB_type(String b_type) {
        this.b_type = b_type;
    }
    
    public String getB_type() {
        return b_type;
    }
    
    public void setBid(int bid) {
        this.bid = bid;
    }
    
    public int getBid() {
        return bid;
    }

    public void setConfirmations(int confirmations) {
        this.confirmations = confirmations;
    }

    public int getConfirmations() {
        return confirmations;
    }

    public void setMiners_fee(String miners_fee) {
        this.miners_fee = miners_fee;
    }

    public String getMiners_fee() {
        return miners_fee;
    }

    public void setB_status(String b_status) {
        this.b_status = b_status;
    }

    public String getB_status() {
        return b_status;
    }

    /**
     * As a non-static inner class, an instance is created with outerItem.new DetailsEntity() and
     * keeps a hidden reference to that item. Any code that constructs it must supply the outer
     * instance.
     */
    public class DetailsEntity {
        private String amount;
        /**
         * create_time is an int here, unlike the String confirm_time and update_time below. It is
         * bounded by the int range and defaults to 0.
         */
        private int create_time;
        private String balance_available;
        private String fee;
        private String bill_no;
        /**
         * label, tid, wallet_type, t_type and t_status are ints here but Strings in
         * BillItemEntity. Values moved between the two classes must be converted, and a
         * non-numeric string has no int form.
         */
        private int label;
        private String miners_fee;
        private int tid;
        private int wallet_type;
        private int t_type;
        private int t_status;
        private String category;
        private String address;
        private String confirm_time;
        private String update_time;
        private String coin_name;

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

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setBalance_available(String balance_available) {
            this.balance_available = balance_available;
        }

        public String getBalance_available() {
            return balance_available;
        }

        public void setT_type(int t_type) {
            this.t_type = t_type;
        }

        public int getT_type() {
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

        public void setLabel(int label) {
            this.label = label;
        }

        public int getLabel() {
            return label;
        }

        public void setMiners_fee(String miners_fee) {
            this.miners_fee = miners_fee;
        }

        public String getMiners_fee() {
            return miners_fee;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public int getTid() {
            return tid;
        }

        public void setWallet_type(int wallet_type) {
            this.wallet_type = wallet_type;
        }

        public int getWallet_type() {
            return wallet_type;
        }

        public void setT_status(int t_status) {
            this.t_status = t_status;
        }

        public int getT_status() {
            return t_status;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategory() {
            return category;
        }

        public String getConfirm_time() {
            return confirm_time;
        }

        public void setConfirm_time(String confirm_time) {
            this.confirm_time = confirm_time;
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

}
