/*
 * Sugar ORM record for one country entry, holding an area code, name, index and language plus a
 * selection flag. SugarRecord supplies the row id, save, query and delete.
 */
package com.my.easy.kaka.entities;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

import java.io.Serializable;

public class CountryEntivity extends SugarRecord implements Serializable {
    private String areaCode;
    private String country;
    /**
     * The explicit column name keeps this field from taking the default name, which would be the
     * SQL keyword INDEX.
     */
    @Column(name = "COUNTRY_INDEX")
    private String index;
    private String language;
    /**
     * Stored as IS_SELECT, apart from the SQL keyword SELECT. select is the only field with a
     * setter.
     */
    @Column(name = "IS_SELECT")
    private boolean select;

    public String getAreaCode() {
        return areaCode;
    }

    public String getCountry() {
        return country;
    }

    public String getIndex() {
        return index;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
