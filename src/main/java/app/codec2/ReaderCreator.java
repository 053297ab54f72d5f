package app.codec2;

/**
 * Opens readers with its own copy of the reader settings.
 */
public interface ReaderCreator {
}
