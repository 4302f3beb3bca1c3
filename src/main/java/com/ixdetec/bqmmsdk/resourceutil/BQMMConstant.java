/*
 * Holds the SDK's shared constants: request and storage key names, string and integer codes for
 * download, loading, tab and package states, message codes, timeouts, paths and size limits, plus
 * a few mutable static fields for the edit type and keyboard page indexes. Most members are
 * compile-time constants that Java copies into the classes that read them, so changing a value
 * needs those classes rebuilt. IMAGEDOWNLOADER_LOG is the exception and is computed when this
 * class initializes. Several groups reuse the same numbers, so a code only has meaning together
 * with its group.
 */
package com.ixdetec.bqmmsdk.resourceutil;

public class BQMMConstant {

    public static final String APP_URL = "https://api.stickers.example:1443/api";

    public static final String TOKEN = "token";
    public static final String BQMMSDKVERSION = "BQMMSDKVersion";
    public static final String ACCESS_TOKEN = "accessToken";
    public static final String APPID = "appId";
    public static final String SDK_PROVIDER = "sdk";
    /**
     * SDK_VERSION is a dotted version string and is separate from the integer SDKVERSION at the
     * end of the class; neither is derived from the other.
     */
    public static final String SDK_VERSION = "2.1.0";
    // 数据库版本
    public static final int DB_VERSION = 4;

    // IS_DEFAULT_PACKAGE表情包是否是默认表情包
    // DEFAULT_PACKAGE表情是默认表情包，NOT_DEFAULT_PACKAGE表情不是默认表情包
    public static final String NOT_DEFAULT_PACKAGE = "1";
    /**
     * The default package is "0" and a non-default one is "1", the reverse of a usual true/false
     * reading. These are strings, so compare them with equals rather than ==.
     */
    public static final String IS_DEFAULT_PACKAGE = "0";

    // 下载状态
    public static final String DOWN_STATE_LOADING = "downloading";
    /**
     * The normal state is spelled nomal, and any code comparing against it must use this exact
     * spelling.
     */
    public static final String DOWN_STATE_NOMAL = "nomal";
    // 加载状态
    public static final int NORMAL = 0;
    /**
     * Loading states run from NORMAL at 0 through NODATA at 3.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;

    // 表情下载状态
    public static final String STATE_NOT_DOWN = "0";
    /**
     * Sticker download states are the string codes "0" to "2". They are not the ints DOWNLOADING
     * and INSTALLING further down.
     */
    public static final String STATE_HAD_DOWN = "1";
    public static final String STATE_DOWNLOADING = "2";

    // 软键盘tab页类型
    public static final String TAB_TYPE_RECOMMEND = "0";
    /**
     * Tab types are the string codes "0" to "3" and are compared as strings.
     */
    public static final String TAB_TYPE_PRELOAD = "1";
    public static final String TAB_TYPE_GENERAL = "2";
    public static final String TAB_TYPE_DEFAULT = "3";

    // 编辑类型
    public static final String BQMM_IM = "bqmm_im";
    public static final String BQMM_CM = "bqmm_cm";
    /**
     * BQMM_EDITTYPE starts as BQMM_IM, and its two named values are BQMM_IM and BQMM_CM. volatile
     * makes a write from one thread visible to others, but a read followed by a write is not
     * atomic.
     */
    public static volatile String BQMM_EDITTYPE = BQMM_IM;
    /**
     * The two keyboard page indexes are separate volatile fields, so a reader may see one of them
     * updated and the other not yet.
     */
    public static volatile int keyBoardParentViewpageIndex = 0;
    public static volatile int keyBoardChildViewpageIndex = 0;

    // 文件存储路径
    public static final String CACHE_PATH = "mmemoji_cache";
    public static final String GIF_SAVE_PATH = "bqmm_gif";

    /**
     * Unlike the fields above, FacePagePointSize is neither final nor volatile, so a change made
     * on one thread has no guaranteed visibility on another.
     */
    public static int FacePagePointSize = 10;
    // 表情列表最大下载任务数
    public static final int MAX_DOWNLOAD_TASKS = 2;
    public static final int ITEM_PAGE_COUNT = 8;

    // 网络连接超时设置
    public static final int CONN_TIMEOUT = 20 * 1000;
    public static final int CONN_READ_TIMEOUT = 10 * 1000;
    public static final int IMAGE_DOWNLOAD_FAIL_TIMES = 2;

    // 图片下载器标签
    public static final String IMAGEDOWNLOADER_LOG = com.ixdetec.bqmmsdk.utils.LogUtils.makeLogTag(com.ixdetec.bqmmsdk.imageloader.ImageDownloader.class);
    // 图片下载器、下载状态msg
    public static final int FACEPAGE_NOTIFY_MSG = 74502;
    public static final int RECOMMEND_NOTIFY_MSG = 74503;
    public static final int NOTIFY_NETERROR = 74504;
    public static final int NOTIFY_DOWNLOADING = 5;
    public static final int NOTIFY_UPDATING = 6;
    public static final int NOTIFY_PAUSED_OR_CANCELLED = 7;
    public static final int NOTIFY_COMPLETED = 8;
    public static final int NOTIFY_FAILED = 9;
    public static final int NOTIFY_ALLPACKAGE_COMPLETED = 10;
    public static final int NOTIFY_EMOJI_DOWNLOAD_SUCCESS = 11;
    public static final int NOTIFY_EMOJI_DOWNLOAD_EMPTY = 12;
    public static final int NOTIFY_EMOJI_DOWNLOAD_FAIL = 13;
    public static final int NOTIFY_ALLPACKAGE_FAILED = 14;
    public static final int NOTIFY_UNZIP_FAILED = 15;
    public static final int NOTIFY_WEBEMOJI_DOWNLOAD_SUCCESS = 16;
    public static final int NOTIFY_DOWNLOAD_SUCCESS = 1000021;

