package com.my.wallet.entity;

/**
 * A mutual exchange message's content, as MutualBean writes it.
 */
public class ContractContent extends MutualBean {
}
