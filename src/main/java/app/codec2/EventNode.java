package app.codec2;

/**
 * A declaration read from a DTD that the reader keeps beside the document's events.
 */
public interface EventNode {
}
