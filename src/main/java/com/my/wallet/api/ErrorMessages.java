/*
 * Maps a numeric result code to a user-facing message. getErrorMessage switches on the code and
 * loads the matching string resource through the given Context, so the text follows the app's
 * current locale resources.
 */
package com.my.wallet.api;

import android.content.Context;

import com.my.easy.kaka.R;

public class ErrorMessages {


    /**
     * Codes match exactly. Gaps such as 2006, 2008, 2014, 2020 and 2021, plus any other value
     * including 0 or a negative, fall to server_unknow_error. For example, 2009 returns
     * balance_not_enough_need_rechange while 2008 returns the unknown-error text. The Context must
     * be non-null, since every branch calls getString on it.
     */
    public static String getErrorMessage(Context activity, int code) {
        switch (code) {
            case 2001:
                return activity.getString(R.string.token_is_disabled);
            case 2002:
                return activity.getString(R.string.wallet_is_unconnect);
            case 2003:
                return activity.getString(R.string.setup_word_auth_failed);
            case 2004:
                return activity.getString(R.string.twice_password_different);
            case 2005:
                return activity.getString(R.string.password_input_error);
            case 2007:
                return activity.getString(R.string.auth_code_error);
            case 2009:
                return activity.getString(R.string.balance_not_enough_need_rechange);
            case 2010:
                return activity.getString(R.string.minimum_withdrawal_amount);
            case 2011:
                return activity.getString(R.string.single_withdrawal_hightest_amount);
            case 2012:
                return activity.getString(R.string.one_day_withdrawal_hightest_amount);
            case 2013:
                return activity.getString(R.string.wallet_locked);
            case 2015:
                return activity.getString(R.string.single_redpackage_hightest_amount);
            case 2016:
                return activity.getString(R.string.one_day_transfer_hightest_amount);
            case 2017:
                return activity.getString(R.string.single_transfer_hightest_amount);
            case 2018:
                return activity.getString(R.string.single_mutual_hightest_amount);
            case 2019:
                return activity.getString(R.string.mutual_out_of_time);
            case 2022:
                return activity.getString(R.string.wallet_address_inexistence);
            // 5001 is the one code here outside the 2001 to 2022 block.
            case 5001:
                return activity.getString(R.string.network_anomaly);
            default:
                return activity.getString(R.string.server_unknow_error);
        }
    }
}
