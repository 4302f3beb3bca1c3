/*
 * The outer class has no members and only scopes InfoBean, a serializable group record with an id,
 * head URL, name and two separate membership markers.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class GroupBean implements Serializable {

    public static class InfoBean implements Serializable {
        private String id;

        public String getId() {
            return id;
        }

        /**
         * Returns the int ismygroup, which setIsmygroup can change after parsing. The boolean
         * mygroup below is a separate field, and changing one never updates the other.
         */
        public int ismygroup() {
            return ismygroup;
        }

        private String headUrl;
        private String name;
        private boolean mygroup;
        private int ismygroup;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getName() {
            return name;
        }

        public boolean isMygroup() {
            return mygroup;
        }

        public void setIsmygroup(int ismygroup) {
            this.ismygroup = ismygroup;
        }
    }
}
