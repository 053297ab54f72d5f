/*
 * Callback type: subclasses implement process to handle an array of palette entries.
 */
package f.g.a.mc.draw;

public abstract class SegmentHandler {
    public abstract void process(PaletteEntry[] paletteEntryArr);
}
