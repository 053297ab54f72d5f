package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class PacketBuilder2 extends RecordHeader4 {
    public PacketBuilder2() {
        this.recordType = 0x31;
    }

    public ItemList2 buildPacket(Style style) throws Exception {
        byte[] text = TextCodec.getInstance().encode(style.getName());
        int num = 2 * style.getName().length();

        // Layout: a 14-byte fixed part, then a count byte, a flag byte, and 2 bytes per character.
        // For "Arial", num=10 and dataLength=26.
        this.dataLength = (short) (14 + 2 + num);
        this.data = new byte[this.dataLength];

        //text length in characters
        this.data[14] = (byte) (num / 2);
        this.data[15] = 1;
        //text here
        System.arraycopy(text, 0, this.data, 16, num);

        ItemList2 attrs = null;

        // The minor font scheme goes into the font scheme extension (14).
        if(style.scheme == 2) {
            attrs = new ItemList2();
            attrs.addEntry(14, (byte) 2);
        }

        //height in twips
        System.arraycopy(ByteUtil.shortToBytes((short)(style.getSize() * 20)), 0, this.data, 0, 2);
        //text flags
        int f = 0;
        // Bit flags: bold 1, italic 2, strikeout 8, so bold plus italic gives 3. Only the low two
        // bytes are stored.
        f |= style.isBold()?1:0;
        f |= style.isItalic()?2:0;
        f |= style.isStrikeout()?8:0;
        System.arraycopy(ByteUtil.intToBytes(f), 0, this.data, 2, 2);
        boolean[] isIndexModified = new boolean[1];
        // Starts true. If resolveIndex clears it, the level is added as attribute 13 below.
        isIndexModified[0] = true;
        int idx = colorIndex(style, isIndexModified);
        if(idx == -1) {
            // -1 is stored as the bytes 0xFF, 0x7F.
            this.data[4] = (byte)0xff;
            this.data[5] = (byte)0x7f;
        } else {
            System.arraycopy(ByteUtil.intToBytes(idx), 0, this.data, 4, 2);
        }

        if(!isIndexModified[0]) {
            if(attrs == null)
                attrs = new ItemList2();
            attrs.addEntry(13, new Attribute(false, 2, style.getColor().toArgb() & 0xFFFFFF));

        }
        //weight
        System.arraycopy(ByteUtil.shortToBytes((short)style.getWeight()), 0, this.data, 6, 2);
        //superscript / subscript
        System.arraycopy(ByteUtil.shortToBytes((short) style.getScript()), 0, this.data, 8, 2);
        //underline
        switch(style.getUnderline()) {
            // Any other underline leaves byte 10 at 0 from the new array (the style keeps the
            // record's codes; 3 and 4 are the accounting ones as style property codes).
            case 1:this.data[10] = 1; break;
            case 2:this.data[10] = 2; break;
            case 3:
            case 0x21:this.data[10] = 0x21; break;
            case 4:
            case 0x22:this.data[10] = 0x22; break;
        }
        this.data[11] = (byte) style.getFamily();
        this.data[12] = style.getCharset();
        this.data[13] = 0;

        // Null when neither attribute 14 nor attribute 13 was added.
        return attrs;
    }

    /**
     * The palette index of the font colour; -1 (automatic) without one. A colour the palette does
     * not hold takes the nearest entry and clears exact[0], so the full colour goes into an extension.
     */
    public static int colorIndex(Style style, boolean[] exact) {
        Color2 color = style.getColor();
        if (color == null || style.workbook == null) {
            return -1;
        }
        ColorPalette2 palette = style.workbook.workbook.workbookState.store;
        int index = palette.indexOfColor(color);
        if (index == -1) {
            exact[0] = false;
            index = palette.findNearestIndex(color.redComponent() & 0xFF, color.greenComponent() & 0xFF, color.blueComponent() & 0xFF);
        }
        return index;
    }
}
