package app.layout;

/**
 * Storage addressed by int keys. Implementations decide what a missing key yields.
 */
public interface KeyedStore {
	void clear();
	Object get6(int key);
	void put2(int key, Object value);
	Object remove(int key);
}
