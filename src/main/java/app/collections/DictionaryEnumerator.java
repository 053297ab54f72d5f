/*
 * Enumerator over dictionary entries that exposes the current key, value and whole entry.
 */
package app.collections;

public interface DictionaryEnumerator<T> extends Enumerator<T>
{
	Object getKey();
	Object getValue();
	DictionaryEntry getEntry();
}
