/*
 * Enum registry that maps each name FormatN to the cmap subtable format number N, for N in 0, 2,
 * 4, 6, 8, 10, 12, 13 and 14. AbstractCmapSubtable's text form looks names up here.
 */
package app.pdf.table;

import app.text.EnumBase;

public final class CmapFormatRegistry extends EnumBase {
  static {
    // Registered once, when the class is initialized; Integer is the underlying value type. The
    // names field is cleared after each put, while nameValues keeps every pair.
    PlainEnumInfo info = new PlainEnumInfo(CmapFormatRegistry.class, Integer.class) {
      {
        this.nameValues.put("Format0", 0L);
        this.names = null;
        this.nameValues.put("Format2", 2L);
        this.names = null;
        this.nameValues.put("Format4", 4L);
        this.names = null;
        this.nameValues.put("Format6", 6L);
        this.names = null;
        this.nameValues.put("Format8", 8L);
        this.names = null;
        this.nameValues.put("Format10", 10L);
        this.names = null;
        this.nameValues.put("Format12", 12L);
        this.names = null;
        this.nameValues.put("Format13", 13L);
        this.names = null;
        this.nameValues.put("Format14", 14L);
        this.names = null;
      }
    };
    register(info);
  }
}
