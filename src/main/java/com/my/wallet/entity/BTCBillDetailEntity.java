/*
 * Holds a pair of strings, titile and titleExplain. The only constructor takes both, so every
 * instance starts with values passed in; the setters can replace either later.
 */
package com.my.wallet.entity;

public class BTCBillDetailEntity {

    private String titile;
    
    private String titleExplain;
    
    public BTCBillDetailEntity(String titile ,String titleExplain) {
        this.titile = titile;
        this.titleExplain = titleExplain;
    }

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getTitleExplain() {
        return titleExplain;
    }

    public void setTitleExplain(String titleExplain) {
        this.titleExplain = titleExplain;
    }

}
