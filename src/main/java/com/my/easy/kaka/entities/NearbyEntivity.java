/*
 * Holds a nested read-only row type for a nearby user (id, head image URL, latitude, longitude,
 * name, sex and sign, all strings); the outer class has no fields of its own.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class NearbyEntivity implements Serializable {

    public static class ListBean implements Serializable {
        private String id;

        public String getId() {
            return id;
        }


        private String headUrl;
        /**
         * The coordinates stay strings, so they must be parsed before any distance arithmetic.
         */
        private String latitude;
        private String longitude;
        private String name;
        private String sex;
        private String sign;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getSign() {
            return sign;
        }
    }
}
