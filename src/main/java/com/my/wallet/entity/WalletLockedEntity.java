/*
 * Holds a lock flag and a lock time as strings. The flag is text, not a boolean, so callers
 * compare its value as a string.
 */
package com.my.wallet.entity;

public class WalletLockedEntity {
	private String isLock;//是否锁定
	private String lockTime;//锁定时间
	public void setIsLock(String isLock){this.isLock=isLock;}
	public void setLockTime(String lockTime){this.lockTime=lockTime;}
	public String getIsLock(){return this.isLock;}
	public String getLockTime(){return this.lockTime;}
}
