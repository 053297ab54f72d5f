/*
 * Encodes a cell style as a byte record: a 4-byte flag word and a 2-byte option word, followed by
 * optional blocks for a format string or index, font, alignment, borders, fill and protection.
 * computeFlags decides which blocks exist from the source's hasOption answers, sets presence and
 * suppression bits in flags, and adds each block's size to dataLength. writeBytes then allocates
 * data at that size and fills the blocks in the same order, advancing offset. Both constructors
 * set dataLength to 6 and call computeFlags before writeBytes, which needs the final size and the
 * payload. Alignment and protection blocks appear only for the ConfigEntry form, which sets
 * extended.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;

public class PacketHeader3 extends RecordHeader4
{
    /**
     * Single-byte encoding of the source text, set by computeFlags only when option 24 is on and
     * the text is non-empty; writeBytes writes a string block only when it is non-null.
     */
    public byte[] payload = null;
    /**
     * True only for the ConfigEntry constructor; it gates the option 38 and option 39 blocks in
     * both passes.
     */
    public boolean extended;
    public TableStyleElement source;
    /**
     * Written as the 2 bytes after the flags; computeFlags sets bit 0 when a format string is
     * present.
     */
    public int options;
    /**
     * Write position inside data while writeBytes runs; each block advances it by exactly the size
     * computeFlags added for it.
     */
    public int offset;
    /**
     * Only 4 bytes of its packed form are copied into data. Bits 0-21 start set and each present
     * sub-option clears its bit, while bits 25-30 mark which blocks follow.
     */
    public long flags;

    public PacketHeader3(TableStyleElement element)
    {
        source = element;
        dataLength = 6;

        computeFlags();
        writeBytes();
    }

    /**
     * options starts at 0x2 and gains 0x4 for a required entry; computeFlags may add bit 0
     * afterwards, so these assignments must come first.
     */
    public PacketHeader3(app.chart.ConfigEntry entry)
    {
        extended = true;
        options = 0x2;

        if(entry.required)
            options |= 0x4;

        source = entry.settings;

        dataLength = 6;

        computeFlags();
        writeBytes();
    }

    /**
     * Adds to dataLength rather than setting it, so it relies on the 6 set by the constructor and
     * is meant to run once. When no block is present, flags ends as 0 and the record is just the
     * 6-byte header.
     */
    public final void computeFlags()
    {
        boolean hasData = false;
        flags = 0x003fffff;

        if(source != null)
        {
            if(source.hasOption(24))
            {
                flags |= 0x02000000;
                // -0x00080001 equals ~0x00080000, so this clears bit 19 of the starting mask.
                flags &= -0x00080001;

                String text = source.text;

                if(!StringUtil.isEmpty(text))
                {
                    payload = AreaRenderer.toSingleByteArray(text);
                    options |= 1;

                    // A string block is 5 header bytes plus the payload: for "abc" encoded to 3
                    // bytes, 8 bytes are added.
                    dataLength += (short)(1 + 1 + 2 + 1 + payload.length);
                }
                else
                {
                    // Without text the block is 2 bytes, filled from the format index in writeBytes.
                    dataLength += 2;
                }

                hasData = true;
            }

            if(source.hasOption(11))
            {
                flags |= 0x04000000;
                // Fixed 118-byte block; writeBytes fills offsets 0 to 117 of it.
                dataLength += 118;
                hasData = true;
            }

            if(extended && source.hasOption(38))
            {
                flags |= 0x08000000;

                if(source.hasOption(25))
                {
                    flags &= ~0x00000001L;
                }

                if(source.hasOption(26))
                {
                    flags &= ~0x00000002L;
                }

                if(source.hasOption(29))
                {
                    flags &= ~0x00000004L;
                }

                if(source.hasOption(28))
                {
                    flags &= ~0x00000008L;
                }

                if(source.isJustifyLast())
                {
                    flags &= ~0x00000010L;
                }

                if(source.hasOption(27))
                {
                    flags &= ~0x00000020L;
                }

                if(source.hasOption(30))
                {
                    flags &= ~0x00000040L;
                }

                // Bit 0x800 of the source's own flags is tested directly and clears bit 7 here;
                // the same bit sets 32 in byte 2 of the alignment block.
                boolean indent = (source.flags & 0x800) != 0;

                if(indent)
                {
                    flags &= ~0x00000080L;
                }

                if(source.hasOption(31))
                {
                    flags &= ~0x80000000L;
                }

                // The option 38 block is 8 bytes whichever sub-options are set.
                dataLength += 8;
                hasData = true;
            }

            if(source.hasOption(1))
            {
                flags |= 0x10000000;
                if(source.hasOption(2))
                {
                    flags &= ~0x00000400L;
                }

                if(source.hasOption(3))
                {
                    flags &= ~0x00000800L;
                }

                if(source.hasOption(4))
                {
                    flags &= ~0x00001000L;
                }

                if(source.hasOption(5))
                {
                    flags &= ~0x00002000L;
                }

                // The border block is 8 bytes: a 2-byte style short, a 4-byte colour word and 2
                // zero bytes.
                dataLength += 8;
                hasData = true;
            }

            if(source.hasOption(32))
            {
                flags |= 0x20000000;

                if(source.hasOption(33))
                {
                    flags &= ~0x00010000L;
                }

                if(source.hasOption(34))
                {
                    flags &= ~0x00020000L;
                }

                if(source.hasOption(35))
                {
                    flags &= ~0x00040000L;
                }

                // Fill block: two shorts, the pattern first and the combined colour indexes
                // second.
                dataLength += 4;
                hasData = true;
            }

            if(extended && source.hasOption(39))
            {
                flags |= 0x40000000;
                if(source.hasOption(36))
                {
                    flags &= ~0x00000100L;
                }

                if(source.hasOption(37))
                {
                    flags &= ~0x00000200L;
                }

                dataLength += 2;
                hasData = true;
            }
        }

        // A zero flags makes writeBytes skip every block, since it tests the low 32 bits of flags
        // for non-zero.
        if(!hasData)
        {
            flags = 0;
        }
    }

    public final void writeBytes()
    {
        // The array is sized from dataLength alone, so every block write below must stay within
        // the sizes computeFlags counted.
        data = new byte[dataLength];

        System.arraycopy(ByteUtil.packLong(flags), 0, data, 0, 4);
        System.arraycopy(ByteUtil.packInt(options), 0, data, 4, 2);

        // Blocks are written in the order computeFlags counted them; a different order or size
        // would shift or overrun later blocks.
        if((source != null) && ((flags & 0xFFFFFFFFL) != 0))
        {
            offset = 6;

            if(source.hasOption(24))
            {
                // With no payload, the 2-byte block carries the format index in its second byte,
                // or 0 when the index is -1; the first byte keeps the array's initial 0.
                if(payload != null)
                {
                    writeString();
                }
                else if(source.formatIndex == -1)
                {
                    data[(offset + 1)] = 0;
                    offset += 2;
                }
                else
                {
                    data[(offset + 1)] = (byte)source.formatIndex;
                    offset += 2;
                }
            }

            if(source.hasOption(11))
            {
                // The first 64 bytes of the font block stay zero; only the fields from offset 64
                // onward carry values.
                for(int i = 0; i < 64; i++)
                {
                    data[(offset + i)] = 0;
                }

                if(source.hasOption(12))
                {
                    // The font size in twips: size 12 is stored as 240.
                    int margin = source.getStyle().getSize() * 20;
                    System.arraycopy(ByteUtil.packInt(margin), 0, data, offset + 64, 4);
                }
                else
                {
                    // Four 0xFF bytes stand for an unset size when option 12 is off.
                    data[(offset + 64)] = -1;
                    data[(offset + 65)] = -1;
                    data[(offset + 66)] = -1;
                    data[(offset + 67)] = -1;
                }

                // ORs into a byte that is still 0: bit 1 marks italic and bit 7 strikeout.
                data[(offset + 68)] |= (byte)((source.getStyle().isItalic()) ? 2 : 0);
                data[(offset + 68)] |= (byte)((source.getStyle().isStrikeout()) ? 128 : 0);

                if(source.hasOption(17))
                {
                    // Weight is 700 for bold and 400 otherwise, written to bytes 72-73; without
                    // option 17 both bytes are 0xFF.
                    int fontWeight = source.getStyle().isBold() ? 700 : 400;
                    System.arraycopy(ByteUtil.packShort((short)fontWeight), 0, data, offset + 72, 2);
                }
                else
                {
                    data[(offset + 72)] = -1;
                    data[(offset + 73)] = -1;
                }

                // The escapement: stays -1, written as 0xFFFF, unless option 23 is set; 1
                // superscript, 2 subscript.
                int underlineStyle = -1;

                if(source.hasOption(23))
                {
                    if(source.getStyle().isSubscript())
                    {
                        underlineStyle = 2;
                    }
                    else if(source.getStyle().isSuperscript())
                    {
                        underlineStyle = 1;
                    }
                }

                System.arraycopy(ByteUtil.packShort((short)underlineStyle), 0, data, offset + 74, 2);

                // Holds the underline code. getUnderline 1 and 2 pass through, 3 becomes 33 and 4
                // becomes 34; any other value, or option 19 off, leaves -1, written as byte 0xFF.
                int borderStyle = -1;

                if(source.hasOption(19))
                {
                    int style = source.getStyle().getUnderline();

                    if(style == 1)
                    {
                        borderStyle = 1;
                    }
                    else if(style == 2)
                    {
                        borderStyle = 2;
                    }
                    else if(style == 3)
                    {
                        borderStyle = 33;
                    }
                    else if(style == 4)
                    {
                        borderStyle = 34;
                    }
                }

                data[(offset + 76)] = ((byte)borderStyle);

                data[(offset + 77)] = 0;
                data[(offset + 78)] = 0;
                data[(offset + 79)] = 0;

                int colorShift = -1;

                if(source.hasOption(16))
                {
                    // The colour index is passed through source.clamp with 32767; without option
                    // 16 all four bytes are 0xFF.
                    colorShift = source.clamp(WorksheetWriter.toAttribute(source.getStyle().getColor()), 32767);
                }

                System.arraycopy(ByteUtil.packInt(colorShift), 0, data, offset + 80, 4);

                data[(offset + 84)] = 0;
                data[(offset + 85)] = 0;
                data[(offset + 86)] = 0;
                data[(offset + 87)] = 0;

                // Starts as 154 and drops to 152 when option 17 or 18 is set; option 20 then
                // clears bit 7, so 154 becomes 26 and 152 becomes 24.
                int alignment = 154;

                if(source.hasOption(17) || source.hasOption(18))
                {
                    alignment = 152;
                }

                if(source.hasOption(20))
                {
                    alignment &= -129;
                }

                System.arraycopy(ByteUtil.packInt(alignment), 0, data, offset + 88, 4);

                // Bytes 92 and 96 each hold 1 when option 23 or option 19, respectively, is off,
                // and 0 when it is on.
                System.arraycopy(ByteUtil.packInt(!source.hasOption(23) ? 1 : 0), 0, data, offset + 92, 4);
                System.arraycopy(ByteUtil.packInt(!source.hasOption(19) ? 1 : 0), 0, data, offset + 96, 4);

                // Byte 100 is 1 only when option 17 is off.
                if(!source.hasOption(17))
                {
                    data[(offset + 100)] = 1;
                    data[(offset + 101)] = 0;
                    data[(offset + 102)] = 0;
                    data[(offset + 103)] = 0;
                }
                else
                {
                    data[(offset + 100)] = 0;
                    data[(offset + 101)] = 0;
                    data[(offset + 102)] = 0;
                    data[(offset + 103)] = 0;
                }

                for(int i = 0; i < 12; i++)
                {
                    data[(offset + 104 + i)] = 0;
                }

                System.arraycopy(ByteUtil.packShort((short)1), 0, data, offset + 116, 2);

                // Matches the 118 counted in computeFlags.
                offset += 118;
            }

            if(extended && source.hasOption(38))
            {
                int style = 0;
                if(source.hasOption(25))
                {
                    // Horizontal codes map 1 to 2, 2 to 6, 3 to 7, 4 to 4, 6 to 5, 7 to 1 and 8 to
                    // 3; any other code, or option 25 off, leaves 0 in the low bits.
                    switch(source.getHorizontalAlignment())
                    {
                        case 1:
                            style = 2;
                            break;
                        case 4:
                            style = 4;
                            break;
                        case 8:
                            style = 3;
                            break;
                        case 6:
                            style = 5;
                            break;
                        case 7:
                            style = 1;
                            break;
                        case 3:
                            style = 7;
                            break;
                        case 2:
                            style = 6;
                    }
                }

                data[offset] = (byte)style;

                if(source.hasOption(29))
                {
                    if(source.isWrapText())
                    {
                        data[offset] |= 8;
                    }
                }

                // The vertical code defaults to 2 and occupies bits 4-6: source codes 6, 1, 0, 3
                // and 9 map to 3, 1, 2, 4 and 0, so for example a mapped 3 adds 0x30.
                int verticalStyle = 2;
                if(source.hasOption(26))
                {
                    switch(source.getVerticalAlignment())
                    {
                        case 6:
                            verticalStyle = 3;
                            break;
                        case 1:
                            verticalStyle = 1;
                            break;
                        case 0:
                            verticalStyle = 2;
                            break;
                        case 3:
                            verticalStyle = 4;
                            break;
                        case 9:
                            verticalStyle = 0;
                            break;
                    }
                }

                data[offset] = (byte)(data[offset] | verticalStyle << 4);

                if(source.isJustifyLast())
                {
                    data[offset] |= 128;
                }

                if(source.hasOption(28))
                {
                    int degrees = source.rotation;

                    // Negative rotations are stored as 90 minus the angle, so -45 becomes 135. That
                    // is stored as one byte with the same bit pattern.
                    if(degrees < 0)
                    {
                        degrees = 90 - degrees;
                    }

                    data[(offset + 1)] = (byte)degrees;
                }

                // Byte 2 holds the indent capped at 15 in its low 4 bits, then shrink-to-fit in
                // bit 4, the 0x800 flag in bit 5 and the text direction in bits 6-7. The uncapped
                // indent goes to bytes 4-7, so an indent of 20 gives 15 here and 20 there.
                if(source.getIndentLevel() <= 15)
                {
                    data[(offset + 2)] = (byte)source.getIndentLevel();
                }
                else
                {
                    data[(offset + 2)] = 15;
                }

                if(source.isShrinkToFit())
                {
                    data[(offset + 2)] |= 16;
                }

                boolean indent = (source.flags & 0x800) != 0;

                if(indent)
                {
                    data[(offset + 2)] |= 32;
                }

                if(source.hasOption(31))
                {
                    int align = 0;
                    // Directions 0, 1 and 2 pass through; any other value writes 0.
                    switch(source.getTextDirection())
                    {
                        case 0:
                            align = 0;
                            break;
                        case 1:
                            align = 1;
                            break;
                        case 2:
                            align = 2;
                    }

                    data[(offset + 2)] = (byte)(data[(offset + 2)] | align << 6);
                }

                System.arraycopy(ByteUtil.packInt(source.getIndentLevel()), 0, data, offset + 4, 4);

                offset += 8;
            }

            if(source.hasOption(1))
            {
                // Each side takes 4 bits of styles and 7 bits of colors: side 1 at bits 0 and 0,
                // side 2 at 4 and 7, side 4 at 8 and 16, and side 8 at 12 and 23. For example,
                // side 1 with level 1 and side 2 with level 2 give styles 0x21.
                short styles = 0;
                int colors = 0;

                if(source.hasOption(2))
                {
                    styles = (short)(styles | source.getBorders().getSide(1).level);
                    colors |= source.clamp(source.getBorders().getSide(1).state, 64);
                }

                if(source.hasOption(3))
                {
                    styles = (short)(styles | source.getBorders().getSide(2).level << 4);
                    colors |= source.clamp(source.getBorders().getSide(2).state, 64) << 7;
                }

                if(source.hasOption(4))
                {
                    styles = (short)(styles | source.getBorders().getSide(4).level << 8);
                    colors |= source.clamp(source.getBorders().getSide(4).state, 64) << 16;
                }

                if(source.hasOption(5))
                {
                    styles = (short)(styles | source.getBorders().getSide(8).level << 12);
                    colors |= source.clamp(source.getBorders().getSide(8).state, 64) << 23;
                }

                System.arraycopy(ByteUtil.packShort(styles), 0, data, offset, 2);
                System.arraycopy(ByteUtil.packInt(colors), 0, data, offset + 2, 4);

                data[(offset + 6)] = 0;
                data[(offset + 7)] = 0;

                offset += 8;
            }

            if(source.hasOption(32))
            {
                short marginFlags = 0;

                if(source.hasOption(33))
                {
                    // The fill pattern (bits 10-15); this first short is written before
                    // marginFlags is reused for the fill colours below.
                    marginFlags |= source.patternType << 10;
                }

                System.arraycopy(ByteUtil.packShort(marginFlags), 0, data, offset, 2);

                boolean[] overflowPtr = { false };
                // The pattern colour index is resolved against source.owner with argument 64 and
                // forms the low bits of the second short.
                marginFlags = (short)WorksheetWriter.toAttribute(source.getFillColor()).resolveColorIndex(source.owner, 64, true, overflowPtr);
                boolean fitsH = overflowPtr[0];

                overflowPtr = new boolean[] { false };
                // The background colour goes above the 7 bits of the pattern colour.
                marginFlags |= WorksheetWriter.toAttribute(source.getBackground()).resolveColorIndex(source.owner, 65, true, overflowPtr) << 7;
                boolean fitsV = overflowPtr[0];

                System.arraycopy(ByteUtil.packShort(marginFlags), 0, data, offset + 2, 2);

                offset += 4;
            }

            // Option 39 uses its own 2 bytes. Locked and hidden are ORed into bits 0 and 1 of the
            // first byte of that block.
            if(extended)
            {
                if(source.hasOption(39))
                {
                    if(source.isLocked())
                    {
                        data[offset] |= 1;
                    }

                    if(source.isHidden())
                    {
                        data[offset] |= 2;
                    }

                    // The protection block is 2 bytes; only bits 0 and 1 of its first byte can be
                    // set.
                    offset += 2;
                }
            }
        }
    }

    private void writeString()
    {
        String payloadStr = source.text;

        // Block layout: a 2-byte total size (5 plus the payload length), a 2-byte character count,
        // 1 flag byte, then the payload bytes.
        System.arraycopy(ByteUtil.packInt(1 + 1 + 2 + 1 + payload.length), 0, data, offset, 2);

        offset += 2;
        System.arraycopy(ByteUtil.packInt(payloadStr.length()), 0, data, offset, 2);

        // The flag byte is 1 when the text's char count differs from the encoded byte count;
        // otherwise it keeps 0.
        if(payloadStr.length() != payload.length)
        {
            data[(offset + 2)] = 1;
        }

        // Advances past the count and the flag byte together.
        offset += 3;

        System.arraycopy(payload, 0, data, offset, payload.length);

        offset += payload.length;
    }
}
