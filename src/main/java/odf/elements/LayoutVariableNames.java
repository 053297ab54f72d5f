package odf.elements;

import app.media.chunks.NameTable2;

public class LayoutVariableNames
{

  /**
   * Each name's index follows its position, so reordering changes stored indices.
   */
  public static final NameTable2 names = new NameTable2(1,
    new String[]
    {
      "cnt", //NOI18N
      "pos", //NOI18N
      "revPos", //NOI18N
      "posEven", //NOI18N
      "posOdd", //NOI18N
      "var", //NOI18N
      "depth", //NOI18N
      "maxDepth"}); //NOI18N
}
