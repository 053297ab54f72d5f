package app.text;

/**
 * Orders two values: negative when a comes first, 0 when equal, positive when b comes first.
 */
public interface ValueComparer<T> {
    int compare(T a, T b);
}
