package app.chart2;

/**
 * Interface representing an object that owns a drawing table.
 *
 * Implementations provide access to the associated {@link SlideHost}.
 */
public interface TableOwner {
    /**
     * @return the associated {@link SlideHost} instance for this owner
     */
    SlideDocument getTable();
}
