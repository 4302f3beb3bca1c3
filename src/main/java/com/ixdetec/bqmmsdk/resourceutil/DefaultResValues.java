package com.ixdetec.bqmmsdk.resourceutil;

/**
 * Default color values
 */
public class DefaultResValues {
    /**
     * 界面图片背景颜色。
     */
    public static final int DEFAULT_COLOR_BQMM_UI_IMAGE_BG = 0xFFCFCFCF;
    /**
     * 消息提示的背景颜色。
     */
    public static final int DEFAULT_COLOR_BQMM_MESSAGE_TIP_BACKGROUND_COLOR =  0xFFCBCBCB;
    /**
     * 消息提示的文字颜色。
     */
    public static final int DEFAULT_COLOR_BQMM_MESSAGE_TIP_TEXT_COLOR_1 = 0xFFFFFFFF;
    /**
     * 消息提示的第二种文字颜色。
     */
    public static final int DEFAULT_COLOR_BQMM_MESSAGE_TIP_TEXT_COLOR_2 = 0xFFFF0066;
}
