package app.graphics.core.layout.engine.model.style;

import java.util.Hashtable;

/**
 * A table of font entries.
 */
public class FontTable {
   /** The table of font entries. */
   public Hashtable entries;

   /**
    * @param entries The font entries of the table.
    */
   public FontTable(Hashtable entries) {
      // The table is kept as given, not copied.
      this.entries = entries;
   }
}
