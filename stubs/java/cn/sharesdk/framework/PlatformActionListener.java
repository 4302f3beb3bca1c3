// Stand-in for ShareSDK (cn.sharesdk), a vendor share service no registry serves: a plain stand-in that lets the code run.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
