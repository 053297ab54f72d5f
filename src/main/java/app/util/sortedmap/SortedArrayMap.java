/*
 * Keeps key/value pairs in two parallel arrays, keys and values, ordered by key, so values[i]
 * belongs to keys[i]. Lookups, insert and put all go through binarySearch, which returns either
 * the found index or the bitwise complement of the insertion point. insertAt grows the arrays when
 * full and shifts the tail right by one, while removeAt shifts it left and clears the freed slot.
 * The entry iterator and the KeySet and ValueList views hold no copies; they read size, keys and
 * values from the map on every call.
 */
package app.util.sortedmap;

import f.g.a.mc.draw.ByteUtil;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * 按 key 排序的 Map。
 *
 */
public class SortedArrayMap<K, V> implements Iterable<MapEntry<K, V>> {

	/**
	 * 使用的键对比器。默认使用对象自身的对比接口进行对比。当自定义对比器时，始终调用自定义对比器。
	 */
	public Comparator<? super K> comparator = null;

	/**
	 * Number of live entries; only indexes 0 to size-1 of keys and values hold data.
	 */
	public int size;

	/**
	 * Both arrays start with 16 slots and are replaced together in insertAt, which keeps their
	 * lengths equal.
	 */
	public K[] keys = (K[]) (new Object[16]);
	public V[] values = (V[]) (new Object[16]);

	/**
	 * 二分搜索 value 在 array 中的位置。comparator 为 null 时使用元素自身的 Comparable 接口进行对比。
	 *
	 * @param array 二分搜索的数组。必须从小到大排好序。
	 * @param index 开始搜索的索引。
	 * @param length 被搜索的长度。
	 * @param value 要搜索的元素对象。
	 * @param comparator 使用的对比器。
	 * @return 如果找到则返回元素的索引，否则返回负数。负数的位取反（~value）即新元素按顺序插入后的索引。
	 */
	public static <T> int binarySearch( T[] array , int index , int length , T value , Comparator<? super T> comparator )
	{
		// These checks run only with assertions enabled; without them nothing here validates the
		// range.
		assert array != null;
		assert index >= 0 && length >= 0;
		assert array.length - index >= length;

		// The two loops differ only in how they compare. This one casts each element to Comparable
		// and calls element.compareTo(value); the other calls comparator.compare(element, value).
		// Both treat a negative result as "element is smaller, search to the right".
		if( comparator == null )
		{
			int low = index;
			int high = index + length - 1;

			while( low <= high )
			{
				int i = ( low + high ) >> 1;

				int c = ( (Comparable) array[ i ] ).compareTo( value );

				if( c < 0 )
				{
					low = i + 1;
				}
				else if( c > 0 )
				{
					high = i - 1;
				}
				else
				{
					return i;
				}
			}

			// Example: searching 25 in [10, 20, 30] ends with low = 2, so the result is ~2 = -3,
			// and ~(-3) gives back 2, the slot before 30. A miss before every element returns ~0 =
			// -1, so every miss is negative and every hit is not.
			return ( ~low ); // 返回插入索引的负数形式，以便于取反后可以直接插入
		}

		int low = index;
		int high = index + length - 1;

		while( low <= high )
		{
			int i = (low + high) >> 1;

			int c = comparator.compare( array[ i ], value );

			if( c < 0 )
			{
				low = i + 1;
			}
			else if( c > 0 )
			{
				high = i - 1;
			}
			else
			{
				return i;
			}
		}

		return ( ~low );
	}

