// Stand-in for ShareSDK (cn.sharesdk), a vendor share service no registry serves: a plain stand-in that lets the code run.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
