package com.my.easy.kaka.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A translation reply: trans_result holds the translated text (dst) of each part.
 */
public class FanYiBean implements Serializable {
    private List<fanyiContent> trans_result;

    public List<fanyiContent> getTrans_result() {
        return trans_result;
    }

    public static class fanyiContent implements Serializable {
        private String dst;

        public String getDst() {
            return dst;
        }
    }
}
