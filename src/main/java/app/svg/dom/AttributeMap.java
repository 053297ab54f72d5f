/*
 * Stores an element's attributes as a string map built with StringComparer.ordinalIgnoreCase, and
 * adds lookups that return null for absent names and a setter that deletes on null.
 * getAttributeOrDefault and findAttribute both go through getFirstAttribute, which checks
 * containsKey before calling getValue.
 */
package app.svg.dom;

import app.collections2.LookupMap;
import app.text.StringComparer;

public class AttributeMap extends LookupMap<String, String> {
public AttributeMap() {
    super(new LookupMap(), StringComparer.ordinalIgnoreCase);
}

public AttributeMap(LookupMap<String, String> dictionary) {
    super(dictionary, StringComparer.ordinalIgnoreCase);
}

public final String getAttributeOrDefault(String name, String defaultValue) {
    String value = getFirstAttribute(name);
    return value != null ? value : defaultValue;
}

public final String getAttribute(String name) {
    if (super.containsKey(name)) {
        return super.getValue(name);
    }
    return null;
}

/**
 * Scans the names in argument order and returns the value of the first one present. With no names,
 * or none present, it returns null; e.g. ("x1", "x") on a map holding only x returns x's value.
 */
public final String getFirstAttribute(String... attributeNames) {
    for (String name : attributeNames) {
        if (containsKey(name)) {
            return super.getValue(name);
        }
    }
    return null;
}

/**
 * A null value removes the entry if present and is otherwise ignored, so null is never stored.
 * Both non-null branches call the inherited put.
 */
public final void setAttribute(String name, String value) {
    if (value == null && containsKey(name)) {
        remove(name);
    } else if (value != null) {
        if (!super.containsKey(name)) {
            put(name, value);
        } else {
            super.put(name, value);
        }
    }
}

public final String findAttribute(String name) {
    return getFirstAttribute(name);
}
}
