/*
 * Raw list of SeriesEntry items; findById scans them in order and returns the first with that id,
 * or null.
 */
package app.chart;

import java.util.ArrayList;

public class ItemList12 extends ArrayList {
   public SeriesEntry findById(int id) {
      for (SeriesEntry entry : (Iterable<SeriesEntry>) this) {
         if (entry.id == id) {
            return entry;
         }
      }

      return null;
   }
}
