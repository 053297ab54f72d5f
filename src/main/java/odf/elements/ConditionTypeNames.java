/*
 * Shared name table of the three condition type names, for lookups by name or by index.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ConditionTypeNames {
    public static final NameTable2 CONDITION_TYPES = new NameTable2(1, new String[]{"true", "none", "condition"});
}
