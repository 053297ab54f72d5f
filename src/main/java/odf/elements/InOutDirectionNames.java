/*
 * Name table for the three direction values none, in and out.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class InOutDirectionNames
{

  public static final NameTable2 table = new NameTable2(new String[]
  {
    "none", //NOI18N
    "in", //NOI18N
    "out"}); //NOI18N

}
