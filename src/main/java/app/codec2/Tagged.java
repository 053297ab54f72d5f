package app.codec2;

/**
 * Marks the ASN.1 tagged objects and the readers of tagged contents.
 */
public interface Tagged {
}
