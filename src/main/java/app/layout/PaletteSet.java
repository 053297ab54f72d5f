/*
 * Holds fill transforms with a minimum size of 1 and a maximum size of 2 by default.
 */
package app.layout;

public final class PaletteSet {

    public FillTransform[] entries;

    public int minSize = 1;

    public int maxSize = 2;
}
