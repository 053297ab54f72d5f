package app.codec2;

/**
 * Base of the factories that open XML readers.
 */
public abstract class BaseInputFactory {
}
