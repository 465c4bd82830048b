/*
 * CodeData whose payload is a single KeyValue pair.
 */
package app.web.model;

/**
 * KeyValueCodeData json数据实体
 */
public class KeyValueCodeData extends CodeData<KeyValue> {

    public KeyValueCodeData(int code, KeyValue data) {
        super(code, data);
    }
}
