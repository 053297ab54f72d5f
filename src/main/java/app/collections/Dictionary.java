/*
 * Keyed collection: get, set and test items by key, enumerate entries, and view keys and values.
 */
package app.collections;

public interface Dictionary extends Collection2
{
	Object getItem(Object key);

	void setItem(Object key, Object value);

	boolean contains(Object key);

	DictionaryEnumerator getEnumerator();

	Collection2 getKeys();

	Collection2 getValues();
}
