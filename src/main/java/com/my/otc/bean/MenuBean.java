/*
 * Holds the OTC menu as a list of rows, each with icon, title, type and link. Which rows are tabs
 * is read from their type.
 */
package com.my.otc.bean;

import java.util.List;

/**
 * OTC menu of navigation/getOtcAddress: type "1" rows are tabs, the others menu entries.
 */
public class MenuBean {
    /**
     * Null until set; there is no empty default list.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One menu row; all of its fields are strings.
     */
    public static class InfoBean {
        private String icon;
        private String title;
        /**
         * Kept as text, so the tab check compares with the string "1", not a number.
         */
        private String type;
        private String link_url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }
    }
}
