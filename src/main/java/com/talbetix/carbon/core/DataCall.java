package com.talbetix.carbon.core;

import com.talbetix.carbon.core.exception.ApiException;

/**
 * Callback of one presenter request, delivered on the main thread.
 */
public interface DataCall<T> {

    void success(T data);

    void fail(ApiException e);
}
