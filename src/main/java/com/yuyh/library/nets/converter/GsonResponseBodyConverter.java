/*
 * Decodes a response body into the requested type, choosing a path by searching the raw text for
 * marker substrings before any parsing. Bodies containing trans_result, or orderBy without code,
 * are decoded whole. The rest are read as a ResultEntity envelope whose code decides the result: 0
 * and 1 decode its data into the target type, and other codes throw ResultException, which
 * BaseObserver.onError turns into an ApiException. The body is closed whichever branch returns or
 * throws.
 */
package com.yuyh.library.nets.converter;

import com.google.gson.Gson;
import com.yuyh.library.nets.entities.ResultEntity;
import com.yuyh.library.nets.exceptions.ResultException;
import com.yuyh.library.utils.log.Logger;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Convert byte[] to Object
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // The whole body is read into one string so it can be searched and parsed; the stream
        // cannot be read a second time.
        String response = responseBody.string();
        try {
            // Markers are tested in this order, so a body containing trans_result is decoded whole
            // even if it also matches a later test.
            if (response.contains("trans_result")) {
                return gson.fromJson(response, type);

            } else if (response.contains("\"data\":[{") && response.contains("app_id")) {
                // The whole response text becomes the exception message, so BaseObserver can parse
                // it back as JSON.
                throw new ResultException(0, response);

            } else if (response.contains("orderBy") && !response.contains("code")) {
                return gson.fromJson(response, type);

            } else {
                //正常请求返回
                ResultEntity resultModel = gson.fromJson(response, ResultEntity.class);
                if (resultModel != null && resultModel.getData() != null) {
                    Logger.errorTag("info", "==Gson解析请求成功返回数据==" + resultModel.getData().toString() + "/n" + resultModel.getCode() + "=info=" + resultModel.getInfo());
                } else {
                    Logger.errorTag("info", "==Gson解析请求成功返回数据   resultModel== null");
                }
                // Gson returns null for an empty body, and that is reported here as an
                // IOException.
                if (resultModel == null) {
                    throw new IOException("Empty response body");
                }
                // This exact text skips every code check and is returned as T unchecked, whatever
                // type was requested.
                if (resultModel.getData() != null && resultModel.getData().equals("发送成功")) {
                    return (T) "发送成功";
                }

                // For code 0, a data value that fails to decode gives null instead of an error.
                if (resultModel.getCode() == 0) {
                    if (resultModel.getData() != null) {
                        try {
                            return gson.fromJson(resultModel.getData(), type);
                        } catch (Exception e) {
                            return null;
                        }
                    } else {
                        return null;
                    }

                } else if (resultModel.getCode() == 1) {//code==1代表请求成功
                    // Code 1 with missing data also gives null.
                    if (resultModel.getData() == null) {
                        return null;
                    }

                    try {
                        return gson.fromJson(resultModel.getData(), type);
                    } catch (Exception e) {
                        // Falls back to the data's text only when T can hold a String.
                        if (type instanceof Class && ((Class<?>) type).isAssignableFrom(String.class)) {
                            return (T) resultModel.getData().toString();
                        }
                        // Any other decoding failure surfaces as an IOException wrapping the Gson
                        // error.
                        throw new IOException(e);
                    }
                } else if (resultModel.getCode() == 2) {
                    // Codes 2, -1, 3, 7 and 2020 keep the full response as the message so the
                    // observer can read its data field; a body with code 7 reaches BaseObserver as
                    // that exact JSON text.
                    throw new ResultException(resultModel.getCode(), response);
                } else if (resultModel.getCode() == -1) {//code==-1代表请求失败
                    throw new ResultException(resultModel.getCode(), response);
                } else if (resultModel.getCode() == 3) {
                    throw new ResultException(resultModel.getCode(), response);
                } else if (resultModel.getCode() == 7) {
                    throw new ResultException(resultModel.getCode(), response);
                } else if (resultModel.getCode() == 2020) {
                    throw new ResultException(resultModel.getCode(), response);
                } else {//其他请求失败
                    // Every other code carries only the info text as its message; BaseObserver
                    // shows it as is when it does not parse as JSON.
                    throw new ResultException(resultModel.getCode(), resultModel.getInfo());
                }
            }

        } finally {
            // Runs after every return or throw above, releasing the response body.
            responseBody.close();
        }
    }
}
