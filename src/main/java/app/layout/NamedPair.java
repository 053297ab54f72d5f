/*
 * Pairs a key string with a value string, and the constructor stores both as given.
 */
package app.layout;

import app.codec2.StringUtil;

public class NamedPair {
    public String key;
    public String value;

    public NamedPair(Document document, String key, String value) {
        StringUtil.hasText(key);
        StringUtil.hasText(value);
        this.key = key;
        this.value = value;
    }
}
