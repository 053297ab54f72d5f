/*
 * Writes the header, the font flags as a 32-bit int, and the glyph table's format and flags as
 * 16-bit values. It finishes with the table's indices, written through
 * BgrPixelWriter.writeBgrPixels.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.tiff.writer.BgrPixelWriter;
import app.codec.RecordWriter;
import app.graphics.core.metafile.records.FontRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.font.struct.GlyphTable;

public class TextWriter extends RecordWriter {

  @Override
  public boolean write(RecordHeader record, BinaryWriter writer) {
    writePair(record, writer);
    FontRecord record2 = (FontRecord) record;
    writer.writeInt32((int) record2.fontFlags);
    GlyphTable glyphTable = record2.fontData;
    // Casting to short keeps only the low 16 bits of format and of flags.
    writer.writeInt16((short) glyphTable.format);
    writer.writeInt16((short) glyphTable.flags);
    BgrPixelWriter.writeBgrPixels(writer, glyphTable.indices);
    return true;
  }
}
