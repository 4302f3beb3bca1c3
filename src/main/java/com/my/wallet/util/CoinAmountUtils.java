/*
 * Static helpers for coin amounts: range checks against per-transaction limits, per-coin decimal
 * precision, truncation to that precision, and conversion by a rate. setCoinList stores the coin
 * table and raises the shared maxPrecision. getPrecision looks coins up in that table and falls
 * back to maxPrecision, and truncateToPrecision builds on getPrecision. State lives in static
 * fields, so setCoinList must run before lookups give per-coin values; before that every coin gets
 * maxPrecision, which starts at 0. getLimitTips and formatAmount call NumberUtils for comparisons
 * and multiplication.
 */
package com.my.wallet.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.my.easy.kaka.R;
import com.my.wallet.entity.EnumTypeEntity;
import com.my.wallet.entity.TransactionLimit;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class CoinAmountUtils {
    /**
     * Largest precision seen across all setCoinList calls; it is only ever raised, never reset, so
     * a later list with smaller precisions keeps the old maximum.
     */
    public static int maxPrecision;
    private static List<EnumTypeEntity> coinList;

    /**
     * 根据交易类型的限制金额，获取提示文案；金额在范围内时返回空字符串
     */
    public static String getLimitTips(Context context, String balance, String type, String unit, TransactionLimit limit) {
        // Null or empty balance, zero and unparsable text all return the input-exception message.
        // A listed type returns a min or max message when the amount falls outside its range. An
        // amount within range, or an unlisted type, returns an empty string.
        if (balance != null && !TextUtils.isEmpty(balance)) {
            String trimmed = balance.trim();
            try {
                BigDecimal bigDecimal = new BigDecimal(trimmed);
                // compareTo ignores scale, so both "0" and "0.00" (scale 2) count as zero and
                // are reported as invalid input.
                if (bigDecimal.compareTo(BigDecimal.ZERO) != 0) {
                    // type must be non-null, as switching on a null String throws
                    // NullPointerException; limit must be non-null for any of the listed types.
                    switch (type) {
                        case "TRANSFER":
                            String minMoney = limit.getTransferBtcMin();
                            String maxMoney = limit.getTransferBtcMax();

                            // A null bound is skipped, and both bounds are inclusive: with min
                            // "0.01" and max "1", "0.005" gives the min message, "1" passes and
                            // "1.5" gives the max message.
                            if (minMoney != null && !NumberUtils.greaterThanOrEqual(trimmed, minMoney))
                                return context.getString(R.string.single_bi_transaction_limit_min, context.getString(R.string.chat_bottom_tran), minMoney, unit);

                            if (maxMoney != null && NumberUtils.greaterThan(trimmed, maxMoney))
                                return context.getString(R.string.single_bi_transaction_limit_max, context.getString(R.string.chat_bottom_tran), maxMoney, unit);
                            break;
                        // Red packets use the single_ge message strings while the other types use
                        // single_bi ones.
                        case "REDPACKAGE":
                            String r_minMoney = limit.getRedBtcMin();
                            String r_maxMoney = limit.getRedBtcMax();

                            if (r_minMoney != null && !NumberUtils.greaterThanOrEqual(trimmed, r_minMoney))
                                return context.getString(R.string.single_ge_transaction_limit_min, context.getString(R.string.red_package), r_minMoney, unit);

                            if (r_maxMoney != null && NumberUtils.greaterThan(trimmed, r_maxMoney))
                                return context.getString(R.string.single_ge_transaction_limit_max, context.getString(R.string.red_package), r_maxMoney, unit);
                            break;
                        case "EXCHANGE":
                            String c_minMoney = limit.getContractBtcMin();
                            String c_maxMoney = limit.getContractBtcMax();

                            if (c_minMoney != null && !NumberUtils.greaterThanOrEqual(trimmed, c_minMoney))
                                return context.getString(R.string.single_bi_transaction_limit_min, context.getString(R.string.mutual_exchange), c_minMoney, unit);

                            if (c_maxMoney != null && NumberUtils.greaterThan(trimmed, c_maxMoney))
                                return context.getString(R.string.single_bi_transaction_limit_max, context.getString(R.string.mutual_exchange), c_maxMoney, unit);

                            break;
                        case "RECHARGE":
                            String p_minMoney = limit.getRechargeBtcMin();
                            String p_maxMoney = limit.getRechargeBtcMax();

                            if (p_minMoney != null && !NumberUtils.greaterThanOrEqual(trimmed, p_minMoney))
                                return context.getString(R.string.single_bi_transaction_limit_min, context.getString(R.string.recharge), p_minMoney, unit);

                            if (p_maxMoney != null && NumberUtils.greaterThan(trimmed, p_maxMoney))
                                return context.getString(R.string.single_bi_transaction_limit_max, context.getString(R.string.recharge), p_maxMoney, unit);

                            break;
                        case "WITHDRAW":
                            String w_minMoney = limit.getWithDrawBtcMin();
                            String w_maxMoney = limit.getWithDrawBtcMax();

                            if (w_minMoney != null && !NumberUtils.greaterThanOrEqual(trimmed, w_minMoney))
                            return context.getString(R.string.single_bi_transaction_limit_min, context.getString(R.string.block_withdraw), w_minMoney, unit);

                            if (w_maxMoney != null && NumberUtils.greaterThan(trimmed, w_maxMoney))
                            return context.getString(R.string.single_bi_transaction_limit_max, context.getString(R.string.block_withdraw), w_maxMoney, unit);

                            break;
                        // Unlisted types skip the range checks and report no problem.
                        default:
                            return "";
                    }
                } else {
                    Log.e("okhttp", "getLimitTips:传入金额格式化异常");
                    return context.getString(R.string.input_money_exception);
                }
            } catch (NumberFormatException exception) {

                // NumberUtils also parses the limit strings, so a malformed limit lands here too
                // and is reported as bad input.
                Log.e("okhttp", "getLimitTips:传入金额格式化异常");
                return context.getString(R.string.input_money_exception);
            }

        } else {
            Log.e("okhttp", "getLimitTips:传入金额不能为null");
            return context.getString(R.string.input_money_exception);
        }
        return "";
    }

    /**
     * 保存币种列表，并更新最大精度
     */
    public static void setCoinList(List<EnumTypeEntity> list) {
        // list must be non-null and each coinPrecision must parse as an int, since
        // updateMaxPrecision iterates it immediately; the list is stored by reference.
        coinList = list;
        //保存最大精度
        updateMaxPrecision();
    }

    private static void updateMaxPrecision() {
        for (EnumTypeEntity entity : coinList) {
            int value = Integer.parseInt(entity.getCoinPrecision());
            if (value > maxPrecision) {
                maxPrecision = value;
            }
        }
    }

    /**
     * 获取币种的精度，找不到时返回最大精度
     */
    public static int getPrecision(String coinName) {
        if (coinName != null && !TextUtils.isEmpty(coinName)) {
            if (coinList != null) {
                for (EnumTypeEntity entity : coinList) {
                    if (TextUtils.equals(coinName, entity.getCoinName())) {
                        // The first entry whose name matches exactly wins; a duplicate name later
                        // in the list is never reached.
                        return Integer.parseInt(entity.getCoinPrecision());
                    }
                }
            }
        } else {
            return maxPrecision;
        }
        // Reached when no entry matches or no list has been set.
        return maxPrecision;
    }

    /**
     * 将金额保留到对应币种的小数位数，只去掉小数的位数，整数的位数全部保留
     */
    public static String truncateToPrecision(String coinName, String balance) {
        // Truncates, not rounds: with precision 4, "1.23456" becomes "1.2345" and "1.23" is
        // returned unchanged; integer text such as "12" is returned as is.
        int precision = getPrecision(coinName);
        if (balance != null && !TextUtils.isEmpty(balance)) {
            // Only the first two dot-separated parts are used, so the text is expected to hold at
            // most one dot.
            String[] s = balance.split("\\.");
            if (s.length == 1) { //如果是整数，直接返回
                return balance;
            }

            String dotValue = s[1];
            if (precision >= dotValue.length()) { //小数位数不超过精度，直接返回
                return balance;
            }

            String newDotStr = dotValue.substring(0, precision);
            return s[0] + "." + newDotStr;
        } else {
            return balance;
        }
    }

    /**
     * 金额乘以比例，结果保留两位小数；参数为空或格式错误时返回空字符串
     */
    public static String formatAmount(String balance, String temporaryDataRate) {
        if (balance == null || TextUtils.isEmpty(balance) || temporaryDataRate == null || TextUtils.isEmpty(temporaryDataRate)) {
            return "";
        } else {
            try {
                // multiply2 formats its product with the default-locale NumberFormat; if that text
                // does not parse back into a BigDecimal, the NumberFormatException is caught below
                // and an empty string returned.
                String resultMoney = NumberUtils.multiply2(balance, temporaryDataRate);

                BigDecimal bigDecimal = new BigDecimal(resultMoney);

                // Banker's rounding to two places: a product of 12.345 becomes "12.34" and 12.355
                // becomes "12.36".
                return "" + bigDecimal.setScale(2, RoundingMode.HALF_EVEN);
            } catch (NumberFormatException exception) {
                return "";
            }

        }
    }
}
