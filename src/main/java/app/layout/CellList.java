/*
 * Wraps a public, mutable list of ObjectHeader items so callers can walk it with a for-each loop.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public final class CellList implements Iterable<ObjectHeader> {
  public ArrayList<ObjectHeader> items = new ArrayList<>();

  @Override
  public Iterator<ObjectHeader> iterator() {
    return this.items.iterator();
  }
}
