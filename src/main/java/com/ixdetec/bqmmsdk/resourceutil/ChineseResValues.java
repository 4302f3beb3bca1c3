/*
 * Supplies the Chinese UI strings by assigning StringResources fields in its constructor.
 * ResValuesSelector picks this class for "Chinese" and also for any language value other than
 * "English", including null.
 */
package com.ixdetec.bqmmsdk.resourceutil;

public class ChineseResValues extends StringResources {

    /**
     * Each field set here has an English counterpart in EnglishResValues. A field added to
     * StringResources should be assigned in both constructors so the two languages stay in step.
     */
    public ChineseResValues() {
        loadFailedMessage       = "页面加载失败，请检查网络后重试";
        reloadButton            = "重新加载";
        refreshButton           = "点击刷新";
        getPackageInfoFailed    = "获取表情包信息失败";
        keyboardInitFailed      = "表情键盘初始化失败，请检查网络后重试";
        noDataMessage           = "糟糕，取不到数据勒，点击重试下吧~";
        loadingText             = "加载中…";
        checkNetworkMessage     = "请检查您的网络连接";
        downloadText            = "下载";
        zeroPercent             = "0 %";
        downloadComplete        = "下载完成";
        downloaded              = "已下载";
        downloadedStickers      = "已下载表情";
        favoriteStickers        = "我收藏的表情";
        downloadList            = "表情下载列表";
        remove                  = "移除";
        longPressPreview        = "长按表情可预览";
        copyright               = "Copyright © ExampleSoft";
        serviceTerms            = "服务声明";
        stickerStore            = "表情商店";
        myStickers              = "我的表情";
        stickerCloud            = "ExampleSoft";
        sort                    = "排序";
        done                    = "完成";
        dragToSort              = "拖动调整表情在键盘中的顺序";
        deleting                = "删除中...";
        notDownloadedStickers   = "未下载表情";
        notEnoughStorage        = "手机存储空间不足";
        back                    = "返回";
    }
}
