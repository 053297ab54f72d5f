/*
 * Holds a map whose keys stay sorted in two parallel arrays, with keys[i] paired with values[i]
 * for every i below size. Lookups go through binarySearch, which uses comparator when one is set
 * and otherwise casts the keys to Comparable. put and addNew turn a negative search result into an
 * insertion point for insertAt, which grows both arrays together and shifts entries right, while
 * removeAt shifts them left. KeyCollection, ValueCollection and the iterators are read-only views
 * that index into the live arrays by position. They keep no copy, so changes to the map during
 * iteration show up at later positions.
 */
package app.codec2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

// Does not support null keys. Data is stored directly in two arrays, i.e. for each element [i], key[i] maps to value[i].
public class SortedParallelMap<K,V> implements Iterable<Map.Entry<K, V>> {

  /**
   * Read-only key view: every mutator throws UnsupportedOperationException, and queries read m's
   * arrays directly.
   */
  public final class KeyCollection implements Collection<K> {

    public SortedParallelMap<K,V> m;

    public KeyCollection(SortedParallelMap<K,V> map) {
      m = map;
    }

    public final boolean add(Object item) {
      throw new UnsupportedOperationException();
    }

    public final boolean addAll(Collection<? extends K> collection) {
      throw new UnsupportedOperationException();
    }

    public final void clear() {
      throw new UnsupportedOperationException();
    }

    public final boolean contains(Object item) {
      // A null item reaches indexOf, which throws NullPointerException instead of returning false.
      return m.indexOf((K)item) >= 0;
    }

    public final boolean containsAll(Collection<?> collection) {
      throw new UnsupportedOperationException();
    }

    public final boolean isEmpty() {
      return m.size <= 0;
    }

    public final Iterator<K> iterator() {
      return new KeyIterator();
    }

    public final boolean remove(Object item) {
      throw new UnsupportedOperationException();
    }

    public final boolean removeAll(Collection<?> collection) {
      throw new UnsupportedOperationException();
    }

    public final boolean retainAll(Collection<?> collection) {
      throw new UnsupportedOperationException();
    }

    public final int size() {
      return m.size;
    }

    public final Object[] toArray() {
      Object[] a = new Object[m.size];
      System.arraycopy(m.keys, 0, a, 0, m.size);
      return a;
    }
    
    public final <T> T[] toArray(T[] arr) {
      if (arr.length < m.size)
        arr = java.util.Arrays.copyOf(arr, m.size);
      System.arraycopy(m.keys, 0, arr, 0, m.size);
      return arr;
    }

    /**
     * Walks keys by index through keyAt. A removal during iteration shifts later keys down, so one
     * may be skipped.
     */
    public final class KeyIterator implements Iterator<K>
    {
      public KeyIterator() {  }

      public int position = -1;

      public final boolean hasNext()
      {
        return ( position+1 < m.size );
      }

      public final K next()
      {
        if (++position >= m.size)
          throw new NoSuchElementException("Iteration has no more elements.");

        return m.keyAt(position);
      }

      public final void remove()
      {
        throw new UnsupportedOperationException();
      }
    }
  } //<-- keys


  /**
   * Read-only value view. Unlike the key view, contains does a linear equals scan, because values
   * are not sorted.
   */
  public final class ValueCollection implements Collection<V> {

    public SortedParallelMap<K,V> m;

    public ValueCollection(SortedParallelMap<K,V> map) {
      m = map;
    }

    public final boolean add(Object item) {
      throw new UnsupportedOperationException();
    }

    public final boolean addAll(Collection<? extends V> collection) {
      throw new UnsupportedOperationException();
    }

    public final void clear() {
      throw new UnsupportedOperationException();
    }

    public final boolean contains(Object item) {
      // The subList limits the scan to the first size slots, so the unused slots at the end of the
      // array are never compared.
      return java.util.Arrays.asList(m.values).subList(0, m.size).contains(item);
    }

    public final boolean containsAll(Collection<?> collection) {
      throw new UnsupportedOperationException();
    }

    public final boolean isEmpty() {
      return m.size <= 0;
    }

    public final Iterator<V> iterator() {
      return new ValueIterator();
    }

    public final boolean remove(Object item) {
      throw new UnsupportedOperationException();
    }

    public final boolean removeAll(Collection<?> collection) {
      throw new UnsupportedOperationException();
    }

    public final boolean retainAll(Collection<?> collection) {
      throw new UnsupportedOperationException();
    }

    public final int size() {
      return m.size;
    }

    public final Object[] toArray() {
      Object[] a = new Object[m.size];
      System.arraycopy(m.values, 0, a, 0, m.size);
      return a;
    }
    
