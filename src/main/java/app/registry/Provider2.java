/*
 * Single-method interface whose get call yields a value of type T.
 */
package app.registry;

public interface Provider2<T> {
  T get();
}
