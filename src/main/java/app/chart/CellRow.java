/*
 * Holds a sheet's named TableStyleElement entries in a list, with lookup by position or by name.
 */
package app.chart;

import app.chart.StringUtil;
import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class CellRow {
   public ArrayList cells = new ArrayList();
   public WorksheetCollection sheet;

   public CellRow(WorksheetCollection sheet) {
      this.sheet = sheet;
   }

   /**
    * The cast assumes every entry in cells is a TableStyleElement.
    */
   public TableStyleElement getCell(int index) {
      return (TableStyleElement)this.cells.get(index);
   }

   public int cellCount() {
      return this.cells.size();
   }

   /** The named style called name (compared ignoring case); null when there is none. */
   public TableStyleElement findCell(String name) {
      for(int index = 0; index < this.cellCount(); ++index) {
         if (StringUtil.sameText(this.getCell(index).name, name)) {
            return this.getCell(index);
         }
      }

      return null;
   }

   /**
    * With append, the element is added through ByteUtil.addItem. Otherwise it replaces the first
    * entry whose name matches by StringUtil.areEqual, not the case-ignoring match of findCell, and
    * nothing changes when none matches.
    */
   public void putCell(TableStyleElement element, boolean append) {
      if (append) {
         ByteUtil.addItem(this.cells, element);
      } else {
         for(int index = 0; index < this.cellCount(); ++index) {
            if (StringUtil.areEqual(this.getCell(index).name, element.name)) {
               this.cells.set(index, element);
               break;
            }
         }
      }

   }
}
