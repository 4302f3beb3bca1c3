/*
 * Holds one language's texts for the sticker screens as plain public fields. The store screens
 * read them through ResValuesSelector.resValues, for example stickerStore for the title bar and
 * downloadText or downloaded for the download buttons.
 */
package com.ixdetec.bqmmsdk.resourceutil;

/**
 * The sticker screens' texts in one language; ChineseResValues and EnglishResValues fill every field.
 */
public class StringResources {
    public String loadFailedMessage;
    public String reloadButton;
    public String refreshButton;
    public String getPackageInfoFailed;
    public String keyboardInitFailed;
    public String noDataMessage;
    public String loadingText;
    public String checkNetworkMessage;
    /**
     * The download buttons show this text on its own, and also as the prefix of their progress
     * label.
     */
    public String downloadText;
    public String zeroPercent;
    public String downloadComplete;
    /**
     * The author's pack list also appends this text after the name of each pack that is stored
     * here.
     */
    public String downloaded;
    public String downloadedStickers;
    public String favoriteStickers;
    public String downloadList;
    public String remove;
    public String longPressPreview;
    public String copyright;
    public String serviceTerms;
    public String stickerStore;
    public String myStickers;
    public String stickerCloud;
    public String sort;
    public String done;
    public String dragToSort;
    public String deleting;
    public String notDownloadedStickers;
    public String notEnoughStorage;
    public String back;
}
