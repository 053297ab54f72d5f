/*
 * Keeps PositionedElement items keyed by kind, with an integer counter per key, under
 * copy-on-write sharing: snapshot freezes the current map and hands it to a StyleProperties, and
 * each mutator first calls makeWritable, which swaps in a private copy when the map is frozen. A
 * collection built from a StyleProperties starts on that shared map and copies it on its first
 * change.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.HashMap;
import java.util.Iterator;

public final class NamedItemCollection implements Iterable<PositionedElement> {

  public NamedItemMap table;

  public NamedItemCollection(StyleProperties p) {
    this.table = p.properties;
  }

  public NamedItemCollection() {
    this.table = new NamedItemMap();
  }

  public final void add(PositionedElement item) {
    makeWritable();

    // Replaces any item of the same kind and resets its counter to 0.
    table.set(item.getKind(), item);
    table.setCounter(item.getKind(), 0);
  }

  public final void addAll(Iterable<PositionedElement> items) {
    makeWritable();

    for (PositionedElement i : items) {
      table.set(i.getKind(), i);
      table.setCounter(i.getKind(), 0);
    }
  }

  public final void addIfAbsent(PositionedElement item) {
    // Null items and kinds already present are ignored; no counter is reset here.
    if ((item == null) || (table.get(item.getKind()) != null)) {
      return;
    }

    makeWritable();

    table.add(item);
  }

  public final PositionedElement get(String name) {
    return table.get(name);
  }

  public final void markFlag(String name) {
    makeWritable();

    // Sets bit 1 of the counter and keeps its other bits.
    table.setCounter(name, table.getCounter(name) | 1);
  }

  public final void remove(String name) {
    StringUtils2.equalsNullSafe(name, StringUtils2.toKey(name));

    makeWritable();

    NamedItemMap table = this.table;
    StringUtil.validate(name);
    table.checkNotFrozen();

    // Keys are removed by their stored (upper-case) form, both from the entries and from the counters.
    String key = StringUtils2.toKey(name);
    ByteUtil.removeKey(table.entries, key);

    HashMap<String, Integer> counters = table.counters;

    if (counters != null) {
      ByteUtil.removeKey(counters, key);
    }
  }

  // Copies the shared table before it is changed.
  public final void makeWritable() {
    if (!table.frozen) {
      return;
    }

    HashMap<String, Integer> styles = null;

    if (table.counters != null && table.counters.size() > 0) {
      // An empty counter map is not copied; the new map then gets null counters.
      styles = new HashMap<String, Integer>(table.counters);
    }

    table =
        new NamedItemMap(
            new HashMap<String, PositionedElement>(table.entries),
            styles);
  }

  public final StyleProperties snapshot() {
    // An empty map yields the shared default instance and is left unfrozen.
    if (table.getCount() == 0) {
      return StyleProperties.defaultInstance;
    }

    table.frozen = true;

    return new StyleProperties(table);
  }

  @Override
  public final Iterator<PositionedElement> iterator() {
    return table.iterator();
  }
}
