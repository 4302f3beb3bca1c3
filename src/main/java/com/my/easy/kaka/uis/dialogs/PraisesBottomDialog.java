/*
 * XPopup bottom sheet listing who praised a feed item. The constructor binds the RecyclerView and
 * attaches a PraisesBottomAdapter; setData reverses the list from ChatHelper.deepCopyList and
 * hands it to the adapter. Each row shows the user name, a relative time parsed from createTime,
 * and a portrait loaded through ImageLoaderUtils.
 */
package com.my.easy.kaka.uis.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.FeedPraisesEntity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.TimeFormatter;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.util.Collections;
import java.util.List;

public class PraisesBottomDialog extends BottomPopupView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Public so callers can reach the adapter; setData replaces its list.
     */
    public PraisesBottomAdapter adapter;
    List<FeedPraisesEntity> praises;

    public PraisesBottomDialog(@NonNull Context context) {
        super(context);
        ButterKnife.bind(this);
        recyclerView.getLayoutManager();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PraisesBottomAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bottom_praises;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    public void setData(List<FeedPraisesEntity> data) {
        // The list returned here is reversed in place, so its last entry becomes the first row;
        // for example, [a, b, c] shows c, b, a.
        praises = ChatHelper.deepCopyList(data);
        Collections.reverse(praises);
        adapter.setNewData(praises);
    }

    public class PraisesBottomAdapter extends BaseQuickAdapter<FeedPraisesEntity, BaseViewHolder> {

        public PraisesBottomAdapter() {
            super(R.layout.item_feed_praises_dialog);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, FeedPraisesEntity feedPraisesEntity) {
            bindItem(baseViewHolder, feedPraisesEntity);
        }

        protected void bindItem(BaseViewHolder holder, FeedPraisesEntity entity) {
            holder.setText(R.id.tv_name, entity.getUserName()).setText(R.id.tv_time,
                    TimeFormatter.formatRelativeTime(Long.parseLong(entity.getCreateTime())));
            ImageLoaderUtils.loadPortrait(mContext, entity.getUserHeadUrl(), (ImageView) holder.getView(R.id.iv_head));
        }
    }
}
