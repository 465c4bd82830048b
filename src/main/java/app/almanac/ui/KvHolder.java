/*
 * Opens one named MMKV key-value store, with a mode flag, when the class loads and shares it
 * through a static field.
 */
package app.almanac.ui;

import com.tencent.mmkv.MMKV;

public class KvHolder {
    public static MMKV store = MMKV.mmkvWithID("FakeInterProcessKV", 2);
}
