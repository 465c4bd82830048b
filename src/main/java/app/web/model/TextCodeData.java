/*
 * Raw CodeData subclass; the constructor stores a String payload.
 */
package app.web.model;

/**
 * json数据实体
 */
@SuppressWarnings("WeakerAccess")
public class TextCodeData extends CodeData {

    public TextCodeData(int code, String data) {
        super(code, data);
    }

}
