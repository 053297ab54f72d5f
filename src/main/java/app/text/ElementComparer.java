package app.text;

/**
 * Orders the elements of a list when it is sorted.
 */
public interface ElementComparer<T> extends ValueComparer<T> {
}
