package com.my.wallet.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * data starts null. getCount reports 0 until setList or add supplies a list.
 */
public abstract class BaseListAdapter<E> extends BaseAdapter{

	private List<E> data;

	/**
	 * Sets the list.
	 *
	 * @param list the new list
	 */
	public void setList(List<E> list) {
		// Keeps the caller's list reference, so outside edits show up after the next notify.
		this.data = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Gets the list.
	 *
	 * @return the list
	 */
	public List<E> getList() {
		return this.data;
	}
	
	/**
	 * Throws when no list is set or when i is out of range; getItem behaves the same.
	 */
	public E getEntryAt(int i){
		return this.data.get(i);
	}
	
	@Override
	public int getCount() {
		return this.data == null ? 0 : this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	/**
	 * Appends an item, creating the list if needed.
	 *
	 * @param e
	 *            the item to add
	 */
	public void add(E e) {
		// The list is created lazily so add works before any setList call.
		if (this.data == null) {
			this.data = new ArrayList<E>();
		}
		this.data.add(e);
		this.notifyDataSetChanged();
	}


	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids shift when items are inserted or removed.
		return position;
	}
	
	
}
