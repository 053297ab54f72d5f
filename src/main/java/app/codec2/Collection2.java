/*
 * Declares an iterable collection with an add operation and a membership check.
 */
package app.codec2;

public interface Collection2<T> extends Iterable<T>
{
  boolean add(T item);
  boolean contains(T item);
}