	/**
	 * Stores key and value at index without checking order or duplicates; callers pass the
	 * complemented miss result of binarySearch so the arrays stay sorted. The index is expected to
	 * lie between 0 and size inclusive.
	 */
	public final void insertAt( int index , K key , V value )
	{
		// resize and add item
		if( size == keys.length )
		{
			int minLen = size + 1;
			// Capacity doubles when full: a full 16-slot array grows to 32 slots. minLen = size +
			// 1 is the least room the new entry needs, so newLen is raised to it if doubling gives
			// less.
			int newLen = ( keys.length == 0 ? 16 : keys.length << 1 );

			if( newLen < minLen )
				newLen = minLen;

			if( newLen != keys.length )
			{
				if( newLen < size )
					throw new IndexOutOfBoundsException( "value" );
				else if( newLen > 0 )
				{
					K[] newKeys = (K[]) (new Object[ newLen ]);
					V[] newValues = (V[]) (new Object[ newLen ]);

					// Only the first size slots are copied; the rest of the new arrays stay null.
					if( size > 0 )
					{
						System.arraycopy( keys,0, newKeys, 0, size );
						System.arraycopy( values, 0, newValues, 0, size );
					}

					keys = newKeys;
					values = newValues;
				}
				else
				{
					keys = (K[]) (new Object[ 16 ]);
					values = (V[]) (new Object[ 16 ]);
				}
			}
		}

		// Opens the slot by moving the tail right by one; arraycopy handles the overlapping
		// ranges. Example: with size 3 and index 1, slots 1..2 move to 2..3.
		if( index < size )
		{
			System.arraycopy( keys, index, keys, index + 1, size - index );
			System.arraycopy( values, index, values, index + 1, size - index );
		}

		keys[ index ] = key;
		values[ index ] = value;
		++size;
	}

	/**
	 * 返回一个键的列表视图。
	 * 
	 * @return
	 */
	public Iterable<K> keys()
	{
		// Created on first call and cached in keySetView, so later calls return the same object,
		// which reads the map's current contents.
		if( keySetView == null )
			keySetView = new KeySet( this );
		return keySetView;		
	}

	@Override
	public String toString()
	{
		// Output starts with a line break and puts each entry on its own CRLF-terminated line as
		// "key => value", in key order.
		StringBuilder builder = new StringBuilder( "\r\n" );
		for( MapEntry<K, V> entry : this )
		{
			builder.append( entry.key );
			builder.append( " => " );
			builder.append( entry.value );
			builder.append( "\r\n" );
		}
		return builder.toString();
	}

	/**
	 * Walks indexes 0 to size-1 in key order; position is the index last returned and starts at
	 * -1.
	 */
	public class EntryIterator implements Iterator<MapEntry<K, V>>
	{
		public int position = -1;
		public boolean hasNext()
		{		
			return position + 1 < SortedArrayMap.this.size;
		}

		public MapEntry<K, V> next()
		{
			position++;
			if( position >= SortedArrayMap.this.size )
				throw new NoSuchElementException("Iteration has no more elements.");	
			// Each call builds a new MapEntry from keyAt and valueAt.
			return new MapEntry<K, V>(SortedArrayMap.this.keyAt(position), SortedArrayMap.this .valueAt(position));
		}
		public void remove()
		{
			throw new UnsupportedOperationException();
		}

	};
	
	/**
	 * 返回迭代器。
	 */
	public Iterator<MapEntry<K, V>> iterator()
	{
		return new EntryIterator();
	}

	/**
	 * 插入一个元素。键已存在时抛出异常。
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public void insert( K key , V value )
	{
		// A non-negative result means the key is already stored, which insert rejects; put
		// overwrites in the same case.
		int index = binarySearch( keys, 0, size, key, comparator );
		if( index >= 0 )
			throw new IllegalArgumentException( "duplicate" );
		else
			insertAt( ~index, key, value );
	}

	/**
	 * 返回是否含有指定键的元素。
	 * 
	 * @param key
	 *            键
	 * @return 是否含有指定键的元素。
	 */
	public boolean hasKey( K key )
	{
		// hasKey and containsKey behave identically. Both inherit indexOfKey's
		// NullPointerException for a null key.
		if( indexOfKey( key ) >= 0 )
			return true;
		return false;
	}

	/**
	 * 返回是否含有指定键的元素。
	 * 
	 * @param item
	 *            键
	 * @return 是否含有指定键的元素。
	 */
	public boolean containsKey( K item )
	{			
		if( indexOfKey( item ) >= 0 )
			return true;
		return false;
	}

