/*
 * Shows a centered confirm dialog on XPopup's CenterPopupView with a title, content text, cancel
 * and OK buttons, and optionally an image and a list of avatars. Both buttons go through click,
 * which dismisses the dialog and then calls the DialogCallback if one was set. The static listMode
 * picks the layout and decides whether the image and list views are wired up, so it must be set
 * before the constructor runs, and it applies to every dialog made after that. The list setters
 * turn contacts, groups or messages into CountrySortModel rows for SelectTopAdapter.
 */
package com.my.easy.kaka.uis.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.MessageEntivity;
import com.my.easy.kaka.uis.adapters.SelectTopAdapter;
import com.my.easy.kaka.uis.widgets.sidebar.CountrySortModel;
import com.my.easy.kaka.uis.widgets.sidebar.GroupSortModel;
import com.my.wallet.util.NumberUtils;
import com.yuyh.library.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class CommontCenterDialog extends CenterPopupView {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.line_view)
    View mLineView;
    @BindView(R.id.tv_ok)
    TextView mTvOk;

    /**
     * Optional; when null the buttons only dismiss the dialog.
     */
    private DialogCallback callback;
    private String titleText;
    private String contentText;
    private SelectTopAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView imgView;

    /**
     * Loaded into the image view only in list mode, where it also hides the content text.
     */
    private String imageUrl;
    // 1 uses the layout with the image list
    public static int listMode = 0;

    /**
     * Dismisses before notifying, so the callback runs after dismiss has been requested;
     * ButterKnife registers this method for both ids.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void click(View view){
        int id = view.getId();
        if(id == R.id.tv_cancel){
            dismiss();
            if(callback != null)
                callback.cancel();
        } else if(id == R.id.tv_ok){
            dismiss();
            if(callback != null)
                callback.confirm();
        }
    }

    public CommontCenterDialog(@NonNull Context context,String titleText,String contentText) {
        super(context);
        this.titleText = titleText;
        this.contentText = contentText;
        ButterKnife.bind(this);
        initViews();
    }

    public CommontCenterDialog(@NonNull Context context, String titleText, String contentText, String imageUrl) {
        super( context );
        this.titleText = titleText;
        this.contentText = contentText;
        this.imageUrl = imageUrl;
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected int getImplLayoutId() {
        // Static, so one value drives every instance: 1 picks the layout with the list, any other
        // value the plain one.
        if (listMode == 1)
            return R.layout.dialog_mydialog_rcv;
        else
            return R.layout.dialog_mydialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at 72% of the value from com.lxj.xpopup.util.XPopupUtils.getWindowWidth. For example, 1080 gives
        // (int) 777.6 = 777.
        return (int) (com.lxj.xpopup.util.XPopupUtils.getWindowWidth(getContext()) * .72f);
    }

    private void initViews(){
        // An empty title hides the title view entirely, while empty content leaves the layout's
        // default text in place.
        if(NumberUtils.isEmpty(titleText))
            mTvTitle.setVisibility(GONE);
        else
            mTvTitle.setText(titleText);
        if(!NumberUtils.isEmpty(contentText))
            mTvContent.setText(contentText);

        // recyclerView and adapter are created only here, so setImgData, setGroupImgData and
        // setMessageData need listMode 1 at construction.
        if (listMode == 1){
            recyclerView = findViewById( R.id.rcv_img );
            imgView = findViewById(R.id.iv_img);
            // With an image URL the image replaces the content text; without one the content text
            // stays visible.
            if (!NumberUtils.isEmpty(imageUrl)) {
                imgView.setVisibility(VISIBLE);
                mTvContent.setVisibility(GONE);
                ImageLoaderUtils.loadImage(getContext(),imageUrl,imgView);
            }
            adapter = new SelectTopAdapter();
            recyclerView.setAdapter( adapter );
        }
    }

    public void setCancelText(String cancelText){
        if(!NumberUtils.isEmpty(cancelText))
            mTvCancel.setText(cancelText);
    }

    public void setCancelTextColor(int color){
        // A color of 0 is ignored, so fully transparent black cannot be applied through this
        // setter; setConfirmTextColor follows the same rule.
        if(color != 0)
            mTvCancel.setTextColor(color);
    }

    public void setConfirmText(String confirmText){
        if(!NumberUtils.isEmpty(confirmText))
            mTvOk.setText(confirmText);
    }

    public void setConfirmTextColor(int color){
        if(color != 0)
            mTvOk.setTextColor(color);
    }

    /**
     * Leaves OK as the only visible button.
     */
    public void hideCancelAndLine(){
        mTvCancel.setVisibility(GONE);
        mLineView.setVisibility(GONE);
    }

    public void setContentMargin(int margin){
        // The cast needs tvContent's parent to be a LinearLayout; setting the params again makes
        // the new side margins take effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mTvContent.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        mTvContent.setLayoutParams(params);
    }

    public void setImgData(List<CountrySortModel> list){
        // Example: one contact gives a single-column list with names shown; three give a 5-column
        // grid with names hidden. An empty list also takes the grid branch.
        if (list.size() == 1){
            recyclerView.setLayoutManager( new LinearLayoutManager( getContext() ));
            adapter.setNameVisible( true );
        } else {
            recyclerView.setLayoutManager( new GridLayoutManager( getContext(), 5 ) );
            adapter.setNameVisible( false );
        }
        adapter.setNewData( list );
    }

    /**
     * Group entries become CountrySortModel rows carrying name, avatar URL and id, with an empty
     * second constructor argument; unlike setImgData, names stay visible whatever the count.
     */
    public void setGroupImgData(List<GroupSortModel> list){
        List<CountrySortModel> data = new ArrayList<>(  );
        if (list.size() == 1){
            recyclerView.setLayoutManager( new LinearLayoutManager( getContext() ));
        } else {
            recyclerView.setLayoutManager( new GridLayoutManager( getContext(), 5 ) );
        }
        for (GroupSortModel groupSortModel : list){
            CountrySortModel countrySortModel = new CountrySortModel( groupSortModel.getName(), "" );
            countrySortModel.setHeadUrl( groupSortModel.getHeadUrl() );
            countrySortModel.setId( groupSortModel.getId() );
            data.add( countrySortModel );
        }
        adapter.setNameVisible( true );
        adapter.setNewData( data );
    }

    /**
     * Each message becomes one row, always in a single column with names shown.
     */
    public void setMessageData(List<MessageEntivity> list){
        List<CountrySortModel> data = new ArrayList<>(  );
        recyclerView.setLayoutManager( new LinearLayoutManager( getContext() ));
        adapter.setNameVisible( true );

        for (MessageEntivity messageEntivity : list){
            CountrySortModel countrySortModel;
            // fromType 1 labels the row with the sender's nick, any other value with the group
            // name; avatar and id come from the message either way.
            if (messageEntivity.getFromType() == 1){
                countrySortModel = new CountrySortModel( messageEntivity.getNick(), "" );
            } else {
                countrySortModel = new CountrySortModel( messageEntivity.getGroupname(), "" );
            }
            countrySortModel.setHeadUrl(messageEntivity.getImgUrl());
            countrySortModel.setId( messageEntivity.getFromid() );
            data.add( countrySortModel );
        }

        adapter.setNewData( data );
    }

    public void setCallback(DialogCallback callback){
        this.callback = callback;
    }

    public interface DialogCallback{
        void cancel();
        void confirm();
    }
}
