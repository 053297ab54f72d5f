/*
 * Shared name table of iteration mode keywords, built with no leading base argument.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class IterationModeConstants
{
  public static final NameTable2 iterationModes = new NameTable2(new String[] { "byObject", "byWord", "byChar" });
}
