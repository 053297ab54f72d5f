package app.codec2;

// 属性包
public final class PropertyBag {
    public DisposableList<String> strings;
    public StringDictionary2 settings;

    public PropertyBag() {
        this(true);
    }

    public PropertyBag(boolean caseSensitive) {
        StringDictionary2 dictionary = new StringDictionary2();
        dictionary.ignoreCase = !caseSensitive;
        settings = dictionary;
        strings = new DisposableList<>(0);
    }

    /* ---- 设置 ---- */
    public void setInt(String key, int value) {
        // Both directions are stored: the name maps to the value in settings, and the value maps
        // to the name in strings. findString(value) then returns the name.
        settings.insert(key, value, true);
        strings.put(value, key, true);
    }

    public int getInt(String key) {
        // Integer.MIN_VALUE means "no default", so a missing key throws. A stored MIN_VALUE is
        // indistinguishable from a missing one.
        return getIntOr(key, Integer.MIN_VALUE);
    }

    public int getIntOr(String key, int _default) {
        int value = findKey(key);
        if (value != Integer.MIN_VALUE) {
            return value;
        }
        if (_default != Integer.MIN_VALUE) {
            return _default;
        }
        throw new IllegalStateException(
                "A value for the specified key is missing and the default value is not provided.");
    }

    /* ---- 字符串 ---- */
    public void setString(int key, String value) {
        // Same two-way mapping as setInt, with the arguments swapped.
        settings.insert(value, key, true);
        strings.put(key, value, true);
    }

    public String findString(int key) {
        // The sentinel key is never looked up and always yields null.
        if (isMissingKey(key)) {
            return null;
        }

        return strings.indexOfKey(key) >= 0 ?
                strings.get(key) : null;
    }

    public String getString(int key) {
        // A null default makes a missing key throw instead of returning null.
        return getStringOr(key, null);
    }

    public String getStringOr(int key, String defaultValue) {
        String value = findString(key);
        if (value != null) {
            return value;
        }
        if (defaultValue != null) {
            return defaultValue;
        }
        throw new IllegalStateException(
                "A value for the specified key is missing and the default value is not provided.");
    }

    public int findKey(String key) {
        // A null key counts as missing rather than reaching the dictionary.
        if (key == null) {
            return Integer.MIN_VALUE;
        }
        int value = settings.getValue(key);
        return StringDictionary2.isMinValue(value) ?
                Integer.MIN_VALUE : value;
    }

    public static boolean isMissingKey(int key) {
        return key == Integer.MIN_VALUE;
    }
}
