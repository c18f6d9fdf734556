package com.torvenix.cloudphone.b.network;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Result of an HttpClient request: T is the type the body is parsed to (String = the raw body).
 */
public abstract class ResultCallback<T> {

    public abstract void onFailure(Call call, Exception e);

    public abstract void onSuccess(Call call, T result) throws IOException;

    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
