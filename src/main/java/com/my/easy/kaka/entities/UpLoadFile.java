/*
 * Holds a code and an UploadFileData; with no getters, both are reachable only through the
 * constructor or reflection.
 */
package com.my.easy.kaka.entities;

public class UpLoadFile {
    private String code;
    private UploadFileData data;

    public UpLoadFile() {
    }

    public UpLoadFile(String code, UploadFileData data) {
        this.code = code;
        this.data = data;
    }
}
