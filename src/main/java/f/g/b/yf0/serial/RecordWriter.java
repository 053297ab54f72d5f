/*
 * Marker base type with no members; each subclass declares its own write method, so callers use
 * the concrete type.
 */
package f.g.b.yf0.serial;

public abstract class RecordWriter {
}
