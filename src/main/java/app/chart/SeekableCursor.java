/*
 * Positions a cursor over the rows of a layout store's table, either finding an existing row or
 * inserting a new one at its sorted place. Subclasses hold the position through setIndex and
 * currentIndex. Each seek method searches the table, then moves the cursor to the row found, to
 * the insertion point, or to the newly inserted row.
 */
package app.chart;

public abstract class SeekableCursor {
   public WorksheetCells context;
   public LayoutStore store;
   /**
    * Scratch row that is initialised before each insert and passed to insertRow. Both seek methods
    * share it.
    */
   public CharStyle buffer = new CharStyle();

   public SeekableCursor(WorksheetCells context, LayoutStore store) {
      this.context = context;
      this.store = store;
   }

   public boolean seekNext(RowView view, boolean lookupOnly, boolean resetCount) {
      // The row's capacity serves as the search result here, and zero or more means the row was
      // found at that position.
      int index = view.row.capacity();
      if (index >= 0) {
         this.setIndex(index);
         return true;
      } else {
         // A negative result encodes the insertion point.
         int insertAt = -index - 1;
         // In lookup-only mode the cursor just moves to where the row would go, for example -3
         // gives 2, and nothing is inserted.
         if (lookupOnly) {
            this.setIndex(insertAt);
            return false;
         } else {
            this.buffer.init(view.row.lastIndex(), this.context);
            int offset = this.store.table.insertRow(insertAt, this.buffer, -1);
            this.setIndex(offset);
            // The caller's view is pointed at the inserted row, so it no longer refers to the old
            // one.
            view.row = this.store.table.getRow(offset);
            if (resetCount) {
               // The cached count is set to -1 only when a row was actually inserted and the
               // caller asked for the reset.
               this.context.cachedCount = -1L;
            }

            return true;
         }
      }
   }

   public RowView seekEntry(int key, boolean lookupOnly, boolean resetCount, boolean viewFlag) {
      // The current index is passed to the search as a starting hint.
      int index = this.store.table.findIndex(key, this.currentIndex());
      BitArray row;
      if (index < 0) {
         // A negative result encodes the insertion point.
         int insertAt = -index - 1;
         if (lookupOnly) {
            this.setIndex(insertAt);
            // A miss in lookup-only mode returns null instead of a view.
            return null;
         }

         this.buffer.init(key, this.context);
         int offset = this.store.table.insertRow(insertAt, this.buffer, -1);
         this.setIndex(offset);
         row = this.store.table.getRow(offset);
         if (resetCount) {
            this.context.cachedCount = -1L;
         }
      } else {
         this.setIndex(index);
         row = this.store.table.getRow(index);
      }

      return new RowView(this.context, this.store, row, viewFlag);
   }

   public void onEvent(CellStyleList styles) {
   }

   public abstract RowView locateEntry(int key, boolean first, boolean second, boolean third);

   public abstract RowView locate(int key, boolean lookupOnly);

   public abstract int currentIndex();

   public abstract void reset();

   public abstract void setIndex(int index);

   /**
    * Passes all four flags to locateEntry unchanged.
    */
   public RowView fetch(int key, boolean lookupOnly, boolean resetCount, boolean viewFlag) { return locateEntry(key, lookupOnly, resetCount, viewFlag); }

   public void clear() { reset(); }
}
