/*
 * Renders a list of CommontsEntity as direct child views of this LinearLayout rather than through
 * an adapter. notifyDataSetChanged rebuilds every child, showing the first four comments, plus a
 * footer when there are more. The footer's toggle inserts or removes the remaining rows. getView
 * builds each row as an ExpandableTextView whose content uses [name](id) markup, opens
 * PersonMsgActivity for self links, and forwards taps and long presses with the row index. The
 * datas list is read again when the footer is clicked, so replacing it without calling
 * notifyDataSetChanged leaves the footer working on the new list.
 */
package com.my.easy.kaka.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.CommontsEntity;
import com.my.easy.kaka.uis.activities.PersonMsgActivity;
import com.my.easy.kaka.widgets.expand_textview.ExpandableTextView;
import com.my.easy.kaka.widgets.expand_textview.LinkType;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论 列表
 */
public class CommentListView extends LinearLayout {
	//attr
	private int itemBackgroundColor;
	/**
	 * The two colours come from readAttributes, which only the attribute-taking constructors call.
	 */
	private int itemSelectorColor;
	//adapter的 数据
	private List<CommontsEntity> datas;
	private LayoutInflater inflater;
	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;
	/**
	 * When true, each row starts with the commenter's name link; only the two-argument setDatas
	 * changes it, and the one-argument form keeps the previous value.
	 */
	private boolean showUserInfo;

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public OnItemLongClickListener getOnItemLongClickListener() {
		return onItemLongClickListener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}

	public void setDatas(List<CommontsEntity> datas) {
		// A null list becomes an empty one so later size() calls are safe; a non-null list is
		// stored by reference.
		this.datas = datas == null ? new ArrayList<>() : datas;
		notifyDataSetChanged();
	}

	public void setDatas(List<CommontsEntity> datas, boolean showUserInfo){
		this.datas = datas == null ? new ArrayList<>() : datas;
		this.showUserInfo = showUserInfo;
		notifyDataSetChanged();
	}

	public List<CommontsEntity> getDatas() {
		return datas;
	}

	/**
	 * Every constructor stores this context, and it is used to look up string resources.
	 */
	private Context mContext;

	//#region 构造器
	public CommentListView(Context context) {
		super(context);
		mContext = context;
	}

	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		readAttributes(attrs);
	}

	public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		readAttributes(attrs);
	}

	protected void readAttributes(AttributeSet attrs) {
		// Reads indices 0 and 1 of the PraiseListView styleable, with colour resource defaults;
		// the finally block recycles the TypedArray even if a lookup throws.
		TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
		try {
			itemBackgroundColor = ta.getColor(0, getResources().getColor(R.color.praise_item_default));
			itemSelectorColor = ta.getColor(1, getResources().getColor(R.color.praise_item_selector_default));
		} finally {
			ta.recycle();
		}
	}
	//#endregion

	public void notifyDataSetChanged() {
		// Every call discards all children, footer included, before rebuilding; an empty or null
		// list leaves the view empty.
		removeAllViews();
		if (datas == null || datas.size() == 0) {
			return;
		}
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < datas.size(); i++) {
			View view = getView(i);
			view.setPadding(0, 0, 0, 0);
			if (view == null) {
				throw new NullPointerException("listview item layout is null, please check getView()...");
			}
			// A row is built for every index but only indices 0 to 3 are added; with 6 comments, 4
			// rows are added and the footer goes in at index 4.
			if (i < 4) {
				addView(view, i, params);
			}
		}
		if (datas.size() > 4) {
			addView(getBottomView(), params);
		}
	}

	private View getBottomView() {
		if (inflater == null) {
			inflater = LayoutInflater.from(getContext());
		}
		View v = inflater.inflate(R.layout.view_comment_more, null, false);
		TextView moreText = (TextView) v.findViewById(R.id.tv_open);
		moreText.setText(mContext.getString(R.string.social_expend));
		LayoutParams familyRprams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		moreText.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				// Collapsed or expanded state is read from the footer's text: matching
				// social_expend means the extra rows are not shown yet.
				boolean isTextOpen = mContext.getString(R.string.social_expend).equals(moreText.getText().toString());
				if (isTextOpen) {
					// Rows are inserted from index 4, ahead of the footer; with 6 comments, rows 4
					// and 5 go in at 4 and 5 and the footer moves to index 6.
					for (int i = 4; i < datas.size(); i++) {
						View view = getView(i);
						view.setPadding(0, 0, 0, 0);
						if (view == null) {
							throw new NullPointerException("listview item layout is null, please check getView()...");
						}
						addView(view, i, familyRprams);
					}
					moreText.setText(mContext.getString(R.string.social_contract));
				} else {
					// Collapsing removes datas.size() - 4 children starting at index 4, the rows
					// that expanding inserted, leaving the footer last.
					removeViews(4, datas.size() - 4);
					moreText.setText(mContext.getString(R.string.social_expend));
				}
			}
		});
		return v;
	}

	private View getView(final int position) {
		if (inflater == null) {
			inflater = LayoutInflater.from(getContext());
		}
		View v = inflater.inflate(R.layout.item_comment, null, false);
		final ExpandableTextView commentView = (ExpandableTextView) v.findViewById(R.id.commentTv);
		View root = v.findViewById(R.id.ll_root_view);
		CommontsEntity entity = datas.get(position);
		String userName = entity.getUserName();
		String replyUserName = entity.getReplyUserName();
		String replyUserId = entity.getReplyUserId();
		String userId = entity.getUserId();
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// A reply user id of "0" marks a direct comment; a reply with name A (12), target B (34),
		// text hi and showUserInfo on becomes "[A](12)" + reply_who + "[B](34): hi".
		if (!replyUserId.equals("0")) {
			if (showUserInfo){
				builder.append("[" + userName + "](" + userId + ")");
			}
			builder.append(mContext.getString(R.string.reply_who));
			builder.append("[" + replyUserName + "](" +  replyUserId + ")");
			builder.append(": ");
			builder.append(entity.getCommentText());
		} else {
			if(showUserInfo) {
				builder.append("[" + userName + "](" + userId + ")");
				builder.append(": ");
			}
			builder.append(entity.getCommentText());
		}
		commentView.setNeedSelf(true);
		commentView.setNeedExpend(true);
		commentView.setNeedContract(true);
		commentView.setNeedAnimation(true);
		// Plain URLs are not linked, but mentions and self links are parsed from the [name](id)
		// markup; all flags are set before setContent.
		commentView.setNeedLink(false);
		commentView.setNeedMention(true);
		commentView.setCommentEntity(entity);
		commentView.setContent(builder.toString());
		commentView.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
			@Override public void onLinkClickListener(LinkType type, String value, String linkText) {
				if (type.equals(LinkType.LINK_TYPE)){
				} else if (type.equals(LinkType.MENTION_TYPE)) {

				} else if (type.equals(LinkType.SELF)){
					// For a self link, linkText is parsed as a long user id and opens
					// PersonMsgActivity with type 0; non-numeric text throws
					// NumberFormatException.
					Intent intent = new Intent(getContext(), PersonMsgActivity.class);
					intent.putExtra("type", 0);
					intent.putExtra("id", Long.parseLong(linkText));
					getContext().startActivity(intent);
				}
			}
		});
		root.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) onItemClickListener.onItemClick(position);
			}
		});
		root.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (onItemLongClickListener != null) onItemLongClickListener.onItemLongClick(position, commentView);
				// Returning true consumes the long press even with no listener, so no click
				// follows it.
				return true;
			}
		});
		return v;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);

	}

	public interface OnItemLongClickListener {
		void onItemLongClick(int position, View v);

	}
}
