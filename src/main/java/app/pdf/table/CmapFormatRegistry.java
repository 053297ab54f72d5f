package app.pdf.table;

import app.text.EnumBase;

public final class CmapFormatRegistry extends EnumBase {
  static {
    PlainEnumInfo info = new PlainEnumInfo(CmapFormatRegistry.class, Integer.class) {
      {
        this.values.put("Format0", 0L);
        this.nameCache = null;
        this.values.put("Format2", 2L);
        this.nameCache = null;
        this.values.put("Format4", 4L);
        this.nameCache = null;
        this.values.put("Format6", 6L);
        this.nameCache = null;
        this.values.put("Format8", 8L);
        this.nameCache = null;
        this.values.put("Format10", 10L);
        this.nameCache = null;
        this.values.put("Format12", 12L);
        this.nameCache = null;
        this.values.put("Format13", 13L);
        this.nameCache = null;
        this.values.put("Format14", 14L);
        this.nameCache = null;
      }
    };
    register(info);
  }
}
