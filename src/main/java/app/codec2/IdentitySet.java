package app.codec2;

import java.util.HashSet;

/**
 * A set of distinct items: add keeps one of each, contains tells whether an item is in it.
 */
public class IdentitySet<T> extends HashSet<T> {

    public IdentitySet() {
    }

    public IdentitySet(int capacity) {
        super(capacity);
    }

    public final int getCount() {
        return size();
    }
}
