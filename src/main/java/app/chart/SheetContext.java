/*
 * Creates a SeriesStyle and a ShapeFormat from one ChartContext4, gives each a new Color2, and
 * hands them out through its own getters and through SheetHolder's getCursor and getLayout.
 */
package app.chart;

public class SheetContext implements SheetHolder {
   public SeriesStyle rowTable;
   public ShapeFormat colTable;
   public boolean closed = false;

   public SheetContext(ChartContext4 context) {
      this.rowTable = new SeriesStyle(context, 5);
      // The ShapeFormat is given this context as its holder.
      this.colTable = new ShapeFormat(context, this, 3);
      this.colTable.state = 1;
      this.colTable.fillColor = new Color2();
      this.rowTable.setLevel(1);
      this.rowTable.color = new Color2();
   }

   @Override
   public void dispose() {
      // closed makes dispose run once, and it disposes only colTable.
      if(!this.closed) {
         if(this.colTable != null) {
            this.colTable.dispose();
         }

         this.closed = true;
      }
   }

   @Override
   public void finalize() throws Exception {
      // finalize only marks the context closed, so a later dispose call does nothing.
      if(!this.closed) {
         this.closed = true;
      }
   }

   public RecordCursor getRowTable() {
      return this.rowTable;
   }

   public FillOwner getColTable() {
      return this.colTable;
   }

    /** The interface's name for getRowTable, the line format. */
    @Override
    public RecordCursor getCursor() {
        return getRowTable();
    }

    /** The interface's name for getColTable, the fill format. */
    @Override
    public FillOwner getLayout() {
        return getColTable();
    }
}
