// Stand-in of the WitFriend server: builds the replies {"code": "1"|"0", "msg": ..., "data": {...}}.
package com.melvenia.witfriend.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/** Replies carry every JSON value as a string, as the app reads them. */
public final class Reply {

    private Reply() {
    }

    public static JsonObject ok(JsonObject data) {
        return ok("成功", data);
    }

    public static JsonObject ok(String msg, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.addProperty("msg", msg);
        reply.add("data", strings(data == null ? new JsonObject() : data));
        return reply;
    }

    public static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.addProperty("msg", msg);
        reply.add("data", new JsonObject());
        return reply;
    }

    /** An object from name, value pairs; a JsonElement value is kept, others become strings. */
    public static JsonObject obj(Object... namesAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            o.add(String.valueOf(namesAndValues[i]), value(namesAndValues[i + 1]));
        }
        return o;
    }

    /** A list of rows, e.g. data.list. */
    public static JsonArray list(Iterable<?> rows) {
        JsonArray a = new JsonArray();
        for (Object row : rows) {
            a.add(value(row));
        }
        return a;
    }

    private static JsonElement value(Object v) {
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        return new JsonPrimitive(v == null ? "" : String.valueOf(v));
    }

    /** A copy with every number, boolean and null turned into a string. */
    static JsonElement strings(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return new JsonPrimitive("");
        }
        if (e.isJsonPrimitive()) {
            return new JsonPrimitive(e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                a.add(strings(item));
            }
            return a;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
            o.add(entry.getKey(), strings(entry.getValue()));
        }
        return o;
    }
}
