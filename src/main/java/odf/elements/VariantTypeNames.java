/*
 * Holds the twenty-one variant type names in a name table and, unlike the other enums here, has no
 * parse helper.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class VariantTypeNames {
    public static final NameTable2 VALUES = new NameTable2(1, new String[] {"variant", "i1", "i2", "i4", "i8", "ui1", "ui2", "ui4", "ui8", "r4", "r8", "lpstr", "lpwstr", "bstr", "date", "filetime", "bool", "cy", "error", "clsid", "cf"});
}
