package com.abateadjacen.curt.netbusiness.core;

/**
 * The envelope every server answer comes in: {"code": ..., "msg": ..., "data": ...}.
 */
public class ResponseBean<T> {
    public static final int SUCCESS_CODE = 200;

    public int code;
    public String msg;
    public T data;
}
