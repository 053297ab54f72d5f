/*
 * Holds shared name tables for document settings: a list of mode names and four PropertyBag maps
 * for view, mail, compression and document-flag values. The static block registers each pair
 * twice, name to number in settings and number to name in strings, so lookups work in both
 * directions.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.PropertyBag;

public final class SettingsDefaults {
  public static final NameTable modeNames = new NameTable("clean", "normal", "print", "outline", "master-pages", "web");
  public static PropertyBag documentFlags = new PropertyBag(true);
  public static PropertyBag compressModes = new PropertyBag(true);
  public static PropertyBag viewModes = new PropertyBag(true);
  public static PropertyBag mailModes = new PropertyBag(true);

  static {
    // Both maps need the same entry when a value is added, or one direction of lookup will miss
    // it.
    viewModes.settings.put("none", 0, true);
    viewModes.strings.put(0, "none", true);
    viewModes.settings.put("full-page", 1, true);
    viewModes.strings.put(1, "full-page", true);
    viewModes.settings.put("best-fit", 2, true);
    viewModes.strings.put(2, "best-fit", true);
    viewModes.settings.put("text-fit", 3, true);
    viewModes.strings.put(3, "text-fit", true);
    mailModes.settings.put("letter", 1, true);
    mailModes.strings.put(1, "letter", true);
    mailModes.settings.put("e-mail", 2, true);
    mailModes.strings.put(2, "e-mail", true);
    compressModes.settings.put("CompressPunctuation", 1, true);
    compressModes.strings.put(1, "CompressPunctuation", true);
    compressModes.settings.put("CompressPunctuationAndJapaneseKana", 2, true);
    compressModes.strings.put(2, "CompressPunctuationAndJapaneseKana", true);
    compressModes.settings.put("DontCompress", 0, true);
    compressModes.strings.put(0, "DontCompress", true);
    documentFlags.settings.put("tracked-changes", 0, true);
    documentFlags.strings.put(0, "tracked-changes", true);
    documentFlags.settings.put("comments", 1, true);
    documentFlags.strings.put(1, "comments", true);
    documentFlags.settings.put("forms", 2, true);
    documentFlags.strings.put(2, "forms", true);
    documentFlags.settings.put("read-only", 3, true);
    documentFlags.strings.put(3, "read-only", true);
    // documentFlags maps "none" to -1, outside the 0 to 3 range of the other flags.
    documentFlags.settings.put("none", -1, true);
    documentFlags.strings.put(-1, "none", true);
  }

  /**
   * Only 3, 4 and 5 have their own labels; every other value, including negatives, falls back to
   * "print".
   */
  public static String labelFor(int v) {
    switch (v) {
      case 4:
        return "normal";
      case 3:
        return "master-pages";
      case 5:
        return "web";
    }
    return "print";
  }
}
