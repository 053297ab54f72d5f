package app.codec2;

import java.util.HashMap;

/** Codes keyed by character; a character without an entry looks up as Integer.MIN_VALUE. */
public final class CharCodeMap {
    public final HashMap<Integer, Integer> entries = new HashMap<Integer, Integer>();

    public void put(int key, int code) {
        this.entries.put(key, code);
    }

    public int lookup(int key) {
        return lookup(this.entries, key);
    }

    public static int lookup(HashMap<Integer, Integer> entries, int key) {
        Integer code = entries.get(key);
        return code != null ? code : Integer.MIN_VALUE;
    }
}
