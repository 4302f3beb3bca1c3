/*
 * Holds a String suc and two ints, residueSec and contractId. Each int defaults to 0 until set, so
 * an unset value cannot be told apart from a real 0.
 */
package com.my.wallet.entity;

public class ReadyCreateBean {

    private String suc;
    private int residueSec;

    public String getSuc() {
        return suc;
    }

    public void setSuc(String suc) {
        this.suc = suc;
    }

    private int contractId;

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public int getResidueSec() {
        return residueSec;
    }

    public void setResidueSec(int residueSec) {
        this.residueSec = residueSec;
    }
}
