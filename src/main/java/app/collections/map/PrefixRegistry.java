package app.collections.map;

import app.collections.ObjectHashtable;

import java.util.Set;

/**
 * The URI prefixes that requests are registered under, each with the creator that serves it.
 */
public class PrefixRegistry extends ObjectHashtable {

    /**
     * The registered prefixes.
     */
    public Set keys() {
        return keySet();
    }
}