	/**
	 * 移除一个特定键的元素。
	 * 
	 * @param key
	 *            键
	 */
	public void remove2( K key )
	{
		// A missing key is ignored; a found one is removed through removeAt, which shifts the
		// later entries left.
		int index = indexOfKey( key );
		if( index >= 0 )
		{
			removeAt( index );
		}
	}

	/**
	 * 查找并返回指定键的元素的索引。
	 * 
	 * @param item
	 *            要查找的元素对象。
	 * @return 如果找到则为元素的索引；否则为 -1。
	 */
	public int indexOfKey( K item )
	{
		// Because null is rejected here, every lookup routed through indexOfKey (hasKey,
		// containsKey, remove2, get2 and its aliases) throws NullPointerException for null.
		if( item == null )
			throw new NullPointerException( "key" );

		int index = binarySearch( keys , 0 , size , item , comparator );
		// Collapses every negative search result to -1, dropping the insertion point that
		// binarySearch encoded.
		return index < 0 ? -1 : index;
	}

	/**
	 * 移除指定索引位置的元素。
	 * 
	 * @param index
	 *            要移除元素的索引。
	 */
	public void removeAt( int index )
	{
		if( index < 0 || index >= size )
			throw new IndexOutOfBoundsException( "index" );

		// size is decremented first so it becomes the index of the last entry, and size - index
		// entries move left. Example: with size 4, removing index 1 sets size to 3 and moves slots
		// 2..3 to 1..2.
		--size;
		if( index < size )
		{
			System.arraycopy( keys,index+1,keys,index, size - index );
			System.arraycopy( values,index+1,values,index, size - index );
		}

		// Clearing the old last slot drops the arrays' references to the removed pair and keeps
		// every slot past size null.
		keys[ size ] = null;
		values[ size ] = null;
	}

	/**
	 * 返回指定键的元素的值。
	 * 
	 * @param key
	 *            键
	 * @return 找到的值，未找到时为 null
	 */
	public V get2( K key )
	{
		int index = indexOfKey( key );
		// A missing key yields null, which looks the same as a key stored with a null value;
		// hasKey tells them apart.
		if( index >= 0 && index < size )
			return values[ index ];
		return null;
	}

	/**
	 * get, getValue and lookup are interchangeable entry points that all delegate to get2.
	 */
	public V get( K key )
	{
		return get2( key );
	}

	public V getValue( K key )
	{
		return get2( key );
	}

	public V lookup( K key )
	{
		return get2( key );
	}

	/**
	 * 给指定键的元素赋值。如果不存在，则将新建元素。
	 * 
	 * @param key
	 *            要赋值的元素的键。
	 * @param value
	 *            要赋入的值。
	 */
	public void put( K key , V value )
	{
		if( key == null )
			throw new NullPointerException( "key" );

		int index = binarySearch( keys , 0 , size , key , comparator );
		// A found key gets its value replaced in place with size unchanged. A miss turns into an
		// insertion at ~index, so -3 becomes slot 2.
		if( index >= 0 )
			values[ index ] = value;
		else
		{
			insertAt( ~index , key , value );
		}
	}

	/**
	 * 返回指定索引位置的值。
	 * 
	 * @param index
	 *            要返回的索引的位置。
	 */
	public V valueAt( int index )
	{
		// Bounds are checked against size, not array length, so unused capacity slots cannot be
		// read.
		if( index < 0 || index >= size )
			throw new IndexOutOfBoundsException( "index" );
		return values[ index ];
	}

	/**
	 * 返回指定索引位置的键。
	 * 
	 * @param index
	 *            要返回的索引的位置。
	 */
	public K keyAt( int index )
	{
		if( index < 0 || index >= size )
			throw new IndexOutOfBoundsException( "index" );
		return keys[ index ];
	}

	/**
	 * 返回一个值的列表视图。调用视图的 Add Remove 等方法会抛出异常。
	 * 
	 * @return 返回一个值的列表视图。
	 */
	public List<V> valueList()
	{
		if( valueListView == null )
			valueListView = new ValueCollection( this );
		return valueListView;
	}

