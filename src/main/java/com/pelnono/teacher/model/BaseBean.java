/*
 * Gson envelope for an API response; only its JSON "data" member is mapped, into responseEntity of
 * type T.
 */
package com.pelnono.teacher.model;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的信封，data 为具体实体
 */
public class BaseBean<T> {

    @SerializedName("data")
    private T responseEntity;

    public T getResponseEntity() {
        return responseEntity;
    }
}
