/*
 * Holds a root NameFilter2 and a map of NameFilter2 entries keyed by string.
 */
package app.layout;

import java.util.HashMap;

public final class StyleDictionary {
    public NameFilter2 root;
    public HashMap<String, NameFilter2> entries = new HashMap<>();
}
