/*
 * Serializable pair of two strings. Both start empty, but the constructor overwrites them, null
 * included.
 */
package app.web.model;

import java.io.Serializable;

/**
 * 键值对数据
 */
public class KeyValue implements Serializable {
    public String key = "";
    public String value = "";

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
