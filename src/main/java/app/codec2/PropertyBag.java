/*
 * Keeps a two-way mapping between string names and int values: settings maps names to ints and
 * strings maps ints back to names. Both setters write to both maps so each direction stays in
 * step. Integer.MIN_VALUE is the not-found marker on the int side and null on the string side.
 * Most public methods are aliases that forward to getIntOr, findKey, getStringOr or findString.
 */
package app.codec2;

// 属性包
public final class PropertyBag {
    public DisposableList<String> strings;
    public StringDictionary2 settings;
    // Other names the callers use for the two maps.
    public StringDictionary2 byName;
    public StringDictionary2 nameToValue;
    public DisposableList<String> byValue;
    public DisposableList<String> valueToName;

    public PropertyBag() {
        this(true);
    }

    public PropertyBag(boolean caseSensitive) {
        StringDictionary2 dictionary = new StringDictionary2();
        // The flag is inverted because the dictionary holds ignoreCase. The no-argument
        // constructor passes true, which leaves ignoreCase false.
        dictionary.ignoreCase = !caseSensitive;
        settings = dictionary;
        strings = new DisposableList<>(0);
        byName = nameToValue = settings;
        byValue = valueToName = strings;
    }

    /* ---- 设置 ---- */
    public void setInt(String key, int value) {
        // Writing both maps lets getInt(key) and findString(value) each reach the other side.
        settings.insert(key, value, true);
        strings.put(value, key, true);
    }

    public int getInt(String key) {
        return getIntOr(key, Integer.MIN_VALUE);
    }

    /**
     * Integer.MIN_VALUE also means no default, so getInt throws for a missing key. A stored value
     * of Integer.MIN_VALUE reads as missing in the same way.
     */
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
        // The argument order is the reverse of setInt, with the int first, but settings still maps
        // the string to the int.
        settings.insert(value, key, true);
        strings.put(key, value, true);
    }

    public String findString(int key) {
        // A key of Integer.MIN_VALUE is treated as absent without consulting the map.
        if (isMissingKey(key)) {
            return null;
        }

        // Checks indexOfKey before get, so only a present key is read.
        return strings.indexOfKey(key) >= 0 ?
                strings.get(key) : null;
    }

    public String getString(int key) {
        return getStringOr(key, null);
    }

    public String getStringOr(int key, String defaultValue) {
        String value = findString(key);
        if (value != null) {
            return value;
        }
        // A null default means no default, so getString(key) throws for a missing key, while
        // getStringOr(key, "x") returns "x".
        if (defaultValue != null) {
            return defaultValue;
        }
        throw new IllegalStateException(
                "A value for the specified key is missing and the default value is not provided.");
    }

    public int findKey(String key) {
        // A null key returns the marker instead of being passed to the dictionary.
        if (key == null) {
            return Integer.MIN_VALUE;
        }
        int value = settings.getValue(key);
        // Any value the dictionary flags through isMinValue is normalised to Integer.MIN_VALUE,
        // the marker that getIntOr checks.
        return StringDictionary2.isMinValue(value) ?
                Integer.MIN_VALUE : value;
    }

    // Other names the callers use for getIntOr, findKey, getStringOr and findString.
    public int indexOf(String key, int defaultValue) {
        return getIntOr(key, defaultValue);
    }

    public int parse(String key, int defaultValue) {
        return getIntOr(key, defaultValue);
    }

    public int parseOption(String key, int defaultValue) {
        return getIntOr(key, defaultValue);
    }

    public int parseWithDefault(String key, int defaultValue) {
        return getIntOr(key, defaultValue);
    }

    public int lookup(String key, int defaultValue) {
        return getIntOr(key, defaultValue);
    }

    public int lookupIndex(String key, int defaultValue) {
        return getIntOr(key, defaultValue);
    }

    public int parseOrDefault(String key, int defaultValue) {
        return getIntOr(key, defaultValue);
    }

    public int lookupOr(String key, int defaultValue) {
        return getIntOr(key, defaultValue);
    }

    public int lookupIndex(String key) {
        return findKey(key);
    }

    public int lookup(String key) {
        return findKey(key);
    }

    public int lookupId(String key) {
        return findKey(key);
    }

    public int lookupCode(String key) {
        return findKey(key);
    }

    public String lookupName(int key, String defaultValue) {
        return nameOf(key, defaultValue);
    }

    public String nameOf(int key, String defaultValue) {
        return getStringOr(key, defaultValue);
    }

    public String valueOr(int key, String defaultValue) {
        return getStringOr(key, defaultValue);
    }

    public String getOrDefault(int key, String defaultValue) {
        return getStringOr(key, defaultValue);
    }

    public String format(int key, String defaultValue) {
        return getStringOr(key, defaultValue);
    }

    public String getName(int key, String defaultValue) {
        return getStringOr(key, defaultValue);
    }

    public String lookup(int key, String defaultValue) {
        return getStringOr(key, defaultValue);
    }

    public String getNameOrDefault(int key, String defaultValue) {
        return getStringOr(key, defaultValue);
    }

    public String toName(int key, String defaultValue) {
        return getStringOr(key, defaultValue);
    }

    public String nameOrDefault(int key, String defaultValue) {
        return getStringOr(key, defaultValue);
    }

    public String formatValue(int key, String defaultValue) {
        return getStringOr(key, defaultValue);
    }

    public String get(int key) {
        return findString(key);
    }

    public String commandFor(int key) {
        return findString(key);
    }

    public String getKeyword(int key) {
        return findString(key);
    }

    /**
     * The int-side missing marker test, shared with findString.
     */
    public static boolean isMissingKey(int key) {
        return key == Integer.MIN_VALUE;
    }
}
