/*
 * Tests one item against a condition, and test may throw any checked exception.
 */
package app.codec2;

public interface Filter<T> {
    boolean test(T item) throws Exception;
}
