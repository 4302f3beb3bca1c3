package com.ixdetec.sop.api.models;

import java.util.List;

/**
 * A sticker server answer: code 0 is success; data holds one object or dataList a list.
 */
public class ApiResponse<T> {
    private int code;
    private T data;
    private List<T> dataList;
    private long timestamp;

    public ApiResponse(int code, T data, List<T> dataList, long timestamp) {
        this.code = code;
        this.data = data;
        this.dataList = dataList;
        this.timestamp = timestamp;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
