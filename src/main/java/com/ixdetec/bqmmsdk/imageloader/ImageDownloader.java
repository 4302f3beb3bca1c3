package com.ixdetec.bqmmsdk.imageloader;

/**
 * The sticker image downloader; the SDK names it only for its log tag.
 */
public class ImageDownloader {
}
