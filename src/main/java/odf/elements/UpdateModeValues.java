/*
 * Name table of the three update modes, used to look modes up by name.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class UpdateModeValues
{
	// Fields
  public static final NameTable2 MODES = new NameTable2(1, new String[]{"manual", "automatic", "semi-automatic"});
}
