/*
 * Holds the five emphasis mark names, "none" first, in one shared static NameTable2.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class EmphasisMarkValues
{
 public EmphasisMarkValues() {}
 public static final NameTable2 emphasisMarks = new NameTable2
  (1, new String[] {"none", "dot", "hyphen", "underscore", "middleDot"});
}
