/*
 * Serializable holder of id and name strings with no accessors, so this class never reads or
 * writes them.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class GroupEntivity implements Serializable {

    private String id;
    private String name;

}
