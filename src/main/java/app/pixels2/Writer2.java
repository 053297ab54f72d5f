/*
 * Abstract base class with no members, extended by ColorWriter and TileWriter.
 */
package app.pixels2;

public abstract class Writer2 {
}
