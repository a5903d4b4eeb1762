/*
 * Wraps one Gson with default settings. Callers go through the nested GsonUtils, so every parse
 * and every write uses that same instance.
 */
package com.cysalor.app.data.http;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * The app's one JSON helper (also imported as JsonUtil.GsonUtils).
 */
public class JsonUtil {
    public static class GsonUtils {
        /**
         * One Gson instance can be shared across threads, so this static one serves every caller.
         */
        private static final Gson GSON = new Gson();

        public static <T> T fromJson(String json, Class<T> type) {
            return GSON.fromJson(json, type);
        }

        /**
         * Use this overload for generic targets such as a BaseResponse of some type, passing a
         * TypeToken's type. A Class loses the type argument.
         */
        public static <T> T fromJson(String json, Type type) {
            return GSON.fromJson(json, type);
        }

        public static <T> T fromJson(JsonReader reader, Type type) {
            return GSON.fromJson(reader, type);
        }

        public static String toJson(Object object) {
            return GSON.toJson(object);
        }
    }
}
