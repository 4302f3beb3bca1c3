/*
 * Static builders for two ready-made dialogs: a group-name input and a red-packet opener. Each
 * public show method stores the context and listener in static fields. A private builder then
 * inflates the layout, sizes it from the Activity display, wires its buttons, centers the window,
 * shows the dialog and records it in currentDialog. Because the context and listeners are shared
 * statics, each call replaces the previous call's values, and the context must be an Activity.
 */
package com.my.easy.kaka.uis.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.view.image.CircleImageView;

public class DialogFactory {

    /**
     * The dialog built last.
     */
    public static Dialog currentDialog;
    /**
     * Context from the latest show call; both builders read it for inflation and display size and
     * cast it to Activity.
     */
    private static Context mContext;

    /**
     * The ok handler reads this field at click time, not at build time, so a later
     * showCreateGroupDialog call redirects an earlier dialog's results.
     */
    private static GroupCreateListener groupCreateListener;


    public static Dialog showCreateGroupDialog(Context context, GroupCreateListener listener) {
        mContext = context;
        groupCreateListener = listener;
        return buildCreateGroupDialog();
    }

    private static Dialog buildCreateGroupDialog() {
        currentDialog = new Dialog(mContext, R.style.MMThem_DataSheet);
        // Local final copy, so the click handlers dismiss this dialog even after a later build
        // reassigns currentDialog.
        final Dialog dialog = currentDialog;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.dialog_creat_group, null);
        int width = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay().getWidth();
        // The minimum width is five sixths of the screen; for example, 1080 px gives 900 px.
        layout.setMinimumWidth(width * 5 / 6);
        final EditText editTextCreat = (EditText) layout
                .findViewById(R.id.edit_creat_name);
        TextView ok = (TextView) layout.findViewById(R.id.ok);
        TextView cancle = (TextView) layout.findViewById(R.id.cancle);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String operator = editTextCreat.getText().toString().trim();
                // trim turns whitespace-only input such as "  " into an empty string, which takes
                // the code 1 branch.
                if (operator != null && !"".equals(operator)) {
                    // On code 0 the dialog closes before the listener is told; on code 1 it stays
                    // open so the user can type again.
                    dialog.dismiss();

                    if (groupCreateListener != null) {
                        groupCreateListener.onResult(0, operator);
                    }
                } else {
                    if (groupCreateListener != null) {
                        groupCreateListener.onResult(1, operator);
                    }
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams params = currentDialog.getWindow()
                .getAttributes();
        params.x = 0;
        params.y = 0;
        params.gravity = Gravity.CENTER;
        // Pushes centered gravity and zero offsets to the window before the content is set and the
        // dialog is shown.
        currentDialog.onWindowAttributesChanged(params);
        currentDialog.setContentView(layout);
        currentDialog.show();
        return currentDialog;
    }

    /**
     * code is 0 with the trimmed name on success, and 1 with an empty string when nothing usable
     * was typed.
     */
    public interface GroupCreateListener {
        public void onResult(int code, String result);
    }


    //红包


    private static RedPacketOpenListener redPacketListener;


    public static Dialog showRedPacketDialog(Context context, String headUrl, String userName,
                                             String remark, String redPacketType, RedPacketOpenListener
                                                     redPacketListener) {
        mContext = context;
        // Qualified with the class name because the parameter shadows the static field.
        DialogFactory.redPacketListener = redPacketListener;
        return buildRedPacketDialog(headUrl, userName, remark, redPacketType);
    }

    private static Dialog buildRedPacketDialog(String headUrl, String
            userName, String remark, String redPacketType) {
        currentDialog = new Dialog(mContext, R.style.MMThem_DataSheet);
        final Dialog dialog = currentDialog;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.dialog_red_packet_kai, null);
        // Two thirds of the width and half the height; for example, a 1080x1920 display gives
        // minimums of 720x960.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() * 2
                / 3;
        int height = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight() * 1
                / 2;
        layout.setMinimumWidth(width);
        layout.setMinimumHeight(height);
        layout.findViewById(R.id.clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        CircleImageView userHeadView = (CircleImageView) layout.findViewById(R.id.user_head);
        ImageLoaderUtils.loadPortrait(mContext, headUrl, userHeadView);
        TextView userNameView = (TextView) layout.findViewById(R.id.user_name);

        userNameView.setText(userName);
        TextView redType = (TextView) layout.findViewById(R.id.red_type);
        // Types "1" and "2" show the same string resource. "3" shows a fixed greeting in white and
        // hides the sender name. Any other value, or null, keeps the layout's default text.
        if (redPacketType != null) {
            if ("1".equals(redPacketType)) {
                redType.setText(R.string.send_a_red_package);
            } else if ("2".equals(redPacketType)) {
                redType.setText(R.string.send_a_red_package);
            } else if ("3".equals(redPacketType)) {
                redType.setText("恭喜您获得一个新人红包");
                redType.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                userNameView.setVisibility(View.INVISIBLE);
            }
        }
        TextView beizhu = (TextView) layout.findViewById(R.id.red_beizhu);
        beizhu.setText(remark);
        final ImageView openView = (ImageView) layout.findViewById(R.id.red_open);
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the open image to the listener, which takes care of what happens next;
                // like the group listener, this field is read at click time.
                redPacketListener.onOpenClick(openView);
            }
        });
        WindowManager.LayoutParams params = currentDialog.getWindow()
                .getAttributes();
        params.x = 0;
        params.y = 0;
        params.gravity = Gravity.CENTER;
        currentDialog.onWindowAttributesChanged(params);
        currentDialog.setContentView(layout);
        currentDialog.show();
        // Set after show, so back press cannot close it; only the clean view or the caller can
        // dismiss it.
        currentDialog.setCancelable(false);
        return currentDialog;
    }

    public interface RedPacketOpenListener {
        public void onOpenClick(ImageView openView);
    }
}
