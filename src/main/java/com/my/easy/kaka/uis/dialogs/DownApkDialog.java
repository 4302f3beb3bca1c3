/*
 * XPopup center popup that shows download progress: size text, percent text and a progress bar,
 * bound by ButterKnife in onCreate. Callers push values through setProgress, setNum and
 * setSizeText. The cancel button dismisses and notifies the CancelListener, while the miss button
 * only dismisses. setNum and setSizeText need the popup created first, whereas setProgress skips
 * the bar until it is bound.
 */
package com.my.easy.kaka.uis.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;
import com.my.easy.kaka.R;

public class DownApkDialog extends CenterPopupView {

    @BindView(R.id.tv_size)
    TextView mTvSize;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.update_cancel)
    TextView mUpdateCancel;
    @BindView(R.id.update_miss)
    TextView mUpdateMiss;
    private CancelListener cancelListener;
    /**
     * Last accepted value, kept within 0..100.
     */
    private int progress;

    public DownApkDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dailog_progress_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        findViewById(R.id.update_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener runs after dismiss and must be set before cancel is tapped.
                cancelListener.onCancel();
            }
        });
        findViewById(R.id.update_miss).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at 72% of the window width; for example, 1080 px gives 777.6, which
        // truncates to 777.
        return (int) (com.lxj.xpopup.util.XPopupUtils.getWindowWidth(getContext()) * .72f);//0.72
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * synchronized serializes concurrent callers on this instance.
     */
    public synchronized void setProgress(int progress) {

        // Negative values throw, and values above 100 are clamped; for example, 130 stores 100.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > 100) {
            progress = 100;
        }
        if (progress <= 100) {
            this.progress = progress;
            // Null until ButterKnife binds in onCreate; earlier calls only store the value.
            if (mProgressBar != null) {
                mProgressBar.setProgress(this.progress);
            }
        }
    }

    public void setNum(String num) {
        mTvProgress.setText(num);
    }

    public void setSizeText(String sizeText) {
        mTvSize.setText(sizeText);
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface CancelListener {
        void onCancel();
    }
}
