// Stand-in for ShareSDK (cn.sharesdk), a vendor share service no registry serves: a plain stand-in that lets the code run.
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_SHARE = 9;
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
