/*
 * Maps language mode keywords to table indices; parse returns 0 for any text the table does not
 * contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LanguageModeConstants
{
  public static final NameTable2 languageModes = new NameTable2(1, new String[] { "fixed", "language" });

  public static int parse(final String text)
  {
    return LanguageModeConstants.languageModes.containsName(text) ? LanguageModeConstants.languageModes.indexOf(text) : 0;
  }
}
