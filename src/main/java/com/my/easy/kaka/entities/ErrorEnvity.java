/*
 * Serializable error envelope whose data wraps a DataBean holding the server's info message.
 * Neither class has setters, so fields stay null unless filled reflectively.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class ErrorEnvity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The error envelope's data: the server's message. */
    public static class DataBean implements Serializable {
        private String info;

        public String getInfo() {
            return info;
        }
    }
}
