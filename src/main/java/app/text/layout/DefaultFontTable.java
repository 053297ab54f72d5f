package app.text.layout;

import app.graphics.core.layout.engine.model.style.FontTable;
import app.graphics.core.media.util.DefaultFontMap;

import java.util.Hashtable;

/**
 * A font table backed by a shared static table.
 */
public class DefaultFontTable extends FontTable {
   /** The shared font entries. */
   public static Hashtable defaults = new DefaultFontMap();

   public DefaultFontTable() {
      // Every instance shares the one static table, so an entry changed through one is seen by
      // all.
      super(defaults);
   }
}
