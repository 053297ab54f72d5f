/*
 * Empty class that declares no fields and no methods.
 */
package app.encoding;

public class EncodingState {
}
