/*
 * Keeps positioned elements in a HashMap keyed by StringUtils2.toKey of their names, plus an
 * optional per-name integer counter map that is created only when first needed. Every lookup and
 * insert passes the name through the same toKey call, so two names with the same key share one
 * slot and the later insert replaces the earlier. The public mutators call checkNotFrozen first.
 * Iteration follows the HashMap's order of values, not the order of insertion.
 */
package app.layout;

import app.codec2.StringUtils2;
import app.chart2.ByteUtil;
import app.codec2.FieldOps2;
import app.codec2.StringUtil;
import java.util.HashMap;
import java.util.Iterator;

public final class NamedItemMap implements Iterable<PositionedElement> {
  public HashMap<String, PositionedElement> entries;
  public HashMap<String, Integer> counters;
  /**
   * When true, setCounter, addAll, add and set throw IllegalStateException.
   */
  public boolean frozen;

  public NamedItemMap() {
    this.entries = new HashMap<>();
    this.counters = null;
  }

  public final void checkNotFrozen() {
    if (this.frozen) {
      throw new IllegalStateException();
    }
  }

  public final void setCounter(String name, int value) {
    this.checkNotFrozen();
    // A zero is not stored while no counter map exists, since getCounter already answers 0 then;
    // once the map exists, every value is stored, zero included.
    if (value != 0 || this.counters != null) {
      name = StringUtils2.toKey(name);
      this.entries.containsKey(name);
      if (this.counters == null) {
        this.counters = new HashMap<>(this.entries.size());
      }

      this.counters.put(name, value);
    }
  }

  public final void addAll(Iterable<PositionedElement> collection) {
    this.checkNotFrozen();
    for (PositionedElement item : collection) {
      this.addItemInternal(item);
    }

  }

  /**
   * Makes no frozen check of its own; addAll makes it once before the loop.
   */
  public final void addItemInternal(PositionedElement item) {
    ByteUtil.putEntry(this.entries, StringUtils2.toKey(item.getName()), item);
  }

  public final PositionedElement get(String name) {
    StringUtil.requireNonNull(name);
    return this.entries.get(StringUtils2.toKey(name));
  }

  public final PositionedElement getProperty(String name) {
    return get(name);
  }

  public final PositionedElement find(String name) {
    return get(name);
  }

  public final int getCounter(String name) {
    // A missing map and a missing key both give 0.
    return this.counters == null ? 0 : FieldOps2.getOrDefault(this.counters, StringUtils2.toKey(name), 0).intValue();
  }

  public final void add(PositionedElement item) {
    this.checkNotFrozen();
    ByteUtil.putEntry(this.entries, StringUtils2.toKey(item.getName()), item);
  }

  public final int getCount() {
    return this.entries.size();
  }

  public final void set(String name, PositionedElement item) {
    StringUtil.requireNonNull(name);
    this.checkNotFrozen();
    this.entries.put(StringUtils2.toKey(item.getName()), item);
  }

  @Override
  public final Iterator<PositionedElement> iterator() {
    return this.entries.values().iterator();
  }

  public NamedItemMap(HashMap<String,PositionedElement> a, HashMap<String,Integer> b) {
    this.entries = a;
    this.counters = b;
  }
}
