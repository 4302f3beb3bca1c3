package com.my.wallet.adapter;

import android.content.Context;

/**
 * Grid of the newly generated mnemonic words (HelpRememberActivity).
 */
public class RememberWordFirstAdapter extends RememberWordAdapter {

    public RememberWordFirstAdapter(Context context) {
        super(context);
    }
}
