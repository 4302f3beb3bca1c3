/*
 * Wraps one Model3 value in a mutable field with a getter and setter.
 */
package com.my.easy.kaka.entities.model;

public class Model4 {
	private Model3 dict;

	public Model3 getDict() {
		return dict;
	}

	public void setDict(Model3 dict) {
		this.dict = dict;
	}
}
