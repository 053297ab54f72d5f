package app.layout;

/**
 * Storage addressed by int keys. Implementations decide what a missing key yields.
 */
public interface KeyedStore {
	void clear();
	Object get6(int key);
	void put2(int key, Object value);

	/** The form the table-layout callers use. */
	default void put(int key, Object value) {
		put2(key, value);
	}
	Object remove(int key);
}
