/*
 * Writes the font and list tables as binary records through a DataWriter. writeFontTables must run
 * first because it stores the writer that writeCharSpec uses. It writes three sections in order:
 * frame records followed by a char spec for each level, then entry headers and their context
 * states, then the frame names. For each section it stores the start offset in .x and a length in
 * .y of an entry in kc.mainRanges. writeCharSpec encodes one Font with fixed fields, two encoded
 * blobs and the name.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DataWriter;
import java.util.ArrayList;

public final class FontWriter {
    public DataWriter writer;
    public ListTable fontTable;
    public PropertyBlockWriter nameEncoder;
    public ViewWriter charEncoder;

    public FontWriter(WorkbookParts wb, ListTable dt) throws Exception {
        fontTable = dt;
        nameEncoder = new PropertyBlockWriter(wb);
        charEncoder = new ViewWriter(wb);
    }

    /**
     * Layout: int direction, byte charset, flag byte, nine marker bytes, byte position, int width,
     * int height, byte length of the format-run chunk, byte length of the glyph blob, short level,
     * glyph bytes, chunk bytes, then the name.
     */
    public final void writeCharSpec(Font font) throws Exception {
        writer.writeInt(font.getDirection());
        writer.writeByte((byte) font.getCharset());
        // The low byte of spacing is the base of the flag byte, and the boolean bits 0x04 to 0x80
        // are OR-ed onto it. Spacing bits in those places stay set.
        int flags = (byte) font.getSpacing() & 0xff;
        flags |= 0;
        flags |= font.isItalic() ? 0x04 : 0;
        flags |= font.isLevelOverride() ? 0x08 : 0;
        flags |= font.isHidden() ? 0x10 : 0;
        flags |= font.getBaseFont().strike ? 0x20 : 0;
        flags |= font.isUnderline() ? 0x40 : 0;
        flags |= font.enabled ? 0x80 : 0;
        writer.writeByte((byte) flags);
        String name = font.getName();
        // Holds the 1-based positions of name characters that pass Font.isValidLevel, at most
        // nine, with zeros after them. For example, if the characters at index 1 and 3 pass, the
        // bytes are 2, 4, 0, 0, 0, 0, 0, 0, 0.
        byte[] bytes = new byte[9];
        int count = 0;
        for (int i = 0; i < name.length(); i++) {
            if (Font.isValidLevel(name.charAt(i))) {
                bytes[count] = (byte) (i + 1);
                count++;
                if (count >= 9) break;
            }
        }
        writer.sink.write(bytes, 0, 9);
        writer.writeByte((byte) font.getPosition());
        writer.writeInt(font.getWidth());
        writer.writeInt(font.getHeight());

        AttributeSet4 runs = font.getFormatRuns();
        // The two attributes are set before createChunk reads the format runs, so they end up in
        // the encoded chunk.
        if (font.hasSymbolFont()) {
            runs.setAttribute(480, font.getStyleId());
            runs.setAttribute(490, 1);
        }
        else {
            runs.setAttribute(480, 0);
            runs.setAttribute(490, 0);
        }

        ByteArrayKey cw = charEncoder.createChunk(font.getFormatRuns(), null, false);
        // Each length is written as one byte, so only its low 8 bits are kept.
        writer.writeByte((byte) cw.bytes.length);
        ByteArrayKey nw = nameEncoder.createWriter(font.getGlyphData(), 
            null, 
            font.getGlyphData().isBidi());
        writer.writeByte((byte) nw.bytes.length);

        // Written as level + 1 when the override is on and as 0 otherwise, so a stored 0 means no
        // override.
        int level = font.isLevelOverride() ? font.getLevel() + 1 : 0;
        writer.writeShort((short) level);
        writer.writeBytes(nw.bytes);
        writer.writeBytes(cw.bytes);
        ChartXmlWriter.writeString(font.getName(), Integer.MAX_VALUE, writer, true, false);
    }

    /**
     * Each section records its start position before writing. The first is left at length 0 with
     * no bytes when there are no frames.
     */
    public final void writeFontTables(FileInformationBlock kc, DataWriter dataWriter) throws Exception {
        writer = dataWriter;
        kc.mainRanges.entryV0.x = (int) writer.sink.getPosition();
        Point2 p = kc.mainRanges.entryV0;
        int val = 0;
        
        if (fontTable.getFrameCount() == 0) {
            val = 0;
        }
        else {
            int pos = (int) writer.sink.getPosition();
            writer.writeShort((short) fontTable.getFrameCount());
            for (int i = 0; i < fontTable.getFrameCount(); i++) {
                SheetCell f = fontTable.getFrame(i);
                writer.writeInt(f.position);
                writer.writeInt(f.parentIndex);
                LevelList cells = f.getCells();
                // There are always nine language shorts; slots past the frame's level count are
                // filled with 0xfff.
                for (int j = 0; j < 9; j++) {
                    int languageId;
                    if (j < f.cells.getCount()) {
                        languageId = cells.getLevelOrLast(j).getLanguageId();
                    }
                    else {
                        languageId = 0xfff;
                    }
                    writer.writeShort((short) languageId);
                }

                // list type 0 is written as 1, type 1 as 0, type 2 as 16
                int listId = f.index;
                int flags = 1;
                if (listId != 0) {
                    if (listId == 1) {
                        flags = 0;
                    }
                    else if (listId == 2) {
                        flags = 16;
                    }
                    else throw new IllegalStateException("Unknown list type.");
                }

                flags |= f.hidden ? 2 : 0;
                writer.writeShort((short) flags);
            }

            // The length covers only the count and the frame records. The char specs written by
            // the loop below come after it and are not counted.
            val = (int) writer.sink.getPosition() - pos;
            for (int i = 0; i < fontTable.getFrameCount(); i++) {
                LevelList cells = fontTable.getFrame(i).getCells();
                for (int j = 0; j < cells.getCount(); j++) {
                    writeCharSpec(cells.getLevel(j));
                }
            }
        }
        p.y = val;

        kc.mainRanges.entryW0.x = (int) writer.sink.getPosition();
        p = kc.mainRanges.entryW0;
        int pos = (int) writer.sink.getPosition();
        // Each entry header is 16 bytes: int flags, two zero ints, a byte count of states, a zero
        // byte and a zero short.
        writer.writeInt(fontTable.getEntryCount());
        for (int i = 0; i < fontTable.getEntryCount(); i++) {
            FormatSnapshot f = fontTable.getEntry(i);
            writer.writeInt(f.flags);
            writer.writeInt(0);
            writer.writeInt(0);
            writer.writeByte((byte) f.entries.getCount());
            writer.writeByte((byte) 0);
            writer.writeShort((short) 0);
        }

        for (int i = 0; i < fontTable.getEntryCount(); i++) {
            FormatSnapshot f = fontTable.getEntry(i);
            // Each entry's block starts with -1, followed by its states in order.
            writer.writeInt(-1);
            for (ContextState nm : f.entries) {
                writer.writeInt(nm.scale);

                int flags = 0;
                // The base level is kept in the low bits, with 0x10 for bold and 0x20 for italic.
                // A full char spec follows only for italic states.
                flags |= nm.font.getBaseLevel();
                flags |= nm.bold ? 0x10 : 0;
                flags |= nm.italic ? 0x20 : 0;
                writer.writeByte((byte) flags);
                writer.writeShort((short) nm.size);
                writer.writeByte((byte) nm.style);
                if (nm.italic) writeCharSpec(nm.font);
            }
        }
        p.y = (int) writer.sink.getPosition() - pos;

        kc.mainRanges.entryUpperO0.x = (int) writer.sink.getPosition();
        p = kc.mainRanges.entryUpperO0;
        ArrayList<String> set = new ArrayList<String>();
        for (int i = 0; i < fontTable.getFrameCount(); i++) {
            set.add(fontTable.getFrame(i).name);
        }
        // Whatever StringListWriter.readCount returns is stored as the length of the name section.
        p.y = StringListWriter.readCount(writer, set);
    }
}
