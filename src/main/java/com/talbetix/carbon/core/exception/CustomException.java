/*
 * Maps any `Throwable` from a request to an `ApiException` carrying one of four codes, 1000 to
 * 1003, and a user-facing message.
 */
package com.talbetix.carbon.core.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns any error of a request into an ApiException.
 */
public class CustomException {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;

    public static ApiException handleException(Throwable e) {
        // An existing `ApiException` is returned as is, so it keeps its own code and is not
        // wrapped again.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof JsonParseException) {
            return new ApiException(PARSE_ERROR, "解析错误");
        }
        // An HTTP error carries its status in the message. For example, a 404 becomes code 1003
        // with "网络错误 404".
        if (e instanceof HttpException) {
            return new ApiException(HTTP_ERROR, "网络错误 " + ((HttpException) e).code());
        }
        if (e instanceof IOException) {
            return new ApiException(NETWORK_ERROR, "连接错误");
        }
        // Anything not matched above gets code 1000, with its own message, or a fixed text when
        // that message is null.
        return new ApiException(UNKNOWN, e.getMessage() == null ? "未知错误" : e.getMessage());
    }
}
