/*
 * Holds a single list of Model1 entries behind a plain getter and setter.
 */
package com.my.easy.kaka.entities.model;

import java.util.List;

public class Model2 {
	private List<Model1> dict;

	public List<Model1> getDict() {
		return dict;
	}

	public void setDict(List<Model1> dict) {
		this.dict = dict;
	}
	
}
