package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class PacketBuilder2 extends RecordHeader4 {
    public PacketBuilder2() {
        this.recordType = 0x31;
    }

    public ItemList2 buildPacket(Style style) throws Exception {
        byte[] text = TextCodec.getInstance().encode(style.getText());
        int num = 2 * style.getText().length();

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

        if(style.hasOption(40) && style.getType() == 2) {
            attrs = new ItemList2();
            attrs.addEntry(14, (byte) 2);
        }

        //style id
        System.arraycopy(ByteUtil.shortToBytes((short)style.id), 0, this.data, 0, 2);
        //text flags
        int f = 0;
        // Bit flags: bold 1, italic 2, wrapped 8, so bold plus italic gives 3. Only the low two
        // bytes are stored.
        f |= style.isBold()?1:0;
        f |= style.isItalic()?2:0;
        f |= style.isWrapped()?8:0;
        System.arraycopy(ByteUtil.intToBytes(f), 0, this.data, 2, 2);
        boolean[] isIndexModified = new boolean[1];
        // Starts true. If resolveIndex clears it, the level is added as attribute 13 below.
        isIndexModified[0] = true;
        int idx = style.resolveIndex(false, isIndexModified);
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
            attrs.addEntry(13, style.getLevelValue());

        }
        System.arraycopy(ByteUtil.shortToBytes((short)style.index), 0, this.data, 6, 2);
        //text size
        System.arraycopy(ByteUtil.shortToBytes((short) style.getSize()), 0, this.data, 8, 2);
        //alignment
        switch(style.getAlign()) {
            // Any other alignment leaves byte 10 at 0 from the new array.
            case 1:this.data[10] = 1; break;
            case 2:this.data[10] = 2; break;
            case 3:this.data[10] = 0x21; break;
            case 4:this.data[10] = 0x22; break;
        }
        this.data[11] = style.vAlign;
        this.data[12] = (byte) style.level;
        this.data[13] = 0;

        // Null when neither attribute 14 nor attribute 13 was added.
        return attrs;
    }
}
