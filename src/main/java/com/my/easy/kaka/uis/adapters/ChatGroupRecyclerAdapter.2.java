package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.aspsine.irecyclerview.IViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.my.chat.bean.CommonCardBean;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.AAentivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.PathEntivity;
import com.my.easy.kaka.entities.VedioEntity;
import com.my.easy.kaka.uis.activities.PlayActivity;
import com.my.easy.kaka.uis.widgets.BubbleImageView;
import com.my.easy.kaka.uis.widgets.GifTextView;
import com.my.easy.kaka.utils.ChatHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Binds group chat messages to view holders by message kind. Every bind sets the time header by
 * comparing with the previous message in messages.
 */
public class ChatGroupRecyclerAdapter extends RecyclerView.Adapter {
	/**
	 * Replaced on every bind in the sending state; each indicator view keeps the animation that
	 * was started on it.
	 */
	private Animation loadingAnimation;
	private AvatarClickListener resendListener;
	private MessageActionCallback cardClickListener;
	private HeadClickListener headClickListener;
	private ItemActionListener fileOpenListener;
	private OnMessageTouchListener selectListener;
	/**
	 * msgId of a video to be marked as sent the next time its row is bound.
	 */
	private String tip = "";
	private Context context;
	private List<ImMessage> messages;
	/**
	 * Called without a null check from touch and long-press handlers, so it must be set before
	 * those rows can be pressed.
	 */
	public LongClickCallback longClickListener;

	/**
	 * 待支付消息
	 */

	static class FromAaViewHolder extends IViewHolder{

		/** 备注 */
		@BindView(R.id.beizhu)
		TextView beizhu;
		/**去转账*/
		@BindView(R.id.buttom)
		TextView buttom;
		/** 消息时间提示 */
		@BindView(R.id.chat_time)
		TextView chat_time;
		@BindView(R.id.headicon)
		ImageView headicon;
		@BindView(R.id.img_hb)
		ImageView imageHb;
		@BindView(R.id.name)
		TextView name;
		@BindView(R.id.relative_transfer)
		RelativeLayout relative_transfer;
		/** 钱数 */
		@BindView(R.id.txt_money)
		TextView txt_money;

		/**
		 * This holder binds through ButterKnife annotations; the other holders use findViewById.
		 */
		public FromAaViewHolder(View itemView){
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	class LocationViewHolder extends IViewHolder {
		private ImageView headicon;
		private TextView chat_time;
		private ImageView imageMessage;
		private TextView addressText;
		private TextView name;

		public LocationViewHolder(View itemView) {
			super(itemView);
			headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
			chat_time = (TextView) itemView.findViewById(R.id.chat_time);
			imageMessage = (ImageView) itemView.findViewById(R.id.image_message);
			addressText = (TextView) itemView.findViewById(R.id.tv_addr);
			name = (TextView) itemView.findViewById(R.id.name);
		}
	}

	class ImageGroupViewHolder extends IViewHolder {
		private ImageView headicon;
		private TextView chat_time;
		private ImageView imageMessage;
		private TextView name;
		private LinearLayout imageGroup;
		private ImageView imgLoad;

		public ImageGroupViewHolder(View itemView) {
			super(itemView);
			headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
			chat_time = (TextView) itemView.findViewById(R.id.chat_time);
			imageMessage = (ImageView) itemView.findViewById(R.id.image_message);
			name = (TextView) itemView.findViewById(R.id.name);
			imageGroup = (LinearLayout) itemView.findViewById(R.id.image_grop);
			imgLoad = (ImageView) itemView.findViewById(R.id.img_load);
		}
	}


	class TextViewHolder extends IViewHolder {
		private ImageView headicon;
		private TextView chat_time;
		private TextView content;
		private TextView name;

		public TextViewHolder(View itemView) {
			super(itemView);
			headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
			chat_time = (TextView) itemView.findViewById(R.id.chat_time);
			content = (TextView) itemView.findViewById(R.id.content);
			name = (TextView) itemView.findViewById(R.id.name);
		}
	}

	private class GifViewHolder extends IViewHolder {
		private ImageView headicon;
		private TextView chat_time;
		private TextView content;
		private GifTextView contentFy;
		private TextView name;

		public GifViewHolder(View itemView) {
			super(itemView);
			headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
			chat_time = (TextView) itemView.findViewById(R.id.chat_time);
			content = (TextView) itemView.findViewById(R.id.content);
			contentFy = (GifTextView) itemView.findViewById(R.id.content_fy);
			name = (TextView) itemView.findViewById(R.id.name);
		}
	}

	/**
	 * 其他人的图片消息
	 */
	class BubbleImageViewHolder extends IViewHolder {
		private ImageView headicon;
		private TextView chat_time;
		private BubbleImageView bubbleImage;
		private TextView name;


		public BubbleImageViewHolder(View itemView) {
			super(itemView);
			headicon = (ImageView) itemView.findViewById(R.id.tb_other_user_icon);
			chat_time = (TextView) itemView.findViewById(R.id.chat_time);
			bubbleImage = (BubbleImageView) itemView.findViewById(R.id.image_message);
			name = (TextView) itemView.findViewById(R.id.name);
		}
	}

	/**红包气泡*/
	class RedEnvelopeViewHolder extends IViewHolder {

		private TextView chatTime;
		/**红包文本*/
		private TextView textView;

		/**消息提示*/
		private TextView tvType;

		public RedEnvelopeViewHolder(View itemView) {
			super(itemView);
			chatTime = (TextView) itemView.findViewById(R.id.chatTime);
			textView = (TextView) itemView.findViewById(R.id.text);
			tvType = (TextView) itemView.findViewById(R.id.tvRedEnvelopes);
		}
	}

	/**
	 * fromId is the sender's id as a string; nickName and Headurl come from the card.
	 */
	public interface MessageActionCallback {
		//参数1：groupId/contactId,参数2：0添加群聊|1添加好友
		void onMessageAction(String id, int type, String fromId, String nickName, String Headurl);
	}

	/***
	 * 群短名片消息
	 */
	private void bindContactCard(final ContactCardViewHolder contactHolder, final ImMessage message, final int position) {
		//头像设置
		com.yuyh.library.utils.e.d(context, message.getImageIconUrl(), contactHolder.headicon);
		contactHolder.headicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				if (headClickListener != null) {
					headClickListener.onHeadClick(contactHolder.headicon, message.getFromid());
				}
			}
		});

