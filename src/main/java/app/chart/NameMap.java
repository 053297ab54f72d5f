package app.chart;

import java.util.HashMap;
import java.util.Locale;

/**
 * Names of the formula parser (sheet names, table item specifiers such as "#Data"), looked up
 * without regard to case as in formula text.
 */
public class NameMap extends HashMap {

    private static Object fold(Object key) {
        return key instanceof String ? ((String) key).toUpperCase(Locale.ROOT) : key;
    }

    @Override
    public Object put(Object key, Object value) {
        return super.put(fold(key), value);
    }

    @Override
    public Object get(Object key) {
        return super.get(fold(key));
    }

    @Override
    public boolean containsKey(Object key) {
        return super.containsKey(fold(key));
    }
}
