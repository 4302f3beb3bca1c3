/*
 * Pairs a display title with an optional drawable. Constructors take these values directly or
 * resolve resource ids through the context's Resources.
 */
package com.my.easy.kaka.mvp.modle;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {
	

	public Drawable mDrawable;

	public CharSequence mTitle;


	public ActionItem(CharSequence title) {
		// The title-only constructor leaves the drawable null, so consumers must handle an item
		// without an icon.
		mDrawable=null;
		mTitle = title;
	}
	public ActionItem(Drawable drawable, CharSequence title) {
		mDrawable = drawable;
		mTitle = title;
	}

	public ActionItem(Context context, int titleId, int drawableId) {
		mTitle = context.getResources().getText(titleId);
		mDrawable = context.getResources().getDrawable(drawableId);
	
	}
	public ActionItem(Context context, CharSequence title, int drawableId) {
		mTitle = title;
		mDrawable = context.getResources().getDrawable(drawableId);
	
	}
	
	
	/**
	 * Only the title has a setter, but both fields are public and can also be assigned directly.
	 */
	public void setItemTv(CharSequence mTitle) {
		this.mTitle = mTitle;
	}
	
	
	
}
