/*
 * A single-method callback that receives a result as an untyped Object.
 */
package com.my.easy.kaka.utils.circleutils;

public interface DataCallback {
    void onData(Object data);
}