    // 表情包类型标识
    public static final String PRELOAD_PACKAGES = "preload_packages";
    public static final String RECOMMEND_PACKAGES = "recommend_packages";
    public static final String RECOMMEND_PACKAGE = "recommend_package";
    public static final String WEBSTICKER_THUMB_PACKAGE = "websticker_thumb_package";
    public static final String WEBSTICKER_MAIN_PACKAGE = "websticker_main_package";
    public static final String DELETED_EMOJI_PACKAGE = "deleted_emoji_package";
    public static final String SHOWING_EMOJI_PACKAGE = "showing_emoji_package";
    public static final String SHOWING_EMOJI_PACKAGE_IDS = "showing_emoji_package_ids";
    public static final String DELETED_EMOJI_PACKAGE_IDS = "deleted_emoji_package_ids";

    //推荐表情是否全部下载
    public static final String RECOMMEND_PACKAGE_ISALLDOWN = "recommend_package_isalldown";
    // 关键词列表更新状态与键盘初始化
    public static final String KEYWORD_LIST_UPDATED = "1";
    public static final String KEYWORD_LIST_NOTUPDATE = "0";
    public static final String KEYBOARD_INIT = "keyboard_init";
    public static final String KEYBOARD_INIT_FAIL = "keyboard_init_fail";

    // 上次获取表情包信息
    public static final String EXPIRE_TIME = "expiretime";
    public static final String KEY_SORT_FILE = "key_order_file";
    public static final String KEY_SORT = "key_order";
    public static final String RECOMMEND_AND_PRELOAD_CATEGORY_EXPIRETIME = "recommend_and_preload_category_expiretime";
    public static final String RECOMMEND_AND_PRELOAD_CATEGORY_FILE = "recommend_and_preload_category_file";

    // 根据输入返回的推荐的表情关键字
    public static final String BQMM_KEYWORD_EMOJIS = "bqmm_keyword_emojis";
    public static final String BQMM_KEYWORD_LAST_LOAD_TIME = "bqmm_last_load_time";
    public static final String EMOJI_KEYWORD_FILE = "emoji_keyword_file";
    public static final String EMOJI_KEYWORD_EXPIRETIME = "emoji_keyword_expiretime";

    // 文件打开状态：OK正常；FORMAT_ERROR格式不正确；OPEN_ERROR打开失败。
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    public static final float DEFAULT_UNICODE_EMOJI_SPAN_SIZE_RATIO = 1.0f;
    public static final String NEW_EMOJI_PROMPT = "newEmojiPrompt";
    public static final String NEW_EMOJI_COUNT_TIMESTAMP = "newEmojiCountTimestamp";

    public static final String FACE_FOLDER_PATH = "face_folder_path";

    /**
     * An emoji code x is written between these two delimiters as [x].
     */
    public static final String EMOJI_CODE_WRAPPER_LEFT  = "[";
    public static final String EMOJI_CODE_WRAPPER_RIGHT = "]";
    public static final int FACE_MSG = 74599;
    public static final int FACE_MSG_DELETE = 74600;

    public static final String PACKAGECHANGE_NOTIFICATION = "notification_package";
    public static final String PACKAGECHANGE_PACKAGE = "packagechange_package";
    public static final String PACKAGECHANGE_ACTION = "packagechange_action";
    public static final String PACKAGEDOWNSTATE = "package_downstate";
    public static final String PACKAGECHANGE_ACTION_ADD = "packagechange_action_add";
    public static final String PACKAGECHANGE_ACTION_ADD_PRESETEMOJIPACKAGE = "packagechange_action_add_presetemojipackage";
    public static final String PACKAGECHANGE_ACTION_REMOVE = "packagechange_action_remove";
    public static final String PACKAGECHANGE_ACTION_QUERYRECOMMENDANDPRELOAD = "packagechange_action_queryrecommendandpreload";
    public static final String PACKAGECHANGE_CONTENT = "packagechange_content";
    public static final String INDICATOR_ICON_PACKAGE = "_indicator_icon_package_";
    public static final int LAYOUT_TYPE_HIDE = 0;
    public static final int LAYOUT_TYPE_FACE = 1;
    public static final int LAYOUT_TYPE_MORE = 2;
    /**
     * HIDE_LAYOUT is 4, a different value from LAYOUT_TYPE_HIDE, which is 0.
     */
    public static final int HIDE_LAYOUT = 4;
    public static final String EVENT_PAGEVIEW_TYPE = "pageView";
    public static final String EVENT_COUNT_TYPE = "count";
    /**
     * 20 * 1024 * 1024 is evaluated in int arithmetic as 20,971,520 and then widened to long. That
     * is 20 MiB if the limit counts bytes. Factors large enough to pass the int range would
     * overflow before the widening.
     */
    public static final long DIR_CACHE_LIMIT = 20 * 1024 * 1024;
    // 下载任务类型
    public static final String DOWNLOAD_TASK_PACKAGE = "task_package";
    public static final String DOWNLOAD_TASK_EMOJIS = "task_emojis";
    public static final String DOWNLOAD_TASK_ZIP = "task_zip";
    //下载显示状态
    public static final int INSTALLING = 2;
    public static final int DOWNLOADING = 1;
    /**
     * Key-down actions use 1 to 4, and none of them is 0.
     */
    public static final int KEY_DOWN_ACTION_ADD = 1;
    public static final int KEY_DOWN_ACTION_REMOVE = 2;
    public static final int KEY_DOWN_ACTION_CANCEL = 3;
    public static final int KEY_DOWN_ACTION_ADD_ZIP = 4;

    public static final int SDKVERSION = 2;
}
