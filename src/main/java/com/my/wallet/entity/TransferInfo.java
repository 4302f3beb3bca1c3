package com.my.wallet.entity;

/**
 * A transfer message's content, as TransPackageBean writes it.
 */
public class TransferInfo extends TransPackageBean {
}
