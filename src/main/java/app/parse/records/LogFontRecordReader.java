/*
 * Reads a pixel-format descriptor into a Bitmap2: a 16-bit size and version, a 32-bit flag word,
 * twenty single-byte counts and shifts, and three 32-bit masks. The descriptor becomes the brush
 * of a CreateRecord that replaces output[0].
 */
package app.parse.records;

import app.geometry.model.CreateRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.imaging.core.metafile.objects.Bitmap2;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import parser.handlers.TableParser;

public class LogFontRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        CreateRecord v = new CreateRecord(output[0]);
        BinaryReader br = new BinaryReader(s);
        Bitmap2 descriptor = new Bitmap2();
        descriptor.size = br.readInt16();
        descriptor.version = br.readInt16();
        // Any version other than 1 stops the read before the flags. Output[0] is left unchanged,
        // and the stream has already advanced four bytes.
        if (descriptor.version != 1)
            throw new ArgumentOutOfRangeException("value");

        descriptor.flags = br.readInt32();
        // These bytes follow in a fixed order, so adding or reordering a read shifts every later
        // field.
        descriptor.pixelType = br.readByte();
        descriptor.colorBits = br.readByte();
        descriptor.redBits = br.readByte();
        descriptor.redShift = br.readByte();
        descriptor.greenBits = br.readByte();
        descriptor.greenShift = br.readByte();
        descriptor.blueBits = br.readByte();
        descriptor.blueShift = br.readByte();
        descriptor.alphaBits = br.readByte();
        descriptor.alphaShift = br.readByte();
        descriptor.accumBits = br.readByte();
        descriptor.accumRedBits = br.readByte();
        descriptor.accumGreenBits = br.readByte();
        descriptor.accumBlueBits = br.readByte();
        descriptor.accumAlphaBits = br.readByte();
        descriptor.depthBits = br.readByte();
        descriptor.stencilBits = br.readByte();
        descriptor.auxBuffers = br.readByte();
        descriptor.layerType = br.readByte();
        descriptor.reserved = br.readByte();
        descriptor.layerMask = br.readInt32();
        descriptor.visibleMask = br.readInt32();
        descriptor.damageMask = br.readInt32();
        v.brush = descriptor;
        output[0] = v;
        return true;
    }
}
