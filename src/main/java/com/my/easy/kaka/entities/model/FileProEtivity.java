/*
 * Immutable record built in one constructor call from a length string, an int commitsize, a
 * message id, an int type, a file name and a size string. With no setters, a changed value needs a
 * new instance. The length and the size are strings while commitsize is an int, so comparing them
 * needs parsing.
 */
package com.my.easy.kaka.entities.model;

import java.io.Serializable;

public class FileProEtivity implements Serializable {
    private String lenth;
    private int commitsize;
    private String msgID;
    private int type;
    private String fileName;
    private String fileSize;

    public FileProEtivity(String lenth, int commitsize, String msgID, int type, String fileName, String fileSize) {
        this.lenth = lenth;
        this.commitsize = commitsize;
        this.msgID = msgID;
        this.type = type;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public String getLenth() {
        return lenth;
    }

    public int getCommitsize() {
        return commitsize;
    }

    public String getMsgID() {
        return msgID;
    }

    public int getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }
}
