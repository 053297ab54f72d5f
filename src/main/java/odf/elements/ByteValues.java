package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Color scheme slot names of a color map, kept as bytes: dk1 is 0, lt1 1, dk2 2, lt2 3, accent1 to
 * accent6 4 to 9, hlink 10 and folHlink 11 (the slot order of the theme's color scheme).
 */
public class ByteValues {
  public static final NameTable2 SCHEME_SLOTS = new NameTable2(new String[] {"dk1", "lt1", "dk2", "lt2", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "hlink", "folHlink"});

  // An unknown name gives -1.
  public static byte parseByte(String name) {
    return (byte)SCHEME_SLOTS.indexOf(name);
  }

  public static String formatByte(byte value) {
    return SCHEME_SLOTS.nameAt(value);
  }
}
