package app.codec2;

/**
 * A CFF font that is not CID-keyed: one Private DICT with its local subrs, and an encoding. process
 * writes the font back with recomputed offsets.
 */
public final class CffSimpleFont extends ContextBase {
    public ConstNode encoding;
    public ObjectTable privateDict;
    public OffsetTable localSubrs;

    public CffSimpleFont(BinaryReader reader, ByteArrayHolder header, OffsetTable nameIndex, ObjectTable topDict,
                         OffsetTable stringIndex, OffsetTable globalSubrIndex, OffsetTable charStrings,
                         CodeTableParser charset, ConstNode encoding) throws Exception {
        super(header, nameIndex, topDict, stringIndex, globalSubrIndex, charStrings, charset);
        this.encoding = encoding;
        // Private is [size, offset]; local subrs sit at an offset from the Private DICT.
        if (topDict.getCols() != 0) {
            reader.skip(topDict.getHeight());
            this.privateDict = CharStringCodec.decode(reader.readBytes(topDict.getCols()));
            if (this.privateDict.getRows() != 0) {
                reader.skip(topDict.getHeight() + this.privateDict.getRows());
                this.localSubrs = OffsetTable.read(reader);
            }
        }
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final GlyphList<Integer> transform(GlyphList<Integer> glyphs) {
        return glyphs;
    }

    @Override
    public final void process(CharStringWriter out) throws Exception {
        if (this.options == null) {
            this.mapper.removeKey(15);
        }
        int privateSize = 0;
        if (this.privateDict != null) {
            if (this.localSubrs == null) {
                this.privateDict.removeKey(19);
            }
            // the Subrs offset counts from the Private DICT start, so it is the DICT's own size
            for (int pass = 0; pass < 3; pass++) {
                privateSize = this.privateDict.toBytes().length;
                if (this.localSubrs != null) {
                    this.privateDict.setInt(19, privateSize);
                }
            }
        }
        // offsets change the Top DICT's size, so they are computed until they settle
        for (int pass = 0; pass < 3; pass++) {
            int offset = this.source.data.length + this.first.byteSize() + OffsetTable.sizeOf(1, this.mapper.toBytes().length)
                    + this.second.byteSize() + this.third.byteSize();
            if (this.encoding instanceof CustomEncoding) {
                this.mapper.setInt(16, offset);
                offset += this.encoding.childCount();
            }
            if (this.options != null) {
                this.mapper.setInt(15, offset);
                offset += this.options.data.length;
            }
            this.mapper.setInt(17, offset);
            offset += this.fourth.byteSize();
            if (this.privateDict != null) {
                this.mapper.putValue(18, privateSize, 0, 2);
                this.mapper.putValue(18, offset, 1, 2);
            }
        }

        ByteSink sink = new ByteSink(out);
        sink.write(this.source.data);
        this.first.write(sink);
        this.writeTo(sink);
        this.second.write(sink);
        this.third.write(sink);
        this.encoding.accept(sink);
        if (this.options != null) {
            sink.write(this.options.data);
        }
        this.fourth.write(sink);
        if (this.privateDict != null) {
            sink.write(this.privateDict.toBytes());
            if (this.localSubrs != null) {
                this.localSubrs.write(sink);
            }
        }
    }
}
