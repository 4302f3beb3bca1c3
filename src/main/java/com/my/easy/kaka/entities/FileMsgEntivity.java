/*
 * Serializable bean describing one file message: its name, size and remote URL as strings, plus a
 * boolean completion flag, each with a getter and setter.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class FileMsgEntivity implements Serializable {
    private String fileName;
    /**
     * fileSize is text, so any arithmetic or unit formatting needs parsing first.
     */
    private String fileSize;
    private String fileUrl;
    /**
     * filished is false on a new instance and changes only through setFilished.
     */
    private boolean filished;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public boolean isFilished() {
        return filished;
    }

    public void setFilished(boolean filished) {
        this.filished = filished;
    }
}
