package com.my.easy.kaka.entities;

import java.io.Serializable;

/**
 * An error reply's body: its data carries the server's message in info.
 */
public class ResultBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String info;

        public String getInfo() {
            return info;
        }
    }
}
