/*
 * Sized, enumerable collection that copies into a SystemArray and exposes a lock object.
 */
package app.collections;

import app.text.SystemArray;

public interface Collection2<T> extends Enumerable<T> {
	int size();

	void copyTo(SystemArray array, int index);

	Object getSyncRoot();
}
