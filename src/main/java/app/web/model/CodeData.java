/*
 * Serializable generic holder that pairs an integer code with a payload of any type.
 */
package app.web.model;

import java.io.Serializable;

/**
 * webview code + data 数据实体
 */
public class CodeData<T> implements Serializable {
    public int code;
    public T data;

    public CodeData() {
    }

    public CodeData(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
