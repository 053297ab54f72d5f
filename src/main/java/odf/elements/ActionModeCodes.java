/*
 * Name table of the four action modes: remove, freeze, hold, transition.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ActionModeCodes
{
  public static final NameTable2 ACTION_MODES = new NameTable2(new String[] { "remove", "freeze", "hold", "transition" });
}
