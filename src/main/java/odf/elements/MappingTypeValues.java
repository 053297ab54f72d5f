package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The InkML channel mapping types (mapping type). Codes start at 1; 0 means a name not in the
 * table.
 */
public class MappingTypeValues {
    public static final NameTable2 MAPPING_NAMES = new NameTable2(1, new String[] {
        "identity", "lookup", "affine", "formula", "unknown"
    });

    /** Names not in the table give 0. */
    public static int parseMappingType(String name) {
        return MAPPING_NAMES.containsName(name) ? MAPPING_NAMES.indexOf(name) : 0;
    }
}