		//设置状态和显示内容
		final CommonCardBean card = new Gson().fromJson(message.getContent(), CommonCardBean.class);
		// A non-null groupId marks a group card; anything else is treated as a personal card
		// showing the nickname and number.
		if (card.getGroupId() != null) {
			contactHolder.beizhu.setText(card.getGroupName());
			contactHolder.redPacketStatus.setText(context.getString(R.string.str_group_num) + card.getGroupId());
			com.yuyh.library.utils.e.d(context, card.getHeadUrl(), contactHolder.redPacketImage);
			contactHolder.buttom.setText(context.getString(R.string.str_group_card));
		} else {
			contactHolder.beizhu.setText(card.getNickName());
			contactHolder.redPacketStatus.setText(context.getString(R.string.str_kaka_num) + card.getKakaNum());
			com.yuyh.library.utils.e.d(context, card.getHeadUrl(), contactHolder.redPacketImage);
			contactHolder.buttom.setText(context.getString(R.string.str_mine_card));
		}


		contactHolder.name.setText(message.getFromname());
		contactHolder.name.setVisibility(View.VISIBLE);

		//点击事件
		contactHolder.redPacketLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (card.getGroupId() != null) {
					// Type 0 is a group and type 1 is a contact, matching MessageActionCallback.
					// The sender id is passed as a string.
					cardClickListener.onMessageAction(card.getGroupId(), 0, message.getFromid() + "", card.getGroupName(), card.getHeadUrl());
				} else {
					cardClickListener.onMessageAction(card.getContactId(), 1, message.getFromid() + "", card.getNickName(), card.getHeadUrl());
				}
			}
		});

		// The previous message's send time is passed in. At position 0 the message is compared
		// with itself, so the index never drops to -1.
		setChatTime(position, formatChatTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : position - 1).getSendTime() + ""), contactHolder.chat_time, message.getSendTime());

	}

	private void bindGroupCreated(RedEnvelopeViewHolder redEnvelopeViewHolder, final ImMessage message, int position) {
		//时间显示
		setChatTime(position, formatChatTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : (position - 1)).getSendTime() + ""), redEnvelopeViewHolder.chatTime, message.getSendTime());
		//设置内容
		if (message.getFromid() == Long.parseLong(App.userId)) {
			redEnvelopeViewHolder.textView.setText(context.getString(R.string.creat_group));
		}else {
			redEnvelopeViewHolder.textView.setText(message.getContent());
		}
		// This holder is shared with red-envelope bubbles, so the type hint is hidden for
		// group-created notices.
		redEnvelopeViewHolder.tvType.setVisibility(View.GONE);

	}

	private void bindBubbleImage(final BubbleImageViewHolder bubbleImageViewHolder, final ImMessage message, final int position) {
		com.yuyh.library.utils.e.d(context, message.getImageIconUrl(), bubbleImageViewHolder.headicon);
		//点击头像
		bindLongClick(bubbleImageViewHolder.headicon, position);
		//显示用户名
		bubbleImageViewHolder.name.setText(message.getFromname());
		bubbleImageViewHolder.name.setVisibility(View.VISIBLE);
		//设置时间
		setChatTime(position, formatChatTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : (position - 1)).getSendTime() + ""), bubbleImageViewHolder.chat_time, message.getSendTime());
		//气泡
		bubbleImageViewHolder.bubbleImage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// On press the popup is built and handed over at once with code 36; on release the
				// row is reported as selected. Returning true consumes the whole gesture, so other
				// touch actions do nothing and no click or long-click listener on this view will
				// fire.
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Log.i("info", "按下");
						XPopup.Builder popupBuilder = newPopupBuilder(bubbleImageViewHolder.bubbleImage);
						longClickListener.onItemAction(position, 36, popupBuilder);
						break;
					case MotionEvent.ACTION_UP:
						Log.i("info", "抬起");
						if (selectListener != null) {
							selectListener.onPositionSelected(position);
						}
						break;
				}
				return true;
			}
		});
		//点击头像
		bubbleImageViewHolder.headicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headClickListener != null) {
					headClickListener.onHeadClick(bubbleImageViewHolder.headicon, message.getFromid());
				}
			}
		});
	}

	private void bindMyImage(final MyImageHolder myImageHolder, final ImMessage message, final int position) {
		// Your own messages use the current user's avatar and display name, not the message's icon
		// URL or sender name.
		com.yuyh.library.utils.e.d(context, ChatHelper.getCurrentUser().getHeadUrl(), myImageHolder.headicon);
		//点击头像
		myImageHolder.headicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headClickListener != null) {
					headClickListener.onHeadClick(myImageHolder.headicon, message.getFromid());
				}
			}
		});
		//显示名称
		myImageHolder.name.setText(ChatHelper.getDisplayName(ChatHelper.getCurrentUser()));
		//显示发送状态
		switch (message.getSendState()) {
			case 0:
				// A fresh animation is loaded for each state 0 bind and replaces the shared field.
				// A linear interpolator with infinite repeat gives a steady spin.
				loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
				LinearInterpolator lin = new LinearInterpolator();    //设置动画匀速运动
				loadingAnimation.setInterpolator(lin);
				loadingAnimation.setRepeatCount(Animation.INFINITE);//设置这个动画可以重复次数，当前为无线循环
				myImageHolder.sendFailImage.setBackgroundResource(R.mipmap.loading);
				myImageHolder.sendFailImage.startAnimation(loadingAnimation);
				loadingAnimation.startNow();
				myImageHolder.sendFailImage.setVisibility(View.VISIBLE);
				break;
			case 1:
				// Clearing is needed because a recycled holder may still be running the loader
				// from a state 0 row.
				myImageHolder.sendFailImage.clearAnimation();
				myImageHolder.sendFailImage.setVisibility(View.GONE);
				break;
			case 2:
				myImageHolder.sendFailImage.clearAnimation();
				myImageHolder.sendFailImage.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
				myImageHolder.sendFailImage.setVisibility(View.VISIBLE);
				myImageHolder.sendFailImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (resendListener != null) {
							// The position captured at bind time is handed back for resending.
							resendListener.onAvatarClick(position);
						}
					}
				});
				break;
		}
		//显示时间
		setChatTime(position, formatChatTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : (position - 1)).getSendTime() + ""), myImageHolder.chat_time, message.getSendTime());
		// The image group is always shown for your own images.
		myImageHolder.imageGroup.setVisibility(View.VISIBLE);
		myImageHolder.bubbleImage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Same touch handling as other people's images: code 36 on press, selection on
				// release, and the gesture is always consumed.
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						XPopup.Builder popupBuilder = newPopupBuilder(myImageHolder.bubbleImage);
						longClickListener.onItemAction(position, 36, popupBuilder);
						break;
					case MotionEvent.ACTION_UP:
						if (selectListener != null) {
							selectListener.onPositionSelected(position);
						}
						break;
				}
				return true;
			}
		});
	}

	/**
	 * 代我支付的布局
	 * */

	private void bindAaMessage(final FromAaViewHolder holder,final ImMessage message, int position){
		com.yuyh.library.utils.e.d(context, message.getImageIconUrl(), holder.headicon);

		holder.headicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headClickListener != null) {
					headClickListener.onHeadClick(holder.headicon, message.getFromid());
				}
			}
		});

		setChatTime(position, formatChatTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : (position - 1)).getSendTime() + ""), holder.chat_time, message.getSendTime());
		//设置状态和显示内容

		if (message.isPayed()){
			holder.txt_money.setText("[已付款]");
		}else {
			holder.txt_money.setText("[待付款]");
		}

		String  content = message.getContent();
		try {
			// Any failure while parsing or reading the payload is caught, so a malformed body does
			// not stop binding. beizhu then keeps whatever text it had.
			AAentivity aAentivity = new Gson().fromJson(content,AAentivity.class);
			String  msg=aAentivity.getMsg();
			// A null or empty note falls back to the default message.
			if (msg!=null && !com.yuyh.library.utils.k.isEmpty(msg)) {
				holder.beizhu.setText(msg);
			}else {
				holder.beizhu.setText("有福同享,有难同当～");
			}
		} catch (Exception e) {

		}

		holder.relative_transfer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * 代他人付款的布局
	 * */

	private void bindToAa(final ToAaViewHolder holder, final ImMessage message, final int position){
		com.yuyh.library.utils.e.d(context,ChatHelper.getCurrentUser().getHeadUrl(),holder.headicon);
		holder.headicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headClickListener != null) {
					headClickListener.onHeadClick(holder.headicon, message.getFromid());
				}
			}
		});
		//设置时间
		setChatTime(position, formatChatTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : (position - 1)).getSendTime() + ""), holder.chat_time, message.getSendTime());
		//设置状态和显示内容

		String  content = message.getContent();
		try {
			// Same parsing and default-note rule as bindAaMessage.
			AAentivity aAentivity = new Gson().fromJson(content,AAentivity.class);
			String  msg=aAentivity.getMsg();
			if (msg!=null && !com.yuyh.library.utils.k.isEmpty(msg)) {
				holder.beizhu.setText(msg);
			}else {
				holder.beizhu.setText("有福同享,有难同当～");
			}
		} catch (Exception e) {

		}
		holder.relative_transfer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	private void bindOtherVideo(final OtherVideoHolder holder, final ImMessage message, final int position) {
		com.yuyh.library.utils.e.d(context, message.getImageIconUrl(), holder.headicon);
		//点击头像
		bindLongClick(holder.headicon, position);
		//设置头像点击事件
		holder.headicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headClickListener != null) {
					headClickListener.onHeadClick(holder.headicon, message.getFromid());
				}
			}
		});
		//设置显示的姓名
		holder.name.setText(message.getFromname());
		holder.name.setVisibility(View.VISIBLE);
		//设置消息时间
		setChatTime(position, formatChatTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : (position - 1)).getSendTime() + ""), holder.chat_time, message.getSendTime());

		String content = message.getContent();
		// Thumbnail and duration both come from the JSON body of the message.
		final VedioEntity videoEntity = new Gson().fromJson(content, VedioEntity.class);
		int vedioSize = videoEntity.getVedioSize();
		// SimpleDateFormat takes the int as milliseconds since the epoch, so vedioSize is read as
		// a duration in milliseconds; for example 65000 is shown as "01:05".
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
		String time = formatter.format(vedioSize);
		holder.videoTime.setText(time);

		Glide.with(context)
				.load(videoEntity.getGetVedioBitmapUrl())
				.apply(new RequestOptions()
						.g(null)
						.diskCacheStrategy(DiskCacheStrategy.qX)
						.if__2()
						.a(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.g(), new jp.wasabeef.glide.transformations.d(R.drawable.bg_gray_chat)))
				)
				.into(holder.imageMessage);
		//视频消息图片
		holder.imageMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetPlayingVoice();
				// The player receives only the remote video URL.
				Intent intent = new Intent(context, PlayActivity.class);
				intent.putExtra("videoUrl", videoEntity.getVedioUrl());

				com.blankj.utilcode.util.a.e(intent);
			}
		});

		// The popup is anchored to the thumbnail. Long-press uses code 28 for other people's
		// videos and 27 for your own.
		final XPopup.Builder popupBuilder = newPopupBuilder(holder.imageMessage);

		holder.imageMessage.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				longClickListener.onItemAction(position, 28, popupBuilder);
				return true;
			}
		});

	}

	/**
	 * 显示自己的视频消息
	 */

	private void bindMyVideo(final MyVideoHolder holder, final ImMessage message, final int position) {
		updateVisibility(holder.iv_root);

		com.yuyh.library.utils.e.d(context, ChatHelper.getCurrentUser().getHeadUrl(), holder.headicon);
		//显示头像
		holder.headicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (headClickListener != null) {
					headClickListener.onHeadClick(holder.headicon, message.getFromid());
				}
			}
		});
		//显示发送状态
		if (message.getMsgId().equals(tip)) {
			com.yuyh.library.utils.b.a.cj("发送视频成功!!!!!!!!!!!!!!!!");
			message.setSendState(1);
			tip = "";
		}
		switch (message.getSendState()) {
			case 0:
				loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
				LinearInterpolator lin = new LinearInterpolator();    //设置动画匀速运动
				loadingAnimation.setInterpolator(lin);
				loadingAnimation.setRepeatCount(Animation.INFINITE);//设置这个动画可以重复次数，当前为无线循环
				holder.sendFailImage.setBackgroundResource(R.mipmap.loading);
				holder.sendFailImage.startAnimation(loadingAnimation);
				loadingAnimation.startNow();
				holder.sendFailImage.setVisibility(View.VISIBLE);
				break;
			case 1:
				holder.sendFailImage.clearAnimation();
				holder.sendFailImage.setVisibility(View.GONE);
				break;
			case 2:
				holder.sendFailImage.clearAnimation();
				holder.sendFailImage.setBackgroundResource(R.mipmap.msg_state_fail_resend_pressed);
				holder.sendFailImage.setVisibility(View.VISIBLE);
				holder.sendFailImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (resendListener != null) {
							resendListener.onAvatarClick(position);
						}
					}
				});
				break;
		}
		//显示视频消息时间
		setChatTime(position, formatChatTime(message.getSendTime() + "", messages.get(position == 0 ? 0 : (position - 1)).getSendTime() + ""), holder.chat_time, message.getSendTime());
		//显示视频消息时长

		String imgPath = "";
		String content = message.getContent();
		VedioEntity videoEntity = new Gson().fromJson(content, VedioEntity.class);
		int vedioSize = videoEntity.getVedioSize();
		// The duration is read as milliseconds here too, so 65000 shows as "01:05".
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
		String time = formatter.format(vedioSize);
		holder.videoTime.setText(time);

		//显示视频缩略图
		if (message.getFilePath() != null && !message.getFilePath().equals("")) {
			String filePath = message.getFilePath();
			PathEntivity pathEntivity;
			pathEntivity = new Gson().fromJson(filePath, PathEntivity.class);
			try {
				if (new File(pathEntivity.getImgPath()).exists()) {
					imgPath = pathEntivity.getImgPath();
				}
			} catch (Exception e) {
				imgPath = videoEntity.getGetVedioBitmapUrl();
			}
		} else {
			imgPath = videoEntity.getGetVedioBitmapUrl();
		}

		Glide.with(context)
				.load(imgPath)
				.apply(new RequestOptions()
						.g(null)
						.diskCacheStrategy(DiskCacheStrategy.qX)
						.if__2()
						.a(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.g(), new jp.wasabeef.glide.transformations.d(R.drawable.bg_blue_x)))
				)
				.into(holder.videoImage);
		//点击事件
		holder.videoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetPlayingVoice();
				// Your own video is opened through fileOpenListener with code 27, while other
				// people's videos start PlayActivity directly.
				fileOpenListener.onItemAction(position, 27);
			}
		});

		final XPopup.Builder popupBuilder = newPopupBuilder(holder.videoImage);

		holder.videoImage.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				longClickListener.onItemAction(position, 27, popupBuilder);
				return true;
			}
		});

	}
}
