package com.abateadjacen.curt.netbusiness.response;

/**
 * Result of a NetRequest: the envelope's data on a success code, else the code and message.
 */
public interface IResponse<T> {
    void onSuccess(T t);

    void onFailure(String code, String msg);
}
