package com.ixdetec.bqmmsdk.sdk;

/**
 * Interface for interacting with bqmm's gif stickers.
 */
public interface IBQMMGifManager {
  /**
   * enable The search function in gif stickers.
   * @param enable Set true to enable the search function.
   */
  IBQMMGifManager setSearchModeEnabled(boolean enable);
  /**
   * Set the visiblity of the search ui.
   * @param visible set true to make the search ui visible.
   */
  IBQMMGifManager setSearchUIVisible(boolean visible);

  /**
   * Search the gif stickers with the given keywords.
   * @param keywords The keywords to search.
   */
  void showSearchContent(String keywords);

  /**
   * Show the trending gif stickers.
   */
  void showTrending();
}
