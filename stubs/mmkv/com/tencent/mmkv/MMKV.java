package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Stand-in for Tencent's MMKV, whose native library has no build for a desktop JVM. It offers only
 * the members the app calls and keeps each store's values in a properties file named after its id
 * under the app's files dir ("mmkv", as MMKV's default root), so they outlive the process.
 */
public class MMKV {
    private static String rootDir;

    private final File file;

    private MMKV(File file) {
        this.file = file;
    }

    /** Sets the root dir to the app's files dir + "/mmkv" and returns it. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(new File(rootDir, mmapID));
    }

    public int decodeInt(String key, int defaultValue) {
        String value = load().getProperty(key);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public boolean encode(String key, int value) {
        synchronized (MMKV.class) {
            Properties values = load();
            values.setProperty(key, String.valueOf(value));
            try (FileOutputStream out = new FileOutputStream(file)) {
                values.store(out, null);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    private Properties load() {
        Properties values = new Properties();
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                // an unreadable file reads as empty, as a fresh store
            }
        }
        return values;
    }
}
