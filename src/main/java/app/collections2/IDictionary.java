package app.collections2;

/**
 * A collection of key/value pairs. Implementations were written under two sets of names
 * (remove/removeKey, put/set, keys/getKeys, values/getValues); each pair answers through the
 * other, so an implementation overrides one of each.
 */
public interface IDictionary<TKey, TValue> extends ICollection {
    boolean tryGetValue(Object key, Object[] value);

    boolean containsKey(Object key);

    Object get(Object key);

    void add(Object key, Object value);

    default boolean remove(Object key) {
        return removeKey(key);
    }

    default boolean removeKey(Object key) {
        return remove(key);
    }

    default void put(Object key, Object value) {
        set(key, value);
    }

    default void set(Object key, Object value) {
        put(key, value);
    }

    default ICollection<TKey> keys() {
        return getKeys();
    }

    default ICollection<TKey> getKeys() {
        return keys();
    }

    default ICollection<TValue> values() {
        return getValues();
    }

    default ICollection<TValue> getValues() {
        return values();
    }
}
