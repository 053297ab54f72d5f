/*
 * Keeps a list of CellSelection entries updated from text specs. applyFontSpec parses a spec into
 * a start and an end through CellAddressFormatter and takes the kind from the owner's handler
 * mode, or 3 when there is no handler. It then adds a new selection to an empty list or replaces
 * an existing one of the same kind.
 */
package app.chart;

import java.util.ArrayList;

public class FontRunList extends ArrayList {
   public ReaderSettings owner;

   public void applyFontSpec(String spec) {
      int[] startOut = new int[1];
      int[] endOut = new int[]{0};
      startOut[0] = 0;
      CellAddressFormatter.parseInto(spec, startOut, endOut);
      int start = startOut[0];
      int end = endOut[0];
      int size = this.size();
      SegmentBuilder handler = this.owner.handler;
      byte mode = 3;
      if (handler != null) {
         mode = handler.mode;
      }

      int kind = mode & 255;
      if (size == 0) {
         CellSelection selection = new CellSelection(kind);
         selection.select(start, end);
         this.add(selection);
         this.size();
      } else {
         // With a non-empty list, only the first entry of the same kind is replaced. If none
         // matches, the spec is dropped and the list stays unchanged.
         for (int i = 0; i < this.size(); i++) {
            CellSelection existing = (CellSelection)this.get(i);
            if ((existing.kind & 255) == kind) {
               CellSelection selection = new CellSelection(kind);
               selection.select(start, end);
               this.set(i, selection);
               break;
            }
         }
      }
   }

   public FontRunList(ReaderSettings owner) {
      this.owner = owner;
   }
}
