/*
 * One selectable language row: a title resource, a public selected flag and a language code.
 * setSelect and the public field write the same flag.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class SetLanguageEntity implements Serializable {
    /** string resource of the language's name */
    public int title;
    public boolean isSelect;
    /**
     * Has a getter but no setter, so it stays fixed after construction.
     */
    private String language;

    public SetLanguageEntity(int title, boolean isSelect, String language) {
        this.title = title;
        this.isSelect = isSelect;
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
