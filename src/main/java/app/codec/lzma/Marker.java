/*
 * An empty type with no members; FontTableEntry's constructor accepts one and ignores it.
 */
package app.codec.lzma;

public class Marker {
}
