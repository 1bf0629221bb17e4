package com.os.soft.rad.beans;

import java.util.List;

/**
 * Stand-in for the maker's response bean com.os.soft.rad.beans.OSResponse (not published): the
 * server envelope {code, message, obj, list}, filled by utils.RequestManager.
 */
public class OSResponse<T> {
    private final int code;
    private final String message;
    private final T obj;
    private final List<T> list;

    public OSResponse(int code, String message, T obj, List<T> list) {
        this.code = code;
        this.message = message;
        this.obj = obj;
        this.list = list;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getObj() {
        return obj;
    }

    public List<T> getList() {
        return list;
    }
}
