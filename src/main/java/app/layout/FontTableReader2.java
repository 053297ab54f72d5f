/*
 * Reads the binary property tables located through the ranges of a FileInformationBlock into a
 * FormatSettings and its frame. readGlyphs must run first, because it stores the stream, font,
 * cmap and context in fields that readHeader, readIntOfSize and readName read. It parses one
 * header block and then walks a range of tagged records. Each record is a 16-bit tag and a 16-bit
 * size, where a size of -1 means a 32-bit size follows. Strings are decoded as Unicode by
 * readName, and small integers are read by readIntOfSize.
 */
package app.layout;


import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;
import app.codec2.TextCodec;
import app.codec2.StringUtil;
import java.util.ArrayList;

public final class FontTableReader2 {

    public FormatSettings context;

    public BinaryReader2 stream;

    public FileInformationBlock font;

    public ListItems cmap;

    public final void readGlyphs(BinaryReader2 stream, FileInformationBlock font, ListItems cmap, FormatSettings context) throws Exception {
        this.stream = stream;
        this.font = font;
        this.cmap = cmap;
        this.context = context;

        // Each Point2 holds an offset in x and a byte length in y, and a positive length marks the
        // block as present. prop19 is preferred, and entryUpperS is tried only when prop19 is
        // empty.
        Point2 headerRange = font.checkerRanges.prop19;
        if (headerRange.y > 0)
            readHeader(headerRange);
        else {
            headerRange = font.mainRanges.entryUpperS;
            if (headerRange.y > 0)
                readHeader(headerRange);
        }

        Point2 dataRange = font.checkerRanges.prop20;
        // Without a data range, only the header is read.
        if (dataRange.y == 0)
            return;

        stream.source.setPosition(dataRange.x);
        // The loop runs until the position reaches offset plus length. The default branch skips
        // unknown tags by cbVal so that the next tag is read at the right place.
        int end = dataRange.x + dataRange.y;
        while (stream.source.getPosition() < end) {
            short gtp = stream.readShort();
            int cbVal = stream.readShort();
            // Example: the size short -1 followed by the int 300 gives cbVal 300.
            if (cbVal == -1)
                cbVal = stream.readInt();

            long gdp = stream.source.getPosition();
            StyleSettings frame = context.frame;
            // Tags 0 to 2 are strings of cbVal bytes. Tags 0x10 to 0x12 read a fixed width
            // whatever cbVal says.
            switch (gtp) {
                case 0x0000:
                    frame.setKeywords(readName(cbVal));
                    break;
                case 0x0001:
                    frame.setSubject(readName(cbVal));
                    break;
                case 0x0002:
                    frame.setTitle(readName(cbVal));
                    break;

                case 0x0012:
                    // Any nonzero 32-bit value counts as selected.
                    frame.selected = stream.readInt() != 0;
                    break;

                case 0x0010:
                    frame.level = stream.readInt();
                    break;

                case 0x0011:
                    frame.separator = (char) stream.readShort();
                    break;

                // Block 0x16 starts with a sub-header of flags, gid, entry count, next and a size
                // with the same -1 escape. Of these, only the count tabid is used. Each entry is a
                // run of tagged fields that ends at tag 0.
                case 0x0016:
                    gdp = stream.source.getPosition();
                    int flags = stream.readShort();
                    int gid = stream.readShort();
                    int tabid = stream.readInt();
                    int grfstdnNext = stream.readShort();
                    int cb2 = stream.readShort();
                    if (cb2 == -1)
                        stream.readInt();
                    gdp = stream.source.getPosition();

                    for (int i = 0; i < tabid; i++) {
                        LayoutSource r = new LayoutSource();
                        // Tagged records follow until a zero tag.
                        while (true) {
                            short gtp2 = stream.readShort();
                            int cb3 = stream.readShort();
                            switch (gtp2) {
                                case 0:
                                    break;
                                case 1:
                                    // Tag 1 must hold the value 1, or parsing stops with
                                    // IllegalStateException.
                                    if (readIntOfSize(cb3) != 0x1)
                                        throw new IllegalStateException("xxx");
                                    break;
                                case 2:
                                    r.setDescription(readName(cb3));
                                    break;
                                case 3:
                                    // The stored name is read only to advance the stream. The name
                                    // comes from addressBookFields at the entry index, or is empty
                                    // when that index has no value.
                                    readName(cb3);
                                    r.setName(MailMergeFields.addressBookFields.getStringOr(i, ""));
                                    break;
                                case 4:
                                    r.setLevel(readIntOfSize(cb3));
                                    break;
                                default:
                                    stream.readBytes(cb3);
                                    break;
                            }
                            if (gtp2 == 0) {
                                break;
                            }
                        }
                        // Entries without a description get version 0 but are still added.
                        if (StringUtil.isNullOrEmpty(r.description))
                            r.version = 0;
                        context.frame.ruleList.add(r);
                    }
                    stream.source.getPosition();
                    break;

                // Block 0x15 has the same layout as 0x16, but it fills Snapshot2 entries into
                // frame.attributes.
                case 0x0015:
                    gdp = stream.source.getPosition();
                    flags = stream.readShort();
                    gid = stream.readShort();
                    tabid = stream.readInt();
                    grfstdnNext = stream.readShort();
                    cb2 = stream.readShort();
                    if (cb2 == -1)
                        stream.readInt();
                    gdp = stream.source.getPosition();
                    for (int i = 0; i < tabid; i++) {
                        Snapshot2 r = new Snapshot2();
                        // Tagged records follow until a zero tag.
                        while (true) {
                            short gtp2 = stream.readShort();
                            int cb3 = stream.readShort();
                            switch (gtp2) {
                                case 0:
                                    break;
                                case 1:
                                    r.visible = readIntOfSize(cb3) != 0;
                                    break;
                                case 2:
                                    r.count = readIntOfSize(cb3);
                                    break;
                                case 3:
                                    r.index = readIntOfSize(cb3);
                                    break;
                                case 4:
                                    r.bytes = stream.readBytes(cb3);
                                    break;
                                default:
                                    stream.readBytes(cb3);
                                    break;
                            }
                            if (gtp2 == 0) {
                                break;
                            }
                        }
                        // An entry with index 0 and no bytes is dropped instead of added.
                        if (r.index == 0 && r.bytes == null)
                            continue;
                        context.frame.attributes.add(r);
                    }
                    stream.source.getPosition();
                    break;

                default:
                    stream.readBytes(cbVal);
                    break;
            }
            long gdp2 = stream.source.getPosition();

        }
        stream.source.getPosition();

    }


