/*
 * XPopup bottom sheet listing menu rows built from string resource ids in titles and optional
 * drawable ids in icons, with an optional title bar and a cancel button. onCreate wires cancel,
 * attaches a BottomDialogAdapter to the RecyclerView and fills it from the arrays. A row tap
 * reports its position to the ClickCallback and then dismisses, so the callback must be set before
 * any row is tapped.
 */
package com.my.easy.kaka.uis.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.my.easy.kaka.R;
import com.yuyh.library.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class PersonBottomDialog extends BottomPopupView {
    @BindView(R.id.rcvMeum)
    RecyclerView mRcvMeum;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.line)
    View line;
    private BottomDialogAdapter adapter;
    /**
     * Resource ids for row text; the one-argument constructor passes an empty array, which gives
     * an empty list.
     */
    private int[] titles;
    /**
     * Optional. When non-null and non-empty it must hold at least as many entries as titles, since
     * initData indexes it by title position.
     */
    private int[] icons;
    private ClickCallback clickCallback;

    public PersonBottomDialog(@NonNull Context context) {
        this(context, new int[0], null);
    }

    public PersonBottomDialog(@NonNull Context context, int[] titles, int[] icons) {
        super(context);
        ButterKnife.bind(this);
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dailog_person_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvCancel.setOnClickListener((view) -> this.onCancelClicked(view));
        initRecycler();
        initData();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void initRecycler() {
        mRcvMeum.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BottomDialogAdapter();
        mRcvMeum.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, i) -> this.onItemClicked(adapter, view, i));
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int i) {
        // The position is the row index, which matches the index into titles; for example, the
        // second row reports 1. The callback runs before dismiss.
        clickCallback.click(i);
        dismiss();
    }

    private void initData() {
        List<MenuItem2> list = new ArrayList<>();
        if (titles.length > 0) {
            for (int i = 0; i < titles.length; i++) {
                MenuItem2 menuItem = new MenuItem2(titles[i]);
                list.add(menuItem);
            }
        }
        // When icons are present, the title-only list is discarded and rebuilt, pairing titles[i]
        // with icons[i].
        if (icons != null && icons.length > 0) {
            list.clear();
            for (int i = 0; i < titles.length; i++) {
                MenuItem2 menuItem = new MenuItem2(titles[i], icons[i]);
                list.add(menuItem);
            }
        }
        adapter.setNewData(list);
    }

    /**
     * An empty string leaves the title and divider at their layout visibility; a non-empty one
     * shows both.
     */
    public void setTitle(String str) {
        if (!StringUtils2.isEmpty(str)) {
            tv_title.setText(str);
            line.setVisibility(VISIBLE);
            tv_title.setVisibility(VISIBLE);
        }
    }

    public class BottomDialogAdapter extends BaseQuickAdapter<MenuItem2, BaseViewHolder> {

        public BottomDialogAdapter() {
            super(R.layout.item_bottom_dialog);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MenuItem2 menuItem2) {
            bindItem(baseViewHolder, menuItem2);
        }


        protected void bindItem(BaseViewHolder holder, MenuItem2 item) {
            holder.setText(R.id.tv_title, item.title);
            // Title-only rows keep icon 0, which goes to setImageResource unchanged.
            holder.setImageResource(R.id.iv_icon, item.icon);
        }
    }

    public interface ClickCallback {
        void click(int position);
    }

    public class MenuItem2 {
        /**
         * String resource id, passed to setText as a resource rather than as text.
         */
        private int title;
        private int icon;

        public MenuItem2(int title) {
            this.title = title;
        }

        public MenuItem2(int title, int icon) {
            this.title = title;
            this.icon = icon;
        }
    }

    public void setClickCallBack(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }
}
