/*
 * Holds one mutable short of flags, with no behavior of its own.
 */
package app.codec2;

public final class PageFlags {
   public short flags;
}
