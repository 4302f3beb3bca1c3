package com.ixdetec.bqmmsdk.sdk;

import com.ixdetec.baseframe.utils.CacheFileUtils;
import com.ixdetec.bqmmsdk.bean.WebGifInfo;
import com.ixdetec.bqmmsdk.utils.DataStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes web gif records from the database and then their cached data, meaning the DataStore
 * entries of the main and thumbnail packages and the files on disk. removeAll picks every record,
 * or otherwise only those past the 100 kept by removeOldWebGifs. Records are grouped by package
 * guid so that DataStore gets one removeEntries call per package. Each gif's image file and one
 * PNG per frame are deleted from cache folders named after its package guid.
 */
class WebGifCacheCleaner implements Runnable {
  final BQMM bqmm;
  final boolean removeAll;

  WebGifCacheCleaner(BQMM instance, boolean removeAll) {
    this.bqmm = instance;
    this.removeAll = removeAll;
  }

  @Override
  public void run() {
    List<WebGifInfo> removedWebGifs = null;
    if (removeAll) {
      removedWebGifs = EmojiDatabase.getInstance().removeAllWebGifs();
    } else {
      // remove old gif cache with 100 as limit
      removedWebGifs = EmojiDatabase.getInstance().removeOldWebGifs();
    }
    List<String> mainGuids = new ArrayList<String>();
    List<String> thumbGuids = new ArrayList<String>();
    // Only the two web sticker packages are collected here, so a gif with another package guid
    // keeps its DataStore entry but still loses its files below.
    for (int i = 0; i < removedWebGifs.size(); i++) {
      WebGifInfo info = removedWebGifs.get(i);
      if (info.getPackageGuid().equals("websticker_main_package")) {
        mainGuids.add(info.getGifGuid());
      } else if (info.getPackageGuid().equals("websticker_thumb_package")){
        thumbGuids.add(info.getGifGuid());
      }
    }
    if (mainGuids.size() > 0) {
      DataStore.getInstance().removeEntries("websticker_main_package", mainGuids);
    }

    if (thumbGuids.size() > 0) {
      DataStore.getInstance().removeEntries("websticker_thumb_package", thumbGuids);
    }

    for (int i = 0; i < removedWebGifs.size(); i++) {
      WebGifInfo info = removedWebGifs.get(i);
      String packageGuid = info.getPackageGuid();
      String filename = "IMAGE_" + info.getGifGuid() + "gif";
      CacheFileUtils.deleteFile(bqmm.context, "mmemoji_cache" + File.separator + packageGuid + File.separator + filename);
      // Frame files are named by the gif guid plus the frame index, so a three-frame gif removes
      // <guid>0.png, <guid>1.png and <guid>2.png.
      for (int j = 0; j < info.getGifFrameCount(); j++) {
        CacheFileUtils.deleteFile(bqmm.context, "bqmm_gif" + File.separator + packageGuid + File.separator + info.getGifGuid() + j + ".png");
      }
    }
  }
}
