package com.my.easy.kaka.entities.model;

import java.io.Serializable;

public class FileProEtivity implements Serializable {
    private String commitsize;

    public String getCommitsize() {
        return commitsize;
    }
}
