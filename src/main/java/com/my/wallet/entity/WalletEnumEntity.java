/*
 * Wraps the billType list from the enum reply. Each BillTypeEntity pairs a key with a value and
 * carries a show flag, and there is no logic beyond getters and setters.
 */
package com.my.wallet.entity;

import java.util.List;

/**
 * Enum lists of getEnumType: billType holds the bill filters (key sent to the server, value shown).
 */
public class WalletEnumEntity {
    private List<BillTypeEntity> billType;

    public List<BillTypeEntity> getBillType() {
        return billType;
    }

    public void setBillType(List<BillTypeEntity> billType) {
        this.billType = billType;
    }

    /**
     * show is false for each entry until setShow is called, since nothing here sets it.
     */
    public static class BillTypeEntity {
        private String key;
        private String value;
        private boolean show;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
