/*
 * Generic response holder whose three final fields start as null; toString prints all three.
 */
package app.almanac.ui;

public class BaseResp<T> {
    public final T data = null;
    public final Integer code = null;
    public final Boolean errorMsg = null;

    @Override
    public String toString() {
        return "BaseResp (data=" + this.data + ", code=" + this.code + ", errorMsg=" + this.errorMsg + ')';
    }
}
