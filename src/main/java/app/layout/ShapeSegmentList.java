/*
 * Wraps a list of ViewMode items that callers fill with copies; all four append methods behave
 * alike, and get reads items back by position.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class ShapeSegmentList {
   public ArrayList<ViewMode> items;

   public ShapeSegmentList() {
      this.items = new ArrayList<>();
   }

   public final int size() {
      return this.items.size();
   }

   public final void addCopies(ViewMode item, int count) {
      // Each pass appends a fresh copy, so the items never share one instance; a count of zero or
      // less adds nothing.
      for(int i = 0; i < count; ++i) {
         ByteUtil.append(this.items, item.copy());
      }

   }

   /** The math readers' names for addCopies. */
   public final void add(ViewMode item, int count) {
      addCopies(item, count);
   }

   /**
    * Appends at the end like the others; no position is involved.
    */
   public final void insertAt(ViewMode item, int count) {
      addCopies(item, count);
   }

   public final void addRule(ViewMode item, int count) {
      addCopies(item, count);
   }

   public final ViewMode get(int index) {
      return this.items.get(index);
   }
}