    public final <T> T[] toArray(T[] arr) {
      if (arr.length < m.size)
        arr = java.util.Arrays.copyOf(arr, m.size);
      System.arraycopy(m.values, 0, arr, 0, m.size);
      return arr;
    }

    public final class ValueIterator implements Iterator<V>
    {
      public ValueIterator() {  }

      public int position = -1;

      public final boolean hasNext()
      {
        return ( position+1 < m.size );
      }

      public final V next()
      {
        if (++position >= m.size)
          throw new NoSuchElementException("Iteration has no more elements.");

        return m.valueAt(position);
      }

      public final void remove()
      {
        throw new UnsupportedOperationException();
      }

    }

  } //<--- values


  /**
   * desiredAssertionStatus reports whether assertions are enabled for this class; when they are
   * not, the argument checks in binarySearch are skipped.
   */
  private static final boolean assertionsDisabled = !SortedParallelMap.class.desiredAssertionStatus();

  /**
   * When this is null, keys must implement Comparable because binarySearch casts them. The
   * comparator has to stay the same once entries exist, or the order of the arrays no longer
   * matches the searches.
   */
  public Comparator<? super K> comparator = null;
  public K[] keys = (K[])new Object[16];
  public V[] values = (V[])new Object[16];

  /**
   * The number of live entries; array slots from size upward are spare capacity and are nulled
   * when entries are removed.
   */
  public int size;
  public KeyCollection keyView;
  public ValueCollection valueView;

  // Returns the index of key, or the bitwise complement of its insertion point if absent.
  public static <T> int binarySearch(T[] arr, int len, T key, Comparator<? super T> c)
  {
    if(!assertionsDisabled && arr == null)
      throw new AssertionError();
    if(!assertionsDisabled && len < 0)
      throw new AssertionError();
    if(!assertionsDisabled && (arr.length - 0) < len)
      throw new AssertionError();
    int low = 0;
    int high = (len + 0) - 1;
    if(c == null)
    {
      if(!assertionsDisabled && arr == null)
        throw new AssertionError();
      if(!assertionsDisabled && len < 0)
        throw new AssertionError();
      if(!assertionsDisabled && (arr.length - 0) < len)
        throw new AssertionError();
      // For keys [2, 5, 9] and key 6: i=1 gives 5<6 so low=2, then i=2 gives 9>6 so high=1. low
      // then exceeds high and the method returns ~2, which is -3.
      int i = (low + high) / 2;
      do
      {
        if (low > high)
          break;
        int cmp = ( (Comparable<T>) arr[i] ).compareTo(key);
        if(cmp < 0)
          low = i + 1;
        else
        if(cmp > 0)
          high = i - 1;
        else
          return i;
        i = (low + high) / 2;
      } while(true);
      return ~low;
    }
    // Same search as the Comparable branch above, but comparisons go through c and the midpoint is
    // computed at the top of each pass.
    do
    {
      if(low > high)
        break;
      int j = (low + high) / 2;
      int k = c.compare(arr[j], key);
      if(k < 0)
        low = j + 1;
      else
      if(k > 0)
        high = j - 1;
      else
        return j;
    } while(true);
    return ~low;
  }


  public final void removeAt(int pos)
  {
    if(pos < 0 || pos >= size)
    {
      throw new IndexOutOfBoundsException("index");
    } else
    {
      // Entries after pos shift one slot left, and the vacated last slot is nulled so the arrays
      // do not keep references to removed objects.
      size = size - 1;
      if(pos < size) {
        System.arraycopy(keys, pos + 1, keys, pos, size - pos);
        System.arraycopy(values, pos + 1, values, pos, size - pos);
      }
      keys[size] = null;
      values[size] = null;
      return;
    }
  }

  public final V get(K key) {
    int i = indexOf(key);
    return i < 0 || i >= size ? null : values[i];
  }



  public final int indexOf(K key) {
    if(key == null)
    {
      throw new NullPointerException("key");
    } else
    {
      int index = binarySearch(keys, size, key, comparator);
      // Every absent key collapses to -1, so the insertion point is lost; put and addNew call
      // binarySearch directly because they need it.
      return index < 0 ? -1 : index;
    }
  }

  public final boolean containsKey(K key) {
    return indexOf(key) >= 0;
  }

  public final void remove(K key) {
    int i = indexOf(key);
    if(i >= 0)
      removeAt(i);
  }

  public final void put(K key, V value) {
    if(key == null) {
      throw new NullPointerException("key");
    } else
    {
      // An existing key only has its value replaced, while a new key is inserted at ~index, which
      // keeps keys sorted.
      int index = binarySearch(keys, size, key, comparator);
      if(index >= 0)
        values[index] = value;
      else
        insertAt(~index, key, value);
      return;
    }
  }

