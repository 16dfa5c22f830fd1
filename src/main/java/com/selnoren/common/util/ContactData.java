package com.selnoren.common.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The fields recognised on one card. Keys are kept in lower case ("name", "last_name", "mobile",
 * ...); they are asked for in any case, e.g. "NAME".
 */
public class ContactData {

    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        fields.put(key.toLowerCase(Locale.US), value);
    }

    /** The fields of those keys that the card has, in the order asked. */
    public ArrayList<Item> getByKeys(String[] keys) {
        ArrayList<Item> items = new ArrayList<Item>();
        for (String k : keys) {
            String key = k.toLowerCase(Locale.US);
            if (fields.containsKey(key)) {
                items.add(new Item(key, fields.get(key)));
            }
        }
        return items;
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
