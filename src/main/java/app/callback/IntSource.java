/*
 * Declares read access to an int sequence: whole array, indexed get, count, lookup.
 */
package app.callback;

public interface IntSource {
	public int[] toArray();

	public int get(int index);

	public int count();

	public int indexOf(int value);
}
