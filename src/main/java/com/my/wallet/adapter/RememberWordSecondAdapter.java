package com.my.wallet.adapter;

import android.content.Context;

/**
 * Grid of the mnemonic words still to be put in order.
 */
public class RememberWordSecondAdapter extends RememberWordAdapter {

    public RememberWordSecondAdapter(Context context) {
        super(context);
    }
}
