/*
 * Shared name table listing the two OLE update mode names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class OleUpdateModes
{
  public static final NameTable2 oleUpdateModes = new NameTable2(1, new String[]{"OLEUPDATE_ALWAYS", "OLEUPDATE_ONCALL"});
}