  public final void addNew(K key, V value) {
    if(key == null)
      throw new IllegalArgumentException("Key cannot be null");
    int index = binarySearch(keys, size, key, comparator);
    // Unlike put, a key that is already present throws instead of replacing the value.
    if(index >= 0)
    {
      throw new IllegalArgumentException("duplicate");
    } else
    {
      insertAt(~index, key, value);
      return;
    }
  }

  public K keyAt(int index) {
    if(index < 0 || index >= size) {
      throw new IndexOutOfBoundsException("index");
    } else
    {
      return keys[index];
    }
  }

  public V valueAt(int i) {
    if(i < 0 || i >= size) {
      throw new IndexOutOfBoundsException("index");
    } else
    {
      return values[i];
    }
  }

  /**
   * Yields a new KeyValuePair for each position, built from keyAt and valueAt, so each next call
   * rereads the current arrays.
   */
  public final class EntryIterator implements Iterator
  {

    public EntryIterator() {  }

    public int position = -1;

    public final boolean hasNext()
    {
      return ( position+1 < size );
    }

    public final Object next()
    {
      if (++position >= size)
        throw new NoSuchElementException("Iteration has no more elements.");

      return new KeyValuePair<K,V>(keyAt(position), valueAt(position));
    }

    public final void remove()
    {
      throw new UnsupportedOperationException();
    }

  }

  public Iterator<Map.Entry<K, V>> iterator() {
    return new EntryIterator();
  }

  /**
   * index must lie between 0 and size and must keep the keys sorted; the method itself does not
   * check this.
   */
  public final void insertAt(int index, K key, V value)
  {
    if(size == keys.length)
    {
      int len = size + 1;
      // Capacity doubles when it is full, so 16 slots become 32. A zero-length array starts at 16,
      // and the result is raised to size+1 if doubling falls short.
      int num = keys.length != 0 ? keys.length << 1 : 16;
      if (num < len) num = len;
      if (num != keys.length) {
        if(num < size)
          throw new IndexOutOfBoundsException("value");
        if (num > 0) {
          Object[] nk = new Object[num];
          Object[] nv = new Object[num];
          if (size > 0) {
            System.arraycopy(keys, 0, nk, 0, size);
            System.arraycopy(values, 0, nv, 0, size);
          }
          keys = (K[]) nk;
          values = (V[]) nv;
        } else
        {
          keys = (K[]) new Object[16];
          values = (V[]) new Object[16];
        }
      }
    }
    // Entries from index onward shift one slot right in both arrays, which frees index for the new
    // pair.
    if(index < size) {
      System.arraycopy(keys, index, keys, index + 1, size - index);
      System.arraycopy(values, index, values, index + 1, size - index);
    }
    keys[index] = key;
    values[index] = value;
    size = size + 1;
  }


  public final List<K> keyList() {
    if(keyView == null)
      keyView = new KeyCollection(this);
    // keyView is created once and reused; the returned list wraps it together with the comparator.
    return new SortedList<K>(keyView, (Comparator<K>) comparator);
  }

  public final ArrayList<V> valueList() {
    if(valueView == null)
      valueView = new ValueCollection(this);
    // The ArrayList constructor copies the values, so the returned list does not follow later
    // changes to the map.
    return new ArrayList<V>(valueView);
  }

  public final List<K> keys() {
    return keyList();
  }

  public final ArrayList<V> values() {
    return valueList();
  }

  public final ArrayList<V> getValues() {
    return valueList();
  }

  public final int indexOfKey(K key) {
    return indexOf(key);
  }


  @Override
  public String toString() {
    // The output starts with a line break, and each entry is written as "key => value" followed by
    // CRLF, in key order.
    StringBuilder s = new StringBuilder(50); s.append("\r\n");
    for (java.util.Map.Entry<K,V> kv : this) {
      s.append(kv.getKey()); s.append(" => "); s.append(kv.getValue());
      s.append("\r\n");
    }

    return s.toString();
  }

  /** Adds a new key; a key that is there already throws. */
  public final void add(K key, V value) {
    addNew(key, value);
  }

  /**
   * Same as add: a key that is already present throws IllegalArgumentException.
   */
  public final void addEntry(K key, V value) {
    addNew(key, value);
  }

  /** The index of key, or a negative number where it is missing. */
  public final int findKey(K key) {
    return indexOf(key);
  }

  /**
   * Returns -1 for a missing key, as indexOf does.
   */
  public final int indexOfEntry(K key) {
    return indexOf(key);
  }
}
