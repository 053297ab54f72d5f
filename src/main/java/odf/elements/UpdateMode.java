/*
 * Name table for the update modes never, always, whenNotActive and default. modeName maps a code
 * to its name through baseIndex, and parseMode returns 0 for names the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class UpdateMode {
  public static final NameTable2 updateModes;

  static {
    updateModes = new NameTable2(1, new String[]{"never", "always", "whenNotActive", "default"});
  }

  public static String modeName(int value) {
    return UpdateMode.updateModes.names[value - UpdateMode.updateModes.baseIndex];
  }

  public static int parseMode(String name) {
    return (UpdateMode.updateModes.containsName(name)) ? UpdateMode.updateModes.indexOf(name) : 0;
  }
}
