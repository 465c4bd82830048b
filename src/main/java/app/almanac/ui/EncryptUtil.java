package app.almanac.ui;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the key the step server shares; the result is Base64 (no line breaks).
 */
public class EncryptUtil {
    public static final String KEY = "bk7Qs2Lm9Xw4Tz6R";
    public static EncryptUtil instance;

    public String encrypt(String text, String charset) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("utf-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(charset)), Base64.NO_WRAP);
    }
}
