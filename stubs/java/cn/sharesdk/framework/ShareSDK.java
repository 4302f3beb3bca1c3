// Stand-in for ShareSDK (cn.sharesdk), a vendor share service no registry serves: a plain stand-in that lets the code run.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
