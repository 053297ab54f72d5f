/*
 * Holds one shared name table of the action keywords, such as "next-page" or "sound", for lookup
 * by index.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ActionTypes
{
  public static final NameTable2 actionTypes = new NameTable2(1, new String[] { "none", "previous-page", "next-page", "first-page", "last-page", "hide", "stop", "execute", "show", "verb", "fade-out", "sound" });
}
