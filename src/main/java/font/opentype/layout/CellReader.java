/*
 * Wraps an ObjectHashtable keyed by integer ids: hasIndex tests whether an id is present, and both
 * enumerator and iterator walk the table's keys, not its values.
 */
package font.opentype.layout;

import app.collections.Enumerable;
import app.collections.Enumerator;
import app.collections.ObjectHashtable;
import java.util.Iterator;

public class CellReader implements Enumerable {
   public ObjectHashtable table = new ObjectHashtable();

   public final boolean hasIndex(int id) {
      return this.table.containsKey(id);
   }

   @Override
   public final Enumerator enumerator() {
      return this.table.getKeys().enumerator();
   }

   @Override
   public Iterator iterator() {
      return this.enumerator();
   }
}
