package app.codec2;

/**
 * Simple default implementation of ShapeSource.
 */
public class DefaultColorHolder implements ShapeSource {
    /**
     * Error Information.
     */
    public ErrorLogger colorSpace;

    /**
     * Initializes new instance of this class.
     */
    public DefaultColorHolder() {
        this.colorSpace = NullLogger.INSTANCE;
    }

    /**
     * Gets information about errors and warnings detected.
     */
    @Override
    public final ErrorLogger getErrorLogger() {
        // The field is public and may be set to null, so the getter falls back to the no-op logger
        // and never returns null.
        if (colorSpace == null) {
            colorSpace = NullLogger.INSTANCE;
        }

        return colorSpace;
    }
}
