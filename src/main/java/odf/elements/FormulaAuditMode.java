/*
 * Holds a static name table of five formula-audit mode names for lookups elsewhere.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FormulaAuditMode
{
    public static final NameTable2 MODES;
    
    static {
        MODES = new NameTable2(1, new String[] { "trace-dependents", "remove-dependents", "trace-precedents", "remove-precedents", "trace-errors" });
    }
}
