/*
 * Builds a RecyclerView list of a user's own feed posts with a profile header on top. Position 0
 * always holds the header, which is bound from the header name, avatar and background fields.
 * Every later position maps to items at position minus one, so getItemCount, getItemViewType and
 * onBindViewHolder must agree on that offset. Each post row shows a day and month label (or the
 * today label), the first picture with a picture count or the text alone, and a video marker.
 * Tapping a row's picture opens either a video player or an image pager, and tapping the row opens
 * the post detail by feed id.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.MyCircleItem;
import com.my.easy.kaka.mvp.modle.PhotoInfo;
import com.my.easy.kaka.uis.activities.FriendCircleDetailActivity;
import com.my.easy.kaka.uis.activities.ImagePagerActivity;
import com.my.easy.kaka.uis.activities.PlayActivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


/**
 * Posts come from the base adapter's items list; the header row is not stored there.
 */
public class MycircleAdapter extends BaseRecycleViewAdapter<MyCircleItem.ListBean, RecyclerView.ViewHolder> {
    private Calendar calendar;
    private String headerName = "";
    private String headerAvatarUrl = "";
    private String bgImageUrl;
    /**
     * Set through setHeaderClickListener and may stay null; the header click handlers check for
     * that before calling it.
     */
    private OnHeaderClickListener headerClickListener;

