package io.dcloud.H514D19D6.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonTools {

    private static final Gson gson = new Gson();

    public static String createGsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T changeGsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * JSON 数组转成 cls 的列表; 空文本得到空列表.
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) return list;
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(e, cls));
        }
        return list;
    }
}
