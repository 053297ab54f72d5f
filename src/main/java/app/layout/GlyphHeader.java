package app.layout;

import app.codec2.BinaryReader2;

// Header information about a glyph
public final class GlyphHeader {

    // Type value
    public int type;

    public boolean flagBit0;

    public boolean flagBit1;

    public boolean flagBit2;

    public boolean flagBit3;

    // Horizontal offset
    public int offsetX;

    // Vertical offset
    public int offsetY;

    // Extent of the glyph
    public int extent;

    // Initializes a new glyph header from input stream
    // Reader to read header of
    public GlyphHeader(BinaryReader2 reader) throws Exception {
        // Read in stream order: type byte, flag byte, then X offset, Y offset and extent.
        this.type = reader.readByte() & 0xFF;
        // Masked to 0..255; only the four low bits are kept and higher bits are dropped.
        int flags = reader.readByte() & 0xFF;
        this.flagBit0 = (flags & 1) != 0;
        this.flagBit1 = (flags & 2) != 0;
        this.flagBit2 = (flags & 4) != 0;
        this.flagBit3 = (flags & 8) != 0;
        this.offsetX = reader.readShort();
        this.offsetY = reader.readShort();
        this.extent = reader.readShort();
    }
}