    /**
     * Changing the background rebinds every row, including the header at position 0, which loads
     * this URL only when it is non-empty.
     */
    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
        notifyDataSetChanged();
    }


    private int day;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The date is read once here, and every later bind compares post dates against these stored
     * values rather than the current clock.
     */
    public MycircleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (calendar == null)
            calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void setHeaderClickListener(OnHeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    /**
     * If either the name or the avatar URL is empty, the header falls back to the current user
     * from ChatHelper, so both must be non-empty for these values to be shown.
     */
    public void setHeaderUser(String headerName, String headerAvatarUrl) {
        this.headerName = headerName;
        this.headerAvatarUrl = headerAvatarUrl;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType only for position 0 and gets the header layout; any
        // other type gets the post row layout.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.head_circle, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = inflater.inflate(R.layout.activity_mycircle_activty, parent, false);
        return new BodyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position 0 is the header, so body items are shifted by one
        if (getItemViewType(position) == 0) {
            bindHeaderHolder((HeaderViewHolder) holder);
        } else {
            // Example: with three posts the adapter reports four rows, and position 3 binds
            // items.get(2).
            bindBodyHolder((BodyViewHolder) holder, position - 1);
        }

    }


    private void bindBodyHolder(BodyViewHolder holder, final int position) {
        // Here position is already the index into items, not the adapter position.
        final MyCircleItem.ListBean item = items.get(position);
        final String feedId = item.getFeedId();
        final String feedImgs = item.getFeedImgs();
        final String videoUrl = item.getFeedVideos();


        String createTime = item.getCreateTime();
        // createTime must be a numeric string, because Long.parseLong throws NumberFormatException
        // on null or non-digit text and the bind would fail. The formatted date is split on "-",
        // and three parts are read below.
        String formatDateOnly1 = TimeUtils.formatDateOnly(Long.parseLong(createTime));
        String[] split = formatDateOnly1.split("-");

        // split[0], split[1] and split[2] are compared with the date stored in the constructor; a
        // match shows the today label and hides the month, otherwise split[2] and split[1] are
        // shown. Visibility is set in both branches because holders are reused.
        int month = Integer.parseInt(split[2]);

        // Calendar.MONTH counts from zero, so one is added before comparing it with the month
        // text; the fifth month reads as 4 from the calendar and matches "05" parsed as 5. The
        // today label needs the day, month and year to match together, so the same day in another
        // month falls to the else branch.
        if ((day - month) == 0 && Integer.parseInt(split[1]) == calendar.get(Calendar.MONTH) + 1
                && Integer.parseInt(split[0]) == calendar.get(Calendar.YEAR)) {
            holder.dateText.setText(context.getString(R.string.today));
            holder.monthText.setVisibility(View.GONE);

        } else {
            holder.monthText.setVisibility(View.VISIBLE);
            holder.dateText.setText(split[2]);
            holder.monthText.setText(split[1] + context.getString(R.string.bright));

        }

        //判断是否有视频
        if (videoUrl == null || videoUrl.length() == 0) {
            // The marker is hidden or shown in both branches because a recycled holder may still
            // show the marker from an earlier post.
            holder.iv_video.setVisibility(View.GONE);
        }else {
            holder.iv_video.setVisibility(View.VISIBLE);

        }



        // The list is built fresh for each bind and captured by the click listener below, so a tap
        // sees the photos of the post bound at that time.
        final List<PhotoInfo> photos = new ArrayList<>();

        if (!mabeijianxi.camera.util.StringUtils.isEmpty(feedImgs)) {

            // Comma-separated URLs become one PhotoInfo each: "a,b,c" yields three entries, and
            // the count label then reads the common string, 3, then the zhang string. A string
            // without a comma is kept whole as a single photo.
            if (feedImgs.contains(",")) {
                String[] split2 = feedImgs.split(",");

                for (int i = 0; i < split2.length; i++) {
                    PhotoInfo info = new PhotoInfo();
                    info.url = split2[i];
                    photos.add(info);
                }
            } else {
                PhotoInfo info = new PhotoInfo();
                info.url = feedImgs;
                photos.add(info);

            }
        }

        String feedText = item.getFeedText();

        if (photos.size() > 0) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            // Only the first URL is loaded, center-cropped, into the single image view; the other
            // URLs are passed to the pager on tap.
            Glide.with(context).load(photos.get(0).url).apply(new RequestOptions().centerCrop()).into(holder.multiImage);

            holder.tv_nums.setText(context.getString(R.string.common) + photos.size() + context.getString(R.string.zhang));
            holder.contentText.setText(feedText);
            holder.contentText.setVisibility(View.VISIBLE);
            holder.textOnly.setVisibility(View.GONE);


        } else {
            // Text-only posts show feedText in textOnly and hide the image block and caption. The
            // count text is blanked so a reused holder does not keep an old count.
            photos.clear();
            holder.textOnly.setText(feedText);
            holder.textOnly.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);
            holder.tv_nums.setText("");
        }


        if (photos.size() > 0) {
            holder.imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap starts PlayActivity only when the post has exactly one picture and a
                    // non-empty videoUrl. Any other case opens ImagePagerActivity with the whole
                    // post and the picture URLs in their original order.
                    if (photos.size() == 1 && videoUrl != null && videoUrl.length() != 0) {

                        Intent intent = new Intent(context, PlayActivity.class);
                        intent.putExtra("videoUrl", videoUrl);
                        context.startActivity(intent);

                    } else {
                        List<String> list = new ArrayList();
                        for (PhotoInfo photo : photos) {
                            String localPath = photo.url;
                            list.add(localPath);
                        }


                        Intent intent = new Intent(context, ImagePagerActivity.class);

                        intent.putExtra("circlebean", item);

                        // The cast holds because list was created as an ArrayList just above.
                        intent.putStringArrayListExtra("imgurls", (ArrayList<String>) list);

                        context.startActivity(intent);

                    }
                }
            });
        }


        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, FriendCircleDetailActivity.class);

                // The detail screen receives only the feed id, under the "FEED_ID" key.
                intent.putExtra("FEED_ID", feedId);
                context.startActivity(intent);
            }
        });

    }

    private void bindHeaderHolder(HeaderViewHolder holder) {
        List<MyCircleItem.ListBean> items = this.items;


        // When either header value is empty, the header shows the current user and gets click
        // handlers. Otherwise it shows the values from setHeaderUser, and no handlers are attached
        // in this bind.
        if (mabeijianxi.camera.util.StringUtils.isEmpty(this.headerName) ||
                mabeijianxi.camera.util.StringUtils.isEmpty(this.headerAvatarUrl)) {
            // Background taps report type 0 and avatar taps report type 1. Both pass bgImage as
            // the view, so the listener must rely on the type to tell them apart.
            holder.bgImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headerClickListener != null)
                        headerClickListener.onHeaderClick(holder.bgImage, 0);
                }
            });

            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headerClickListener != null)
                        headerClickListener.onHeaderClick(holder.bgImage, 1);
                }
            });
            holder.nameText.setText(ChatHelper.getCurrentUser().getName());
            ImageLoaderUtils.loadRoundedPortrait(context, ChatHelper.getCurrentUser().getHeadUrl(), holder.avatar);
        } else {
            holder.nameText.setText(headerName);
            ImageLoaderUtils.loadRoundedPortrait(context, headerAvatarUrl, holder.avatar);
        }

        // With no background URL nothing is loaded, and the image view keeps what it showed
        // before.
        if (null != bgImageUrl && !mabeijianxi.camera.util.StringUtils.isEmpty(bgImageUrl)) {
            Glide.with(context)
                    .load(bgImageUrl)
                    .into(holder.bgImage);
        }

    }


    @Override
    public int getItemCount() {
        // one extra row for the header
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // This must match the offset used in onBindViewHolder and the extra row counted by
        // getItemCount.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * type is 0 for the background and 1 for the avatar, as sent by bindHeaderHolder.
     */
    public interface OnHeaderClickListener {
        void onHeaderClick(View v, int type);
    }

    /**
     * Holds the header's background image, avatar and name views, looked up once when the header
     * layout is inflated.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView bgImage, avatar;
        TextView nameText;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            bgImage = (ImageView) itemView.findViewById(R.id.img_bg);
            avatar = (ImageView) itemView.findViewById(R.id.imicon);
            nameText = (TextView) itemView.findViewById(R.id.tvname);
        }
    }


    /**
     * Caches the post row's views so each bind only sets their content and visibility. dateText
     * and monthText show the day and month, contentText holds the caption under a picture, and
     * textOnly holds the text of posts without pictures.
     */
    public class BodyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout contentLayout;
        private TextView dateText;
        private TextView monthText;
        private TextView contentText;
        private TextView tv_nums;
        public ImageView multiImage;
        public ImageView iv_video;


        public TextView textOnly;
        public RelativeLayout imageLayout;

        public BodyViewHolder(View itemView) {
            super(itemView);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.layout_content);
            dateText = (TextView) itemView.findViewById(R.id.tv_ddate);
            monthText = (TextView) itemView.findViewById(R.id.tv_mouth);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            tv_nums = (TextView) itemView.findViewById(R.id.tv_nums);
            multiImage = (ImageView) itemView.findViewById(R.id.multiimg);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);

            textOnly = (TextView) itemView.findViewById(R.id.tv_txt);
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.rl_iv);

        }
    }
}
