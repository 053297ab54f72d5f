package app.util.sortedmap;

/**
 * One key and its value, as SortedArrayMap hands them out while iterating.
 */
public class MapEntry<K, V> {
	public K key;
	public V value;

	public MapEntry( K key , V value )
	{
		this.key = key;
		this.value = value;
	}
}
