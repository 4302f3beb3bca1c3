/*
 * Renders the details of a red envelope as a single list made of three parts. A header shows the
 * sender, the message, and either the viewer's share or the envelope's status. One row per
 * recipient comes from the inherited items list, and a footer carries a return notice. The
 * envelope comes from setRedEnvelopes and is read by all three row kinds, while the recipients
 * come from the base adapter. Position 0 is always the header and the last position is always the
 * footer, so content row p shows items.get(p - 1). What each part shows depends on destination
 * type (1 private, 2 group), on whether the current user is the sender, and on status 1, 2 or 3.
 */
package com.my.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.uis.adapters.BaseRecycleViewAdapter;
import com.my.wallet.entity.RedEnvelopesState;
import com.my.wallet.entity.RedEnvelopesUnit;
import com.my.wallet.util.NumberUtils;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RedEnvelopesDetailsAdapter extends BaseRecycleViewAdapter<RedEnvelopesUnit, RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The header and footer skip their envelope content while this is null, but content rows read
     * it without a check, so it must be set before any items are bound.
     */
    private RedEnvelopesState redEnvelopes;

    public RedEnvelopesDetailsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View types follow getItemViewType: 0 is the header, 1 a recipient and 2 the footer. Any
        // other value also gets a recipient row.
        if (viewType == 0) {
            //头部
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_red_envelopes_details_head, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_red_envelopes_details_item, parent, false);
            holder = new ContentViewHolder(view);
        } else if (viewType == 2) {
            //尾部
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_red_envelopes_details_foot, parent, false);
            holder = new FOOTViewHolder(view);
        } else {
            //内容
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_red_envelopes_details_item, parent, false);
            holder = new ContentViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            if (null != redEnvelopes) {
                // The avatar is loaded as a circle, and the title is the sender name followed by
                // the de_red_package string.
                ImageLoaderUtils.loadCircleImage(context, redEnvelopes.getFHeadURL(), viewHolder.imicon);
                viewHolder.tvRedEnvelopesId.setText(redEnvelopes.getFuserName() + context.getString(R.string.de_red_package));
                viewHolder.tvMsgCotent.setVisibility(View.VISIBLE);
                // An empty message is replaced by the default greeting string. equals is called on
                // getFMsg, so the message must not be null.
                viewHolder.tvMsgCotent.setText(redEnvelopes.getFMsg().equals("") ? context.getString(R.string.ordinary_red_packet_messagemr) : redEnvelopes.getFMsg());
                // 1私聊 2群聊
                String id = redEnvelopes.getFuserID() + "";
                if (redEnvelopes.getPDestType() == 2) {
                    // Scans every recipient for the current user's entry, comparing ids as
                    // strings. If none matches, the money line and the state text keep their
                    // previous visibility. An empty amount means the user got no share, so the
                    // money line turns INVISIBLE, keeping its space, and the state text is hidden.
                    for (RedEnvelopesUnit item : items) {
                        if (item.getTuserID().equals(App.getCurrentUserId())) {
                            if (!item.getPAmount().equals("")) {
                                viewHolder.llMoney.setVisibility(View.VISIBLE);
                                viewHolder.tvMoney.setText(item.getPAmount());
                                viewHolder.tvCurrency.setText(item.getCoinName());
                                viewHolder.tvState.setVisibility(View.VISIBLE);
                                viewHolder.tvState.setText(context.getString(R.string.deposited_in_wallet));
                            } else {
                                viewHolder.llMoney.setVisibility(View.INVISIBLE);
                                viewHolder.tvState.setVisibility(View.GONE);
                            }
                        }
                    }
                    viewHolder.llHowMany.setVisibility(View.VISIBLE);
                    if (redEnvelopes.getPStatus() == 1) {
                        // The first format argument is the NumberUtils.subtract2 result of
                        // totalCount and remainCount, followed by the total count, the sent
                        // amount, the total amount and the coin name.
                        String reamin = NumberUtils.subtract2(redEnvelopes.getTotalCount(), redEnvelopes.getRemainCount());
                        viewHolder.tvHowMany.setText(context.getString(R.string.red_envelopes_total_receive_state,
                                reamin,
                                redEnvelopes.getTotalCount(),
                                redEnvelopes.getPsendAmount(),
                                redEnvelopes.getTotalAmount(),
                                redEnvelopes.getCoinName()));
                    } else if (redEnvelopes.getPStatus() == 2) {
                        // Statuses 2 and 3 show the same summary, built from total count, total
                        // amount and coin name. Only status 1 reports the claimed progress, and
                        // any other status leaves tvHowMany unchanged.
                        viewHolder.tvHowMany.setText(context.getString(R.string.red_envelopes_after_receiving_tips,
                                redEnvelopes.getTotalCount(),
                                redEnvelopes.getTotalAmount(),
                                redEnvelopes.getCoinName()));
                    } else if (redEnvelopes.getPStatus() == 3) {
                        viewHolder.tvHowMany.setText(context.getString(R.string.red_envelopes_after_receiving_tips,
                                redEnvelopes.getTotalCount(),
                                redEnvelopes.getTotalAmount(),
                                redEnvelopes.getCoinName()));
                    }

                    // The spell icon appears only for group type 1, the same type that enables the
                    // best-luck mark on content rows.
                    if (redEnvelopes.getPGroupType() == 1) {
                        viewHolder.ivSpell.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ivSpell.setVisibility(View.GONE);
                    }
                } else {
                    // id is the sender id turned into a String so it can be compared with
                    // App.getCurrentUserId(). The sender sees the packet's status, and the other side
                    // sees the full amount.
                    if (id.equals(App.getCurrentUserId())) {
                        // The sender of a private envelope is never shown an amount. Status 1
                        // shows the total with a waiting note, 2 shows the summary, and 3 shows
                        // the returned-to-wallet note. Any other status leaves the views
                        // unchanged.
                        if (redEnvelopes.getPStatus() == 1) {
                            viewHolder.llMoney.setVisibility(View.GONE);
                            viewHolder.llHowMany.setVisibility(View.GONE);
                            viewHolder.tvState.setVisibility(View.VISIBLE);
                            viewHolder.tvState.setText(context.getString(R.string.red_package_money) + redEnvelopes.getTotalAmount() + redEnvelopes.getCoinName() + context.getString(R.string.waiting_for_collection));
                        } else if (redEnvelopes.getPStatus() == 2) {
                            viewHolder.llMoney.setVisibility(View.INVISIBLE);
                            viewHolder.tvState.setVisibility(View.GONE);
                            viewHolder.llHowMany.setVisibility(View.VISIBLE);
                            viewHolder.tvHowMany.setText(context.getString(R.string.red_envelopes_after_receiving_tips,
                                    redEnvelopes.getTotalCount(),
                                    redEnvelopes.getTotalAmount(),
                                    redEnvelopes.getCoinName()));
                        } else if (redEnvelopes.getPStatus() == 3) {
                            viewHolder.llMoney.setVisibility(View.GONE);
                            viewHolder.llHowMany.setVisibility(View.GONE);
                            viewHolder.tvState.setVisibility(View.VISIBLE);
                            viewHolder.tvState.setText(context.getString(R.string.returned_wallet));
                        }
                    } else {
                        // The other side of a private envelope sees the total amount and coin with
                        // the deposited note, whatever the status.
                        viewHolder.llMoney.setVisibility(View.VISIBLE);
                        viewHolder.tvMoney.setText(redEnvelopes.getTotalAmount());
                        viewHolder.tvCurrency.setText(redEnvelopes.getCoinName());
                        viewHolder.llHowMany.setVisibility(View.GONE);
                        viewHolder.tvState.setVisibility(View.VISIBLE);
                        viewHolder.tvState.setText(context.getString(R.string.deposited_in_wallet));
                    }
                }
            }

        } else if (getItemViewType(position) == 1) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            // Shifted by one because position 0 is the header: with three items, positions 1 to 3
            // map to items 0 to 2.
            final RedEnvelopesUnit item = items.get(position - 1);

            String id = redEnvelopes.getFuserID() + "";
            // In a private chat, recipient rows are shown only to the sender. In a group, every
            // viewer sees them.
            if (redEnvelopes.getPDestType() == 1) {
                if (id.equals(App.getCurrentUserId())) {
                    viewHolder.llContent.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.llContent.setVisibility(View.GONE);
                }
            } else {
                viewHolder.llContent.setVisibility(View.VISIBLE);
            }
