package com.selnoren.common.util;

/** One recognised field of a card: its key in lower case ("name", "mobile", ...) and its text. */
public class Item {

    private final String key;
    private final String value;

    public Item(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
