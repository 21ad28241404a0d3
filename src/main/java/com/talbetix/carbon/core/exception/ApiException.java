package com.talbetix.carbon.core.exception;

/**
 * A failed request: a network or parse error, with a code from CustomException.
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
