package app.web.model;

/**
 * 字符串 CodeData
 */
public class StringCodeData extends CodeData<String> {
}
