/*
 * Holds the six condition type names in one shared NameTable2 for lookups by name or position.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ConditionTypes {
    public ConditionTypes() {
    }

    public static final NameTable2 TYPE_TABLE = new NameTable2(1, new String[] {
            "num", "percent", "max", "min",
            "formula", "percentile"
    });
}
