/*
 * Sugar-persisted record pairing a uniqueness key string with draft text, both marked for Gson by
 * @Expose.
 */
package com.my.easy.kaka.entities;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * 描述:用来保存聊天草稿的实体bean类
 *
 */
public class DraftBean extends SugarRecord {
    @Expose
    private String uniqueness;
    @Expose
    private String drafttxt;

    @Override
    public String toString() {
        // Prints both fields quoted, with an unset field shown as 'null', for logging.
        return "DraftBean{" +
                "uniqueness='" + uniqueness + '\'' +
                ", drafttxt='" + drafttxt + '\'' +
                '}';
    }

    public String getUniqueness() {
        return uniqueness;
    }

    public void setUniqueness(String uniqueness) {
        this.uniqueness = uniqueness;
    }

    public String getDrafttxt() {
        return drafttxt;
    }

    public void setDrafttxt(String drafttxt) {
        this.drafttxt = drafttxt;
    }

}
