package app.layout;

/**
 * Layout update flags of the render options, packed two bits per level. LayoutPart2 invalidates a
 * part at once when every non-empty two-bit group holds 2, and forwards the change to its owner
 * otherwise (0 forwards).
 */
public final class LayoutFlags {
    public int value;
}
