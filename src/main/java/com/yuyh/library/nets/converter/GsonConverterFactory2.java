/*
 * Retrofit converter factory that sends every response body to GsonResponseBodyConverter and every
 * request body to GsonRequestBodyConverter, both using the one Gson given at construction.
 * Responses are decoded by their target Type inside the converter, while requests get a
 * TypeAdapter resolved here each time Retrofit asks for a converter.
 */
package com.yuyh.library.nets.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory2 extends Converter.Factory {

    private final Gson gson;

    public GsonConverterFactory2(Gson gson) {
        // A null Gson fails here, at construction, rather than on the first request.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    public static GsonConverterFactory2 createDefault() {
        return create(new Gson());
    }

    public static GsonConverterFactory2 create(Gson gson) {
        return new GsonConverterFactory2(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                         Retrofit retrofit) {
        // Every response type is accepted, so no later factory is asked to handle response bodies.
        return new GsonResponseBodyConverter<>(gson,type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Resolving the adapter here makes a type Gson cannot handle fail when Retrofit builds the
        // converter, not when a body is sent.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
