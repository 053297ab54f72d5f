/*
 * Indexed collection contract adding get by position, add returning an int, and clear.
 */
package app.collections;

public interface List2 extends Collection2 {
	Object get( int index );

	int add( Object value );

	void clear();
}
