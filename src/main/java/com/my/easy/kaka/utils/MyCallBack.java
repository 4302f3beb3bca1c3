/*
 * An ItemTouchHelper callback for an image list: dragging reorders the shared list, and dropping
 * an image near the bottom of the RecyclerView deletes it. The images list, adapter and ok view
 * belong to the caller and are changed here. The callbacks run in order: onSelectedChanged reports
 * dragging, onChildDraw tracks the delete zone, and getAnimationDuration sets removeOnRelease when
 * the drop animation starts. The next onChildDraw inside the zone then removes the item, and
 * clearView resets all state. The last list entry is never moved.
 */
package com.my.easy.kaka.utils;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.my.easy.kaka.uis.adapters.PostArticleImgAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 自定义回调处理拖动删除图片
 */
public class MyCallBack extends ItemTouchHelper.Callback {

    private List<String> images;
    private PostArticleImgAdapter adapter;
    private DragStateListener dragStateListener;
    /**
     * True between the drop animation starting and initData running; while it is true, a frame
     * drawn inside the delete zone removes the item.
     */
    private boolean removeOnRelease;
    private int dragFlags;
    private int swipeFlags;
    private TextView ok;

    public MyCallBack(List<String> images, PostArticleImgAdapter adapter, DragStateListener dragStateListener, TextView ok) {
        this.images = images;
        this.adapter = adapter;
        this.dragStateListener = dragStateListener;
        this.ok=ok;
    }

    /**
     * 返回拖拽和滑动的方向，瀑布流布局时允许任意方向拖动
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Flags are set only for a StaggeredGridLayoutManager; other layout managers get the field
        // values as they stand, which are 0, meaning no movement, until a staggered grid has been
        // seen.
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            //拖动时四个方向都拦截的flag，意思是：允许任意方向拖动
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            //执行删除的滑动方向，为0表示不让执行滑动删除
            swipeFlags = 0;
        }
        Log.i("info","adapterPosition==="+viewHolder.getAdapterPosition());
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 当item 被拖拽时 回调 改变数据源位置、并刷新adapter
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int sourcePosition = source.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();

        //最后一项不参与移动
        if (targetPosition==images.size()-1 || (images.size()-1)==sourcePosition){
            // If either end is the last entry, the list stays unchanged but true is still
            // returned. For example, with 4 images, dragging to or from index 3 does nothing.
            return true;
        }

        // Adjacent swaps shift every item between the two positions by one. For example, source 0
        // and target 2 give swap(0,1) then swap(1,2), so the item at 0 ends at 2 and items 1 and 2
        // move up.
        if (sourcePosition < targetPosition) {
            for (int i = sourcePosition; i < targetPosition; i++) {
                Collections.swap(images, i, i + 1);
            }
        } else {
            for (int i = sourcePosition; i > targetPosition; i--) {
                Collections.swap(images, i, i - 1);
            }
        }
        adapter.notifyItemMoved(sourcePosition, targetPosition);
        return true;
    }

    /**
     * 当item的拖拽/侧滑 删除 完成时 回调 动画结束后 刷新 adapter
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // A full refresh after the drag ends keeps the adapter in line with the list after the
        // swaps or removal; initData then clears the listener flags and removeOnRelease.
        adapter.notifyDataSetChanged();
        initData();
    }

    private void initData() {
        if (dragStateListener != null) {
            dragStateListener.setInDeleteZone(false);
            dragStateListener.setDragging(false);
        }
        removeOnRelease = false;
    }

    /**
     * 当Item 侧滑或者拖动时会被回调
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Without a listener, the method returns before super.onChildDraw. Below it, the item is
        // in the delete zone when dY reaches the RecyclerView height minus the item's bottom minus
        // 50dp; with height 1000px, bottom 300px and 50dp as 150px, that means dY >= 550.
        if (dragStateListener == null) return;
        // 如果拖动到屏幕底部设置可以删除
        if (dY >= recyclerView.getHeight() - viewHolder.itemView.getBottom() - com.yuyh.library.utils.ScreenUtils.dpToPx(50.0F)) {
            dragStateListener.setInDeleteZone(true);
            // 释放的时候移除Item
            if (removeOnRelease) {
                // 设置不显示
                viewHolder.itemView.setVisibility(View.INVISIBLE);
                // The view is hidden first, then the list and adapter are updated at the same
                // adapter position so their indices stay in step.
                images.remove(viewHolder.getAdapterPosition());
                adapter.notifyItemRemoved(viewHolder.getAdapterPosition());

                // ok is enabled only while more than one entry remains.
                if (images.size()>1){
                    ok.setAlpha(1f);
                    ok.setEnabled(true);
                }else {
                    ok.setAlpha(0.5f);
                    ok.setEnabled(false);
                }

                // 重置控件
                initData();
                // Returning early skips super.onChildDraw, so the removed view is not translated
                // again.
                return;
            }
        } else {
            // A hidden view outside the zone belongs to an item already removed, so dragging is
            // reported as over.
            if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                dragStateListener.setDragging(false);
            }
            dragStateListener.setInDeleteZone(false);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long press does not start a drag; a drag begins only when something calls startDrag on
        // the ItemTouchHelper.
        return false;
    }

    /**
     * Left empty because swipeFlags is 0, so swipe never fires.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            if (dragStateListener != null) {
                dragStateListener.setDragging(true);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // Queried when the dragged view is released and its settle animation starts; this marks
        // the moment a delete-zone drop should remove the item.
        removeOnRelease = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    //拖动状态回调
    public interface DragStateListener {
        void setInDeleteZone(boolean inDeleteZone);
        void setDragging(boolean dragging);
    }

}
