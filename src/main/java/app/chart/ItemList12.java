package app.chart;

import java.util.ArrayList;

public class ItemList12 extends ArrayList {
   /**
    * Linear scan. With duplicate ids, the earliest entry wins. Returns null when no entry matches.
    */
   public ListEntry findById(int id) {
      for (ListEntry entry : (Iterable<ListEntry>) this) {
         if (entry.id == id) {
            return entry;
         }
      }

      return null;
   }
}
