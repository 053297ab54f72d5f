package app.codec2;

/**
 * Represents a calculation which maps from one index to another.
 */
public interface IndexMapper<T extends MarkerInterface> {
    /**
     * Translates index from one space to another.
     *
     * @param index The old index.
     */
    int mapIndex(int index);
}