	public List<V> values()
	{
		return valueList();
	}

	/** The values view under the name some callers cast it to. */
	public class ValueCollection extends ValueList
	{
		public ValueCollection( SortedArrayMap<K, V> map )
		{
			super( map );
		}
	}

	/**
	 * Cached values view, created lazily by valueList as a ValueCollection.
	 */
	public ValueList valueListView;

	/**
	 * Read-only List view over map.values. Only contains, indexOf, isEmpty, get, iterator and size
	 * work; every other List method throws UnsupportedOperationException.
	 */
	public class ValueList implements List<V>
	{
		public void add( int index , V item )
		{
			throw new UnsupportedOperationException();
		}

		public boolean add( V item )
		{
			throw new UnsupportedOperationException();
		}

		public boolean addAll( Collection<? extends V> collection )
		{
			throw new UnsupportedOperationException();
		}
		
		public boolean addAll( int index, Collection<? extends V> collection )
		{
			throw new UnsupportedOperationException();
		}

		public void clear()
		{
			throw new UnsupportedOperationException();
		}

		public boolean contains(Object item)
		{
			// The search covers only the first map.size slots of map.values; contains is true when
			// ByteUtil.indexOfValue returns a non-negative index.
			return ByteUtil.indexOfValue(map.values, item, 0, map.size) >= 0;
		}

		public int indexOf( Object item )
		{
			// Values are not sorted by value, so binarySearch cannot be used; the result comes
			// straight from ByteUtil.indexOfValue over the live range.
			return ByteUtil.indexOfValue(map.values, item, 0, map.size) ;
		}

		public boolean isEmpty() {
			return map.size == 0;
		}

		public boolean containsAll(Collection<?> c)
		{
			throw new UnsupportedOperationException();
		}

		public V get(int index) {
			return map.valueAt(index);
		}

		public Iterator<V> iterator()
		{
			return new ValueIterator();
		}

		public class ValueIterator implements Iterator<V>
		{
			public int position = -1;

			public ValueIterator()
			{
			}

			public boolean hasNext()
			{
				// hasNext reads the enclosing map's size while next reads values through map.
				// These are the same object when the view comes from valueList, which passes the
				// enclosing map.
				return position + 1 < SortedArrayMap.this.size;
			}

			public V next()
			{
				position++;
				if (position>= outerMap().size)
					throw new NoSuchElementException("Iteration has no more elements.");	
				return map.valueAt( position );
			}

			public void remove()
			{
				throw new UnsupportedOperationException();
			}
		}

		public V remove(int index)
		{
			throw new UnsupportedOperationException();
		}
		
		public boolean remove(Object o)
		{
			throw new UnsupportedOperationException();
		}

		public boolean removeAll(Collection<?> c)
		{
			throw new UnsupportedOperationException();
		}

		public boolean retainAll(Collection<?> c)
		{
			throw new UnsupportedOperationException();
		}

		/**
		 * 获取列表中实际包含的元素数。
		 */
		public int size()
		{
			return map.size;
		}

		public Object[] toArray()
		{
			throw new UnsupportedOperationException();
		}

		/**
		 * The method's own type parameter V shadows the list's V, so it is unrelated to the
		 * element type.
		 */
		public <V> V[] toArray(V[] a)
		{
			throw new UnsupportedOperationException();
		}

		public int lastIndexOf(Object o)
		{
			throw new UnsupportedOperationException();
		}

		public ListIterator<V> listIterator()
		{
			throw new UnsupportedOperationException();
		}

		public ListIterator<V> listIterator(int index)
		{
			throw new UnsupportedOperationException();
		}
		
		public List<V> subList(int fromIndex, int toIndex)
		{
			throw new UnsupportedOperationException();
		}
		
		public V set(int index, V element)
		{
			throw new UnsupportedOperationException();
		}


		public SortedArrayMap<K, V> map;

