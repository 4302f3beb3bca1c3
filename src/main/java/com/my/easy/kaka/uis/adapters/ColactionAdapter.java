/*
 * Shows collected items in a RecyclerView and picks one of four holder classes per row from the
 * item's numeric category. getItemViewType parses the category, and onCreateViewHolder builds the
 * matching holder on a shared base layout. onBindViewHolder fills the common name, time and avatar
 * parts and wires the click, long-click and delete callbacks to the registered listeners. It then
 * hands the content string to a per-type bind method. Content is read as JSON for text, voice and
 * video rows and as a plain image URL for image rows.
 */
package com.my.easy.kaka.uis.adapters;

import com.my.easy.kaka.utils.TimeFormatter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ColactionEntity;
import com.my.easy.kaka.entities.MsgEntity;
import com.my.easy.kaka.entities.VedioEntity;
import com.my.easy.kaka.uis.activities.CollectionActivity;
import com.my.easy.kaka.uis.activities.ImagePagerActivity;
import com.my.easy.kaka.uis.activities.PlayActivity;
import com.my.easy.kaka.uis.adapters.holder.ColactionBaseViewHolder;
import com.my.easy.kaka.uis.adapters.holder.ColatImgViewHolder;
import com.my.easy.kaka.uis.adapters.holder.ColatTextViewHolder;
import com.my.easy.kaka.uis.adapters.holder.ColatVideoViewHolder;
import com.my.easy.kaka.uis.adapters.holder.ColatVoiceViewHolder;
import com.my.easy.kaka.uis.widgets.VoicePlayer;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.utils.ScreenUtils;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColactionAdapter extends BaseRecycleViewAdapter {

    private Context context;
    /**
     * The empty list is replaced by the constructor's argument, which is kept without copying. The
     * caller's list is therefore what getItemCount and onBindViewHolder read.
     */
    private List<ColactionEntity.ListBean> beans =new ArrayList<>();
    private LayoutInflater inflater;
    public ColactionAdapter(Context context, List<ColactionEntity.ListBean> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
    }

    private OnColactionItemLongClickListener itemLongClickListener;

    public interface OnColactionItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemLongClickListener(OnColactionItemLongClickListener l) {
        itemLongClickListener = l;
    }

    private OnColactionItemClickListener itemClickListener;

    public interface OnColactionItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnColactionItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * Called with the delete button's view and the row position. It is set through
     * setOnSubClickListener at the end of the class.
     */
    private OnColactionSubClickListener subClickListener;

    public interface OnColactionSubClickListener {
        void onSubClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ColactionBaseViewHolder recyclerViewHolder = null;
        // All four holder types share one inflated layout, which uses parent only for its layout
        // parameters.
        View view = inflater.inflate(R.layout.layout_colactionbaseholder, parent,false);
        // viewType is the parsed category from getItemViewType: 1 is text, 2 image, 3 voice and 4
        // video.
        switch (viewType) {
            case 1:
                recyclerViewHolder = new ColatTextViewHolder(view, viewType);
                break;
            case 2:
                recyclerViewHolder = new ColatImgViewHolder(view, viewType);
                break;
            case 3:
                recyclerViewHolder = new ColatVoiceViewHolder(view, viewType);
                break;
            case 4:
                recyclerViewHolder = new ColatVideoViewHolder(view, viewType);
                break;
        }
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ColactionEntity.ListBean entity = beans.get(position);
        // A null entry is skipped, so its holder keeps whatever a previous binding set.
        if (entity != null) {
            String fromName = entity.getFromName();
            String createTime = entity.getCreateTime();
            final String content = entity.getContent();
           final ColactionBaseViewHolder baseHolder= (ColactionBaseViewHolder) holder;
            // Listeners capture the position passed to this bind, so they report the row as it was
            // when bound.
            baseHolder.backLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(baseHolder.backLayout, position);

                    return true;
                }
            });

            // 昵称
            baseHolder.fromNameText.setText(fromName);

            // 时间
            String formatRelativeTime = TimeFormatter.formatRelativeTime(Long.parseLong(createTime));

            baseHolder.tvTime.setText(formatRelativeTime);
            // 头像
            String userId = entity.getUserId();
            App.getInstance();
            // Rows from the current user take the avatar from ChatHelper's current user rather
            // than the row's stored head URL. userId must be non-null for equals.
            if (userId.equals(App.getCurrentUserId())){
                ImageLoaderUtils.loadRoundedPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), baseHolder.headImage);

            }else {
                Log.i("info","onBindViewHolder: "+entity.getFromHeadUrl());
            ImageLoaderUtils.loadRoundedPortrait(context, entity.getFromHeadUrl(), baseHolder.headImage);
        }

            baseHolder.backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click and delete callbacks are skipped when no listener is registered.
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(v, position);
                }
            });
            baseHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (subClickListener != null)
                        subClickListener.onSubClick(v, position);
                }
            });
            // The type is recomputed from the category, so it matches the holder class that
            // onCreateViewHolder built for this view type and the casts below hold.
            final int type = getItemViewType(position);
            switch (type) {
                case 1:
                    bindTextViewHolder(holder, content, position, baseHolder.backLayout);
                    break;
                case 2:
                    bindImageViewHolder((ColatImgViewHolder) holder, content, position);
                    break;
                case 3:
                    bindVoiceViewHolder((ColatVoiceViewHolder) holder, content, position);
                    break;
                case 4:
                    bindVideoViewHolder((ColatVideoViewHolder) holder, content, position);
                    break;
            }
        }
    }

    private void bindVoiceViewHolder(final ColatVoiceViewHolder holder, final String content, final int position) {
        // json 解析，得到语音时间与地址
        try {
            // content is expected as a JSON object with an integer "time" and a string "url". A
            // parse failure only logs the stack trace and leaves the label unchanged.
            JSONObject jsonObject = new JSONObject(content);
            int voicetime = jsonObject.getInt("time");
            jsonObject.getString("url");
            // A time of 5 is shown as 5 followed by a double quote mark.
            holder.tvTime.setText(voicetime + "\"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both the label and the voice icon start the same playback.
        holder.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playVoice(content, holder);
            }
        });
        holder.voiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playVoice(content, holder);

            }
        });

    }

    /**
     * Parses content again at play time, so a click on an entry with bad JSON does nothing beyond
     * logging.
     */
    private void playVoice(String content, final ColatVoiceViewHolder holder) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            int voicetime = jsonObject.getInt("time");
            String url = jsonObject.getString("url");
            holder.tvTime.setText(voicetime + "\"");
            // The duration label is hidden while the clip plays, and the completion callback makes
            // it visible again.
            holder.tvTime.setVisibility(View.GONE);

            // Plays the url through VoicePlayer on the music stream.
            VoicePlayer.play(context, url, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    holder.tvTime.setVisibility(View.VISIBLE);

                }
            }, AudioManager.STREAM_MUSIC);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void bindVideoViewHolder(ColatVideoViewHolder holder, final String content, int position) {
        try {
            // Gson reads content into a VedioEntity holding the size, the thumbnail URL and, for
            // the click, the video URL.
            VedioEntity vedioEntity=new Gson().fromJson(content, VedioEntity.class);
            int vedioSize = vedioEntity.getVedioSize();
            String getVedioBitmapUrl = vedioEntity.getGetVedioBitmapUrl();
            // vedioSize is formatted as milliseconds with pattern mm:ss in UTC, so 75000 shows as
            // 01:15. Values of an hour or more wrap, and 3660000 shows as 01:00.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String videoTimeStr = dateFormat.format(vedioSize);
            holder.tvTime.setText(videoTimeStr);
            ImageLoaderUtils.loadImage(context, getVedioBitmapUrl, holder.videoImage);
        } catch (Exception e) {
            // content 不是 json 时忽略
            holder.tvTime.setText("");
            // Any failure, including a content string that is not JSON, empties the time label. It
            // also clears whatever Glide had loaded into the thumbnail view, so a recycled holder
            // shows nothing stale.
            Glide.with(context).clear(holder.videoImage);
        }
        holder.videoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VedioEntity vedioEntity;
                try {
                    // The click parses content again and returns quietly if it is not valid JSON
                    // or parses to null.
                    vedioEntity=new Gson().fromJson(content, VedioEntity.class);
                } catch (Exception e) {
                    return;
                }
                if (vedioEntity == null) {
                    return;
                }

                Intent intent = new Intent(context, PlayActivity.class);

                // PlayActivity receives the video URL under the "videoUrl" extra.
                intent.putExtra("videoUrl", vedioEntity.getVedioUrl());

                context.startActivity(intent);

            }
        });
    }

    private void bindImageViewHolder(final ColatImgViewHolder holder, final String content, int position) {
        // 图片加载
        if (content.contains(".gif")) {
            // content is the image URL itself. URLs containing ".gif" are loaded with
            // DiskCacheStrategy.ALL, and others with Glide's defaults.
            Glide.with(context)
                    .load(content)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(holder.imageView);
        } else {
            Glide.with(context)
                    .load(content)
                    .into(holder.imageView);
        }
        // 点击查看大图

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the single image at index 0 in ImagePagerActivity and passes the
                // thumbnail's measured size. The cast requires context to be a CollectionActivity.
                List<String> photos = new ArrayList<>();
                photos.add(content);
                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                ImagePagerActivity.launch((CollectionActivity) context, photos, 0, imageSize);
            }
        });


    }

    /**
     * content is tried as a Gson MsgEntity. When its msgCodes are null or empty, the message
     * string is shown as plain text. Otherwise msgCodes are parsed as a JSON array and drawn by
     * showMessage, with stickers set to 100 dp. Any failure in the outer parse shows the raw
     * content instead.
     */
    private void bindTextViewHolder(RecyclerView.ViewHolder holder, String content, int position, View view) {
        ((ColatTextViewHolder) holder).textView.setClickable(false);
        ColatTextViewHolder viewHolder= (ColatTextViewHolder) holder;

        try {
            MsgEntity msgEntity = new Gson().fromJson(content, MsgEntity.class);
            if (msgEntity.getMsgCodes() == null || "".equals(msgEntity.getMsgCodes())) {//仅仅是文本信息的时候
                ((ColatTextViewHolder) holder).textView.setText(msgEntity.getMsgString());
            } else {
                try {
                    // A msgCodes value that is not a JSON array only logs the error and leaves the
                    // text view as last bound.
                    JSONArray jsonArray=new JSONArray(msgEntity.getMsgCodes());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The wrapped layout with a 10 dp right margin and the chat background are set
                    // only for this coded-message case.
                    params.setMargins(0,0,ScreenUtils.dpToPx(10),0);
                    ((ColatTextViewHolder) holder).textView.setLayoutParams(params);

                    ((ColatTextViewHolder) holder).textView.setBackgroundResource(R.color.chat_backgroud);
                    ((ColatTextViewHolder) holder).textView.showMessage(msgEntity.getMsgString(), msgEntity.getMsgType(),jsonArray);
                    ((ColatTextViewHolder) holder).textView.setStickerSize(ScreenUtils.dpToPx(100));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            ((ColatTextViewHolder) holder).textView.setText(content);
        }

    }

    /**
     * 返回数据总数
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The category string is parsed as an int, so a non-numeric category throws
        // NumberFormatException. A null entry falls back to the base adapter's view type.
        if (beans.get(position) != null) {
            return Integer.parseInt(beans.get(position).getCategory());
        }
        return super.getItemViewType(position);
    }

    public void setOnSubClickListener(OnColactionSubClickListener l) {
        subClickListener = l;
    }
}
