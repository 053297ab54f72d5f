/*
 * Writes a FontRecord as the indices, the unsigned font index, and then a fixed logical-font
 * block. That block holds five ints, eight single bytes and a 64-byte face name. Afterwards the
 * stream is repositioned using the record size.
 */
package app.packet.writers;

import app.geometry.model.FontRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import app.encoding.CodePageEncoding;
import app.imaging.core.metafile.objects.LogFont;
import f.g.b.yf0.opcodes.Instruction;

public class SignedBlockWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        var r = (FontRecord) record;
        writer.writeInt32((int)(r.ihFonts & 0xFFFFFFFFL));
        // The padding is size minus 12, measured from the position just after the font index
        // field; for a size of 104 the seek lands at pos + 92, which is exactly past the 20 + 8 +
        // 64 bytes of the font block.
        int padding = r.size - 12;
        long pos = writer.getBaseStream().getPosition();
        LogFont f = r.fontList;
        writer.writeInt32(f.height);
        writer.writeInt32(f.width);
        writer.writeInt32(f.escapement);
        writer.writeInt32(f.orientation);
        writer.writeInt32(f.weight);
        writer.writeByte(f.italic);
        writer.writeByte(f.underline);
        writer.writeByte(f.strikeOut);
        writer.writeByte(f.charSet);
        writer.writeByte(f.outPrecision);
        writer.writeByte(f.clipPrecision);
        writer.writeByte(f.quality);
        writer.writeByte(f.attributes.raw);
        // The face name buffer is always 64 bytes; Java zero-fills new arrays, so a short name
        // leaves trailing zero bytes, and these are written as part of the fixed field.
        byte[] faceNameBytes = new byte[64];
        CodePageEncoding enc = CodePageEncoding.getUnicodeLittleEndian();
        String s2 = f.faceName;
        enc.encodeStringInto(s2, 0, s2.length(), faceNameBytes, 0);
        writer.output.write(faceNameBytes, 0, 64);
        // Move to the end of the record body, past any remaining bytes
        writer.getBaseStream().seek(pos + padding, 0);
        return true;
    }
}
