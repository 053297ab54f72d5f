package app.layout;

/**
 * Resources are addressed by resourceId, except fetch, which takes an index.
 */
public interface ResourceView {
    Object lookup(int resourceId);

    void store(int resourceId, Object item);

    void discard(int resourceId);

    Object fetch(int index);

    void clearAll3();
}
