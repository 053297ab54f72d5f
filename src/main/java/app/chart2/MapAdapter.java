/*
 * Wraps a LookupMap as an untyped IDictionary, casting each Object key and value to the map's type
 * parameters and forwarding the call. Item-style methods take KeyValuePair objects and use their
 * key, plus the value when adding. Iteration yields the map's own pairs. keys and values return
 * views that only report size and iterate, and whose clear throws NotSupportedException.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ICollection;
import app.collections2.IDictionary;
import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import com.aspose.slides.exceptions.NotSupportedException;
import java.util.Iterator;

public final class MapAdapter<TKey, TValue> implements IDictionary
{
  public final LookupMap<TKey, TValue> map;

  @Override
  public final boolean tryGetValue(Object key, Object[] value) {
    // Casts to TKey are unchecked under erasure, so a key of the wrong type is not rejected here.
    return this.map.tryGetValue((TKey)key, value);
  }

  @Override
  public final boolean remove(Object key) {
    return this.map.remove((TKey)key);
  }

  @Override
  public final boolean containsKey(Object key) {
    // A null key returns false here instead of reaching the map.
    if (key == null)
      return false;

    return this.map.containsKey((TKey)key);
  }

  @Override
  public final Object get(Object key) {
    return this.map.get((TKey)key);
  }

  @Override
  public final void add(Object key, Object value) {
    this.map.add((TKey)key, (TValue)value);
  }

  /**
   * Item methods require a KeyValuePair, otherwise the cast throws.
   */
  @Override
  public void appendItem(Object item) {
    // The item must be a KeyValuePair; its key and value are added as one entry.
    KeyValuePair pair = (KeyValuePair) item;
    this.map.add((TKey) pair.getKey(), (TValue) pair.getValue());
  }

  @Override
  public boolean removeItem(Object item) {
    KeyValuePair pair = (KeyValuePair) item;
    // Removal matches on the key alone; the pair's value is ignored.
    return this.map.removeItem(pair.getKey());
  }

  @Override
  public final void put(Object key, Object value) {
    this.map.put((TKey)key, (TValue)value);
  }

  @Override
  public boolean containsItem(Object item) {
    KeyValuePair pair = (KeyValuePair) item;
    // Also matches on the key only, so a pair with a different value still counts as contained.
    return this.map.containsKey(pair.getKey());
  }

  @Override
  public void copyTo(Object[] dest, int index) {
    // dest must be a KeyValuePair array with room from index onward, or the cast or a store
    // throws. Pairs are written in the map's iteration order.
    KeyValuePair[] pairs = (KeyValuePair[]) dest;
    ObjectIterator<KeyValuePair<TKey, TValue>> it = this.map.objectIterator();
    while (it.hasNext())
      pairs[index++] = it.next();
  }

  @Override
  public final int size() {
    // Reads the map's count field directly.
    return this.map.count;
  }

  @Override
  public final ICollection<TKey> keys() {
    LookupMap<TKey, TValue> items = this.map;
    if (items == null)
      throw new NullPointerException();
    final LookupMap.KeyCollection<TKey, TValue> view = new LookupMap.KeyCollection<TKey, TValue>(items);
    // The anonymous view supplies only size, clear and iterator; clear always throws.
    return new ICollection<TKey>() {
      public int size() { return view.size(); }
      public void clear() { throw new NotSupportedException("Collection is read-only."); }
      public Iterator<TKey> iterator() { return view.iterator(); }
    };
  }

  @Override
  public final ICollection<TValue> values() {
    LookupMap<TKey, TValue> items = this.map;
    if (items == null)
      throw new NullPointerException();
    final LookupMap.ValueCollection<TKey, TValue> view = new LookupMap.ValueCollection<TKey, TValue>(items);
    return new ICollection<TValue>() {
      public int size() { return view.size(); }
      public void clear() { throw new NotSupportedException("Collection is read-only."); }
      public Iterator<TValue> iterator() { return view.iterator(); }
    };
  }

  @Override
  public final ObjectIterator<KeyValuePair<TKey, TValue>> objectIterator() {
    return this.map.objectIterator();
  }

  @Override
  public final void clear() {
    this.map.clear();
  }


  public MapAdapter(LookupMap<TKey, TValue> items) {
    this.map = items;
  }

  @Override
  public Enumerator enumerator() {
    return objectIterator();
  }

  @Override
  public Iterator iterator() {
    return objectIterator();
  }
}
