/*
 * Declares an empty class with no fields or methods.
 */
package com.my.easy.kaka.entities;

public class FriendGroupEntity {

}
