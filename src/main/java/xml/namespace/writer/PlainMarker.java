/*
 * Declares no fields or methods, so instances differ only by identity.
 */
package xml.namespace.writer;

public class PlainMarker {
}
