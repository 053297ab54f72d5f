package app.layout;

/**
 * Interface for applying a transform to a series of points.
 *
 */
public interface Transformer2 {

    /**
     * Converts a series of points.
     *
     * @param points The points to convert.
     * @return The converted point data.
     */
    AbstractValueNode transform(ObjectPool points) throws Exception;

}
