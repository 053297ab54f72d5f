/*
 * Holds value entries in a SortedDictionary keyed by name.
 */
package app.chart2;

import app.collections2.SortedDictionary;

public class NamedValueStore {

    public SortedDictionary<String, ValueEntry> entries;
}
