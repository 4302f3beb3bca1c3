/*
 * Empty Serializable base whose own serialized form is pinned to version 1.
 */
package com.my.easy.kaka.mvp.modle;

import java.io.Serializable;

public class BaseBean implements Serializable {

//	私有的
	private static final long serialVersionUID = 1L;

}
