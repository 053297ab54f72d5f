/*
 * Implemented by types that report an identifier string through getIdentifier.
 */
package app.codec2;

public interface Identifiable {
    String getIdentifier();
}