    /**
     * The header layout is: flags short, two unsigned bytes, baseSize int, two GlyphHeader
     * records, a second flags short, cbVal, lpstrNorm, the text, an optional string list and an
     * optional trailing int. A zero length returns before any read.
     */
    public final void readHeader(Point2 pc) throws Exception {
        int start = pc.x;
        int length = pc.y;
        int sprm;
        int sprm2;
        int cplstd;
        int flags1;

        if (length == 0)
            return;

        BinaryReader2 reader = this.stream;
        BinaryReader2 buffer = reader;
        buffer.source.setPosition(start);
        int end = start + length;


        flags1 = buffer.readShort();
        // Bit 0x2 enables the font-weight record and bit 0x4 enables the language record.
        sprm = (flags1 & 2) != 0 ? 1 : 0;
        sprm2 = (flags1 & 4) != 0 ? 1 : 0;
        // Bits 3 to 6 give kind; for example, 0x0018 gives 3. hidden is true when bit 0x0400 is
        // clear. The top three bits give outlineLevel; for example, 0xE000 gives 7.
        context.kind = (flags1 & 0x78) >> 3;
        context.hidden = (flags1 & 0x0400) == 0;
        context.outlineLevel = (flags1 & 0xe000) >> 13;

        // These two bytes select which of the two GlyphHeader records each flag uses. Only 0 and 1
        // are valid indexes into objs.
        int ftcSbd = buffer.readByte() & 0xff;
        cplstd = buffer.readByte() & 0xff;
        context.baseSize = buffer.readInt();

        GlyphHeader[] objs = new GlyphHeader[]{new GlyphHeader(stream), new GlyphHeader(stream)};

        if (sprm != 0) {
            GlyphHeader gl = objs[cplstd];
            context.tabIndex = gl.type;
            context.setFontWeight(cmap.findName(gl.extent));
            context.shadowed = gl.flagBit0;
            // The record's offsets are copied only when tabIndex is 0, and the second record
            // checks the tabIndex just set by the first.
            if (context.tabIndex == 0) {
                context.lineHeight = gl.offsetX;
                context.columns = gl.offsetY;
            }
        }
        if (sprm2 != 0) {
            GlyphHeader gl = objs[ftcSbd];
            context.setLanguage(cmap.findName(gl.extent));
            if (context.tabIndex == 0) {
                context.margin = gl.offsetX;
                context.padding = gl.offsetY;
            }
        }
        flags1 = buffer.readShort();
        context.wrapped = (flags1 & 0x0001) != 0;
        // Bits 1 and 2 add to a base of 1, so lineSpacing ranges from 1 to 4; for example, 0x0004
        // gives 3.
        context.lineSpacing = 1 + ((flags1 & 0x0006) >> 1);

        boolean bit4 = (flags1 & 0x0010) != 0;
        boolean bit7 = (flags1 & 0x0080) != 0;
        // outlined is true only when both bit 4 and bit 7 are clear.
        context.outlined = !(bit4 || bit7);
        int cbVal = buffer.readShort();
        int lpstrNorm = buffer.readShort();

        context.setText(ChartXmlWriter.readText(buffer, lpstrNorm));

        // A nonzero cbVal means a string list fills the rest of the block up to end. Entries 0, 2
        // and 3 are used, so the list needs at least four entries or get throws.
        if (cbVal != 0) {
            ArrayList<String> additionalContent = new ArrayList<String>();
            int length2 = end - (int) stream.source.getPosition();
            new StringListWriter(additionalContent).readEntries(stream, (int) stream.source.getPosition(), length2);
            context.setFontStyle(additionalContent.get(0));
            context.setCountry(additionalContent.get(2));
            context.setFontName(additionalContent.get(3));

        }


        // Any bytes left before end hold an int that replaces the kind taken from the flag bits.
        if (stream.source.getPosition() < end) {
            int cbOfs = stream.readInt();
            context.kind = cbOfs;
        }
        long gdp = stream.source.getPosition();


    }

    /**
     * Size 1 is read unsigned, while size 2 is read as a signed short, so 0xFFFF reads as -1. Any
     * other size throws.
     */
    public final int readIntOfSize(int size) throws Exception {
        switch (size) {
            case 1:
                return stream.readByte() & 0xff;
            case 2:
                return stream.readShort();
            case 4:
                return stream.readInt();

            default:
                throw new IllegalStateException("Unexpected integer size.");
        }
    }

    public final String readName(int length) throws Exception {
        return TextCodec.getUnicode().decodeOrNull(stream.readBytes(length));
    }
}
