/*
 * Keeps a list of strings in info, set by its constructor, and offers no accessor.
 */
package com.my.easy.kaka.entities;

import java.util.List;

public class UploadFileData {
    public UploadFileData() {
    }

    public UploadFileData(List<String> info) {
        this.info = info;
    }

    private List<String> info;
}
