/*
 * Because null signals failure, a legitimately null value cannot be told apart from a failed
 * request.
 */
package com.xl.sdklibrary.listener;

/**
 * 单值回调，请求失败时为null
 */
public interface ValueListener<T> {

    void invoke(T value);
}