//            头像
            ImageLoaderUtils.loadCircleImage(context, item.getPHeadURL(), viewHolder.imicon);
//            名称
            viewHolder.tvNickname.setText(item.getPrecName());
//            时间
            Date date = new Date(Long.parseLong(item.getPendTime()));
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            viewHolder.tvTime.setText(sdf.format(date));
//            钱
            viewHolder.tvMoney.setText(item.getPAmount() + " " + item.getCoinName());
//            手气最佳
            if (redEnvelopes.getPStatus() == 2) {

                if (redEnvelopes.getPDestType() == 2 && redEnvelopes.getPGroupType() == 1) {
                    String maxId = redEnvelopes.getPMaxUID() + "";
                    if (item.getTuserID().equals(maxId)) {
                        viewHolder.llBestLuck.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.llBestLuck.setVisibility(View.GONE);
                    }
                }

            }
        } else {
            //尾部
            FOOTViewHolder footViewHolder = (FOOTViewHolder) holder;
            // Footer notices appear only for the envelope's sender. Status 1 shows the
            // uncollected_twenty_four_hour_return tip, status 3 the returned-to-wallet tip, and
            // status 2 or any other status hides the notice.
            if (null != redEnvelopes && redEnvelopes.getFuserID().equals(App.getCurrentUserId())) {
                //我发的
                if (redEnvelopes.getPStatus() == 1) {
                    footViewHolder.nocircle.setVisibility(View.VISIBLE);
                    footViewHolder.tvTips.setText(context.getString(R.string.uncollected_twenty_four_hour_return));
                } else if (redEnvelopes.getPStatus() == 2) {
                    footViewHolder.nocircle.setVisibility(View.GONE);
                } else if (redEnvelopes.getPStatus() == 3) {
                    footViewHolder.nocircle.setVisibility(View.VISIBLE);
                    footViewHolder.tvTips.setText(context.getString(R.string.unclaimed_already_return_wallet));
                } else {
                    footViewHolder.nocircle.setVisibility(View.GONE);
                }
            } else {
                footViewHolder.nocircle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only stores the envelope and makes no notify call, so the caller must refresh the list
     * before the new state shows.
     */
    public void setRedEnvelopes(RedEnvelopesState redEnvelopes) {
        this.redEnvelopes = redEnvelopes;
    }

    @Override
    public int getItemViewType(int position) {
        // With n items the count is n + 2: position 0 is the header, 1 to n are content rows and n
        // + 1 is the footer. With no items, position 1 is the footer, and the header check runs
        // first, so position 0 stays the header.
        if (position == 0) {
            return 0;
        } else if (position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 2;
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView imicon;
        TextView tvNickname;
        TextView tvTime;
        TextView tvMoney;
        LinearLayout llBestLuck;
        LinearLayout llContent;

        /**
         * Views are looked up once per holder and kept, so binding does not search the view tree
         * on every scroll.
         */
        public ContentViewHolder(View item) {
            super(item);
            imicon = (ImageView) item.findViewById(R.id.imicon);
            tvNickname = (TextView) item.findViewById(R.id.tvNickname);
            tvTime = (TextView) item.findViewById(R.id.tvTime);
            tvMoney = (TextView) item.findViewById(R.id.tvMoney);
            llBestLuck = (LinearLayout) item.findViewById(R.id.llBestLuck);
            llContent = (LinearLayout) item.findViewById(R.id.ll_content);


        }
    }


    public class FOOTViewHolder extends RecyclerView.ViewHolder {
        LinearLayout nocircle;
        TextView tvTips;

        /**
         * Holds the footer notice container and its text, looked up once from
         * adapter_red_envelopes_details_foot.
         */
        public FOOTViewHolder(View itemView) {
            super(itemView);
            nocircle = (LinearLayout) itemView.findViewById(R.id.nocircle);
            tvTips = (TextView) itemView.findViewById(R.id.tv_nocircle);
        }
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView imicon;
        TextView tvRedEnvelopesId;
        TextView tvMsgCotent;
        TextView tvHowMany;
        TextView tvMoney;
        TextView tvCurrency;
        TextView tvState;
        ImageView ivSpell;
        LinearLayout llHowMany;
        LinearLayout llMoney;

        /**
         * Looks up all header views once. The bind code then toggles llMoney, llHowMany and
         * tvState for each case instead of inflating different layouts.
         */
        public HeaderViewHolder(View item) {
            super(item);
            imicon = (ImageView) item.findViewById(R.id.imicon);
            tvRedEnvelopesId = (TextView) item.findViewById(R.id.tvRedEnvelopesId);
            tvMsgCotent = (TextView) item.findViewById(R.id.tvMsgCotent);
            tvHowMany = (TextView) item.findViewById(R.id.tvHowMany);
            tvMoney = (TextView) item.findViewById(R.id.tvMoney);
            tvCurrency = (TextView) item.findViewById(R.id.tvCurrency);
            tvState = (TextView) item.findViewById(R.id.tvState);
            ivSpell = ((ImageView) item.findViewById(R.id.ivSpell));
            llHowMany = ((LinearLayout) item.findViewById(R.id.llHowMany));
            llMoney = ((LinearLayout) item.findViewById(R.id.llMoney));
        }
    }
}
