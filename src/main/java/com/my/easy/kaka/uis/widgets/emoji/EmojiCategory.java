/*
 * Holds one emoji category's icon, count, starting code point and selection flag, plus a list of
 * EmojiBean entries that the panel fills in place; the panel later stores the category's page
 * count and cumulative page end so pager positions can be mapped back to a category.
 */
package com.my.easy.kaka.uis.widgets.emoji;

import java.util.ArrayList;
import java.util.List;

public class EmojiCategory {

    /**
     * 每个大类表情总页数
     */
    private int mPageCount;


    /**
     * 表情图标
     */
    private int mIconRes;

    /**
     * 每个大类表情的末尾页
     */
    private int mPageEnd;

    /**
     * 类别
     */
    private int type;

    /**
     * 该类表情总数
     */
    private int mCount;

    /**
     * 是否选中
     */
    private boolean isSelect;


    /**
     * 这个大类的起始unicode的10进制表示
     */
    private int mStartCodePoint;

    /**
     * Returned as-is by getList, so callers add to it directly, including the empty delete
     * entries.
     */
    private List<EmojiBean> list = new ArrayList<>();

    public EmojiCategory(int iconRes, int type, int count, int startCodePoint, boolean isSelect) {

        this.mCount = count;
        this.mIconRes = iconRes;
        this.type = type;
        this.isSelect = isSelect;
        this.mStartCodePoint = startCodePoint;

    }

    /**
     * Pages run up to but not including this index in the shared pager; page end minus page count
     * is the category's first page.
     */
    public int getPageEnd() {
        return mPageEnd;
    }

    public void setPageEnd(int pageEnd) {
        mPageEnd = pageEnd;
    }

    public int getStartCodePoint() {
        return mStartCodePoint;
    }

    public List<EmojiBean> getList() {
        return list;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getCount() {
        return mCount;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }
}
