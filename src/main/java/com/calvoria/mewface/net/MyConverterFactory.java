/*
 * Lets Retrofit parse every response body with Gson into whatever type the service method
 * declares, logging the raw body first under the qmjlog tag.
 */
package com.calvoria.mewface.net;

import com.google.gson.Gson;
import com.welderel.basicframe.logs.Logs;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

//把返回的JSON转成对应的Bean
public class MyConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static MyConverterFactory create() {
        return new MyConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // string() reads the whole body into memory; the finally closes it even when
                    // Gson fails on malformed JSON.
                    String body = value.string();
                    Logs.v("qmjlog", "返回=" + body);
                    return gson.fromJson(body, type);
                } finally {
                    value.close();
                }
            }
        };
    }
}
