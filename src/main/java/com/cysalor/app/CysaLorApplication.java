/*
 * Sets up process-wide state on start and hands it out through static getters: the Application
 * itself and two Store wrappers over separate private SharedPreferences files. All four static
 * fields are null until onCreate has run. Store keeps a Serializable object as Base64 text of its
 * Java-serialized bytes, so getObject reverses putObject.
 */
package com.cysalor.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.blankj.utilcode.util.Utils;
import com.cysalor.app.util.AMapLocationHelper;
import com.cysalor.app.util.ShareUtils;
import com.taldavio.utils.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app: sets up what the screens use before the first one starts, and holds the app's cache
 * (the signed-in user, the supplier, lists and choices kept between starts) and its preferences.
 */
public class CysaLorApplication extends Application {
    /**
     * Set once in onCreate and never cleared; as the application context it is tied to the process
     * rather than to any screen.
     */
    private static CysaLorApplication instance;
    private static Store cache;
    private static Store preferences;

    public static CysaLorApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Store getCache() {
        return cache;
    }

    public static Store getPreferences() {
        return preferences;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls below, so every static getter already answers while they
        // run.
        instance = this;
        // Two separate files, so removing a key from one never touches the other.
        cache = new Store(getSharedPreferences("cache", MODE_PRIVATE));
        preferences = new Store(getSharedPreferences("preferences", MODE_PRIVATE));
        ThreadUtils.init();
        Utils.init(this);
        AMapLocationHelper.init(this);
        ShareUtils.init(this);
    }

    /**
     * Values kept under keys in SharedPreferences; a Serializable is kept as its serialized bytes.
     */
    public static class Store {
        private final SharedPreferences sp;

        Store(SharedPreferences sp) {
            this.sp = sp;
        }

        /**
         * A failure, such as a value that is not Serializable, is only logged with the key, and
         * the earlier value under key stays. A null value is stored as serialized null and reads
         * back as null.
         */
        public void putObject(String key, Object value) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                // Closing flushes buffered bytes into bytes; calling toByteArray before this would
                // give an incomplete object.
                out.close();
                // NO_WRAP writes a single line without breaks; getObject decodes with the same
                // flag.
                putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                android.util.Log.w("Store", key, e);
            }
        }

        public Object getObject(String key) {
            String text = sp.getString(key, null);
            // Null comes back both for a missing key and for text that fails to decode or
            // deserialize, so callers cannot tell these apart.
            if (text == null) return null;
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
                return in.readObject();
            } catch (Exception e) {
                android.util.Log.w("Store", key, e);
                return null;
            }
        }

        public void putString(String key, String value) {
            // apply updates the in-memory values at once and writes the file later, so a get right
            // after sees the new value; every put and remove works this way.
            sp.edit().putString(key, value).apply();
        }

        public String getString(String key, String defValue) {
            return sp.getString(key, defValue);
        }

        public void putInt(String key, int value) {
            sp.edit().putInt(key, value).apply();
        }

        public int getInt(String key, int defValue) {
            return sp.getInt(key, defValue);
        }

        public void putLong(String key, long value) {
            sp.edit().putLong(key, value).apply();
        }

        public long getLong(String key, long defValue) {
            return sp.getLong(key, defValue);
        }

        public void putBoolean(String key, boolean value) {
            sp.edit().putBoolean(key, value).apply();
        }

        public boolean getBoolean(String key, boolean defValue) {
            return sp.getBoolean(key, defValue);
        }

        public void remove(String key) {
            sp.edit().remove(key).apply();
        }
    }
}
