/*
 * Supplies the English UI strings by assigning the same StringResources fields that
 * ChineseResValues sets. ResValuesSelector returns it only when the SDK language setting equals
 * "English".
 */
package com.ixdetec.bqmmsdk.resourceutil;

public class EnglishResValues extends StringResources {

    /**
     * The English texts are not word-for-word translations of the Chinese ones; some are shorter
     * or reworded. zeroPercent is the same literal in both languages.
     */
    public EnglishResValues() {
        loadFailedMessage       = "Loading failed, please check your network and connect later";
        reloadButton            = "Reload";
        refreshButton           = "Try Again";
        getPackageInfoFailed    = "Failed to get sticker pack";
        keyboardInitFailed      = "Initialize failed, please check your network and connect later";
        noDataMessage           = "Oops, no data. Touch to retry.";
        // loadingText has no trailing ellipsis here, while the Chinese text has one, so a layout
        // that sizes itself to this text may look different between the two languages.
        loadingText             = "Loading";
        checkNetworkMessage     = "Please check your network and connect later";
        downloadText            = "Download";
        zeroPercent             = "0 %";
        downloadComplete        = "Download Completed";
        downloaded              = "Downloaded";
        downloadedStickers      = "Downloaded Stickers";
        favoriteStickers        = "Favored Stickers";
        downloadList            = "Downloaded Stickers";
        remove                  = "Delete";
        longPressPreview        = "Long Press to Preview";
        copyright               = "Copyright © ExampleSoft";
        serviceTerms            = "Service Terms";
        stickerStore            = "Sticker Store";
        myStickers              = "My Stickers";
        stickerCloud            = "Sticker Cloud";
        sort                    = "Sort";
        done                    = "Done";
        dragToSort              = "Hold and drag to sort";
        deleting                = "deleting...";
        notDownloadedStickers   = "You haven't downloaded any package";
        notEnoughStorage        = "Not Enough Storage";
        back                    = "Back";
    }
}
