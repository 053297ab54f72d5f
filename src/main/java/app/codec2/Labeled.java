package app.codec2;

/**
 * A declaration with a name and the public and system identifiers of its source.
 */
public interface Labeled {
    String getName();

    String getPublicId();

    String getSystemId();
}
