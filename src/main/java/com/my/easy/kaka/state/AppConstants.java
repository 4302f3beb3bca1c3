package com.my.easy.kaka.state;

/**
 * The state the screens share: the logged-in user's phone and country, login mode, flags of the
 * running jobs.
 */
public class AppConstants {

    /** mobile prefix of the user's country, such as "+86" */
    public static String mobileCode;
    /** the user's country as the server names it (sent as "country") */
    public static String countryEnglish;
    public static String countryName;
    public static String phone;
    public static String nickName;
    public static String fileUploadMaxSize;
    public static String onlineDevice;
    public static boolean isCodeLogin;
    public static boolean isFindPassword;
    public static long chatGroupId;
    public static long chatGroupOfflineCount;
    public static int maxImageCount = 9;
    /** cleared to stop a running download */
    public static boolean allowDownload = true;
    public static boolean fileDownloading;
    public static int pageType;
    public static int PC_LOGIN;
    public static String downloadPath = com.yuyh.library.config.AppConstants.DOWNLOAD_PATH;
}
