/*
 * Holds a dictionary from names to CharAllowance objects, created with a false flag, for one
 * FontFactory owner. It also provides a shared empty int array.
 */
package app.layout;

import app.codec2.FontFactory;
import app.codec2.StringDictionary;

public final class NamedObjectCache {

    public FontFactory owner;
    public StringDictionary<app.layout.CharAllowance> cache;

    public NamedObjectCache(FontFactory owner) {
        cache = new StringDictionary<app.layout.CharAllowance>(false);
        this.owner = owner;
    }

    public static int[] EMPTY_INTS = new int[0];

}
