package app.chart2;

/**
 * Implemented by classes which hold a handler
 * via {@link #setHandler(Indexed2)} / {@link #getHandler()}.
 */
public interface HandlerHolder extends SizeProvider {

    /**
     * Sets the handler for this container.
     *
     * @param handler the handler to associate with this container
     */
    void setHandler(Indexed2 handler);

    /**
     * Gets the currently associated handler.
     *
     * @return the handler
     */
    Indexed2 getHandler();
}
