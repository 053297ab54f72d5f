package app.codec2;

/**
 * An ASN.1 string type whose contents read as text.
 */
public interface StringToken {
    String getString();
}
