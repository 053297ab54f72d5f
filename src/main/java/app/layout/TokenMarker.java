/*
 * Declares no methods; implementing it adds only a type.
 */
package app.layout;

public interface TokenMarker {
}
