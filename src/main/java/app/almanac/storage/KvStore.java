package app.almanac.storage;

import app.almanac.ui.KvHolder;

/**
 * 键值存储: int values in KvHolder's shared MMKV store.
 */
public final class KvStore {

    public static int getInt(String key, int defaultValue) {
        return KvHolder.store.decodeInt(key, defaultValue);
    }

    public static boolean put(String key, int value) {
        return KvHolder.store.encode(key, value);
    }
}
