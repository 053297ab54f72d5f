/*
 * Groups style-related state fields. isActive is true only when frame is set and reports itself
 * nested.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class StyleContext2 {
    public NameTable2 border;
    public Visitor3 pageFormat;
    public FormatState2 frame;
    public StyleCollection2 spacing;
    public BinaryReader2 shading;
    public int indent;

    public final boolean isActive() {
        return frame != null && frame.isNested();
    }
}
