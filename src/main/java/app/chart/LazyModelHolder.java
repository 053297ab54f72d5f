/*
 * Holds one sheet model created on first request; getModel, getRecordStore and indexOfEntry all
 * return that same instance, and parseModel parses into it.
 */
package app.chart;

import java.util.ArrayList;

public class LazyModelHolder {
   public SheetModel model;
   public ArrayList entries;
   public int sheetIndex;
   public RecordBuffer2 helper = new RecordBuffer2(this);

   public LazyModelHolder(WorksheetCollection grid, int index) {
      this.sheetIndex = index;
   }

   public int parseModel(byte[] data, String dest) {
      // dest is not passed on; parse gets null as its second argument.
      return this.getModel().parse(data, null);
   }

   public SheetModel getModel() {
      if (this.model == null) {
         this.model = new SheetModel();
      }

      return this.model;
   }

   /** The picture store (the model) under the names the picture fills and shapes use. */
   public SheetModel getRecordStore() {
      return this.getModel();
   }

   public SheetModel indexOfEntry() {
      return this.getModel();
   }
}
