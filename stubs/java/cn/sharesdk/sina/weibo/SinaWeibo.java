// Stand-in for ShareSDK (cn.sharesdk), a vendor share service no registry serves: a plain stand-in that lets the code run.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
