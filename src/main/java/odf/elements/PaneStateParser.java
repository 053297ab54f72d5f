/*
 * Looks up a pane-state name (split, frozen or frozenSplit) in a fixed table, giving 0 for
 * anything else.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PaneStateParser {
   public static final NameTable2 paneStateTable = new NameTable2(1, new String[]{"split", "frozen", "frozenSplit"});

   public static int parsePaneState(String name) {
      return paneStateTable.containsName(name) ? paneStateTable.indexOf(name) : 0;
   }
}