		public ValueList(SortedArrayMap<K, V> map)
		{
			this.map = map;
		}

		/**
		 * Returns the enclosing instance as a raw type; next uses it only for its size check.
		 */
		final SortedArrayMap outerMap()
		{
			return SortedArrayMap.this;
		}
	};

	public KeySet keySetView;
	
	/**
	 * Read-only List view over the keys. Because keys are sorted, contains and indexOf use binary
	 * search instead of a linear scan.
	 */
	public class KeySet implements List<K> 
	{						
		public KeySet(SortedArrayMap<K, V> map)
		{
			this.map = map;
		}
		
		public void add( int index , K item )
		{
			throw new UnsupportedOperationException();
		}

		public boolean add( K item )
		{
			throw new UnsupportedOperationException();
		}

		public boolean addAll( Collection<? extends K> collection )
		{
			throw new UnsupportedOperationException();
		}

		public boolean addAll( int index, Collection<? extends K> collection )
		{
			throw new UnsupportedOperationException();
		}
		
		public void clear()
		{
			throw new UnsupportedOperationException();
		}

		public boolean contains(Object o)
		{
			// The cast is unchecked. A null argument throws NullPointerException from indexOfKey
			// instead of returning false.
			return map.indexOfKey( (K) o) >= 0;
		}

		public boolean isEmpty()
		{
			return map.size == 0;
		}

		public boolean containsAll(Collection<?> c)
		{
			throw new UnsupportedOperationException();
		}

		public K get(int index)
		{
			return map.keyAt(index);
		}

		public Iterator<K> iterator()
		{
			return new KeyIterator();
		}

		public class KeyIterator implements Iterator<K>
		{
			public int position = -1;

			public boolean hasNext()
			{				
				// Bounded by the enclosing map's size; keyPlease reads through map, which keys()
				// sets to the same map.
				return position + 1 < SortedArrayMap.this.size;
			}

			public K next()
			{
				position++;
				if (position>= outerMap().size)
					throw new NoSuchElementException("Iteration has no more elements.");	
	
				return map.keyAt( position );
			}

			public void remove()
			{
				throw new UnsupportedOperationException();
			}
		}

		public K remove( int index )
		{
			throw new UnsupportedOperationException();
		}

		public boolean remove( Object item )
		{
			throw new UnsupportedOperationException();
		}
		
		public boolean removeAll(Collection<?> c)
		{
			throw new UnsupportedOperationException();
		}

		public boolean retainAll(Collection<?> c)
		{
			throw new UnsupportedOperationException();
		}

		/**
		 * 获取列表中实际包含的元素数。
		 */
		public int size()
		{
			return map.size;
		}

		public Object[] toArray()
		{
			throw new UnsupportedOperationException();
		}

		/**
		 * The method's own type parameter K shadows the list's K.
		 */
		public <K> K[] toArray(K[] a)
		{
			throw new UnsupportedOperationException();
		}

		public K set(int index, K element)
		{
			throw new UnsupportedOperationException();
		}
		
		public int lastIndexOf(Object item)
		{
			throw new UnsupportedOperationException();
		}
		
		public ListIterator<K> listIterator()
		{
			throw new UnsupportedOperationException();
		}

		public ListIterator<K> listIterator(int index)
		{
			throw new UnsupportedOperationException();
		}
		
		public List<K> subList(int fromIndex, int toIndex)
		{
			throw new UnsupportedOperationException();
		}
		
		/**
		 * Repeats indexOfKey's logic on map directly: null throws, and any miss becomes -1 instead
		 * of the encoded insertion point.
		 */
		public int indexOf( Object item )
		{
			if( item == null )
				throw new NullPointerException( "key" );

			int index = binarySearch( map.keys , 0 , map.size , (K) item , map.comparator );
			return index >= 0 ? index : -1;
		}

		/**
		 * Map the view reads from; keys() passes the enclosing map itself.
		 */
		public SortedArrayMap<K, V> map;

		final SortedArrayMap outerMap()
		{
			return SortedArrayMap.this;
		}

	};
}
