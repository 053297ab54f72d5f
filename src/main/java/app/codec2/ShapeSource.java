package app.codec2;

/**
 * Has one accessor, which returns the logger for errors and warnings met while rendering.
 */
public interface ShapeSource {
    ErrorLogger getErrorLogger();
}
