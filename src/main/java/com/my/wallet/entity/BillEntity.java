/*
 * Wraps a list of BillItemEntity rows together with a total count held as a String. The list is
 * stored and returned as the same reference.
 */
package com.my.wallet.entity;

import java.util.List;

/**
 * 账单
 *
 */
public class BillEntity {
    private List<BillItemEntity> list;
    /**
     * The accessors expose this as totalCount while the field itself is total_count.
     */
    private String total_count;
    
    public void setTotalCount(String total_count) {
        this.total_count = total_count;
    }
    public String getTotalCount() {
        return total_count;
    }

    public List<BillItemEntity> getItemEntityList() {
        return list;
    }

    public void setItemEntityList(List<BillItemEntity> list) {
        this.list = list;
    }

   
}
