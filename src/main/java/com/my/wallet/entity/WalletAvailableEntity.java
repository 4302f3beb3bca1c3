/*
 * Wraps a list of BalanceListEntity. The setter stores the given list, and the getter returns that
 * same instance, which is null until set.
 */
package com.my.wallet.entity;

import java.util.List;

public class WalletAvailableEntity {
    private List<BalanceListEntity> balance_list;

    public void setBalanceList(List<BalanceListEntity> balanceList){
        this.balance_list = balanceList;
    }
    public List<BalanceListEntity> getBalanceList(){
        return this.balance_list;
    }
}
