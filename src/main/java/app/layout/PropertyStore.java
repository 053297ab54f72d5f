package app.layout;

/**
 * Run properties kept by key: fetch reads the value set here, lookup the value in effect (falling
 * back through styles and defaults), store sets a value, discard removes it and clearAll3 removes
 * them all.
 */
public interface PropertyStore {
    Object fetch(int key);

    Object lookup(int key);

    void store(int key, Object value);

    void discard(int key);

    /** Removes every property set here. */
    void clearAll3();
}
