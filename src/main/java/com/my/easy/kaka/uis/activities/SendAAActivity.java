/*
 * Lets the current user set up a split bill from a head count, a total amount and an optional
 * note, and hands these back to the calling screen. Two text watchers, one on each number field,
 * run the same check through isSplittable. They update the per-person preview labels and the
 * perPersonAmount field, and turn the confirm button on or off. On confirm, onViewClicked puts the
 * trimmed field texts, the note and the last computed share into a result intent and finishes. The
 * button starts disabled, so perPersonAmount is sent only after a watcher has computed it from
 * valid input.
 */
package com.my.easy.kaka.uis.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.view.image.CircleImageView;

import java.math.BigDecimal;

import mabeijianxi.camera.util.StringUtils;

public class SendAAActivity extends BaseSwipeBackActivity {

    @BindView(R.id.pre_v_back)
    LinearLayout preVBack;
    @BindView(R.id.img_icon)
    CircleImageView imgIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_discribe)
    TextView tvDiscribe;
    @BindView(R.id.ed_nums)
    EditText edNums;
    @BindView(R.id.ed_money)
    EditText edMoney;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.sure_bt)
    Button sureBt;
    @BindView(R.id.tv_amtmoney)
    TextView tvAmtMoney;
    @BindView(R.id.tv_amtnums)
    TextView tvAmtNums;
    private String numsText;
    private String moneyText;
    /**
     * Per-person share, rounded up to cents by the watchers and sent back as the "amt" extra.
     * Invalid input clears the labels but leaves this field unchanged; the disabled button keeps
     * that stale value from being sent.
     */
    private double perPersonAmount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_aa;
    }

    @Override
    protected String getTitleText() {
        return "发起AA收款";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Loads the signed-in user's head image into the round avatar view.
        ImageLoaderUtils.loadRoundedPortrait(this, ChatHelper.getCurrentUser().getHeadUrl(), imgIcon);

        numsText = edNums.getText().toString().trim();
        moneyText = edMoney.getText().toString().trim();

        // The button stays disabled until a watcher sees both fields hold numbers and a nonzero count.
        sureBt.setEnabled(false);
        edNums.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Takes the new count from the edited text and the amount from the other field, so
                // a change in either field recomputes from both current values.
                String numStr = s.toString();
                String monyStr = edMoney.getText().toString().trim();
                // An empty, non-numeric or zero-count input resets the preview and greys out the
                // button.
                if (StringUtils.isEmpty(numStr) || StringUtils.isEmpty(monyStr) || !isSplittable(numStr, monyStr)) {
                    tvAmtNums.setText("");
                    tvAmtMoney.setText("");
                    sureBt.setEnabled(false);
                    sureBt.setBackgroundResource(R.drawable.shape_sure_bt_false);
                } else {
                    double monyVa = Double.parseDouble(monyStr);
                    double number = Double.parseDouble(numStr);
                    // Divides to two decimals and rounds away from zero, so the shares never add
                    // up to less than the amount: 10 split 3 ways is 3.333…, which becomes 3.34,
                    // and 3 × 3.34 = 10.02.
                    BigDecimal bdp = BigDecimal.valueOf(monyVa).divide(BigDecimal.valueOf(number), 2, BigDecimal.ROUND_UP);
                    perPersonAmount = bdp.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    // The label counts the people other than the sender: a count of 3 shows 2
                    // others.
                    tvAmtNums.setText("向其他" + (Integer.parseInt(numStr) - 1) + "人，每人收");
                    tvAmtMoney.setText(perPersonAmount + "元");

                    sureBt.setEnabled(true);
                    sureBt.setBackgroundResource(R.drawable.selector_sure_bt);
                }
            }
        });
        edMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String monyStr = s.toString();
                String numStr = edNums.getText().toString().trim();
                if (StringUtils.isEmpty(numStr) || StringUtils.isEmpty(monyStr) || !isSplittable(numStr, monyStr)) {
                    tvAmtNums.setText("");
                    tvAmtMoney.setText("");
                    sureBt.setEnabled(false);
                    sureBt.setBackgroundResource(R.drawable.shape_sure_bt_false);
                } else {
                    double number = Double.parseDouble(numStr);
                    double monyVa = Double.parseDouble(monyStr);
                    BigDecimal bdp = BigDecimal.valueOf(monyVa).divide(BigDecimal.valueOf(number), 2, BigDecimal.ROUND_UP);
                    perPersonAmount = bdp.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    tvAmtNums.setText("向其他" + (Integer.parseInt(numStr) - 1) + "人，每人收");
                    tvAmtMoney.setText(perPersonAmount + "元");

                    sureBt.setEnabled(true);
                    sureBt.setBackgroundResource(R.drawable.selector_sure_bt);
                }
            }
        });
    }

    /**
     * Accepts the pair only if both texts parse as numbers and the count is not zero, so the
     * division in the watchers never gets a zero divisor. A parse failure returns false instead of
     * throwing.
     */
    private static boolean isSplittable(String numStr, String monyStr) {
        try {
            Double.parseDouble(monyStr);
            return Double.parseDouble(numStr) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Handles clicks on the bound views.
     */
    @OnClick({R.id.pre_v_back, R.id.sure_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.sure_bt:
                // A blank note falls back to a fixed greeting, so the result always carries a
                // description.
                String content = edContent.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    content = "有福同享，有难同当～";
                }
                // All extras are strings. "nums" and "money" are the trimmed field texts, and
                // "amt" is the double's string form, for example "3.34".
                Intent intent = new Intent();
                intent.putExtra("nums", edNums.getText().toString().trim());
                intent.putExtra("money", edMoney.getText().toString().trim());
                intent.putExtra("discrible", content);
                intent.putExtra("amt", perPersonAmount + "");
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
