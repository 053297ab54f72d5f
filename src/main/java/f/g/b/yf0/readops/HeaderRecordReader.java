/*
 * Decodes a page-attributes record: a fixed 36-byte block of byte, 16-bit and single fields ending
 * in a six-value matrix, then, when flag 0 is set, a palette made of a flags word, an entry count
 * and the entries.
 */
package f.g.b.yf0.readops;

import app.office.util.CodecUtils;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import metafile.emfplus.records.MatrixData;
import metafile.emfplus.records.PaletteData;
import f.g.b.yf0.dispatch.Matcher2;
import graphics.metafile.BaseRecord;
import graphics.metafile.PageAttributesRecord;

public class HeaderRecordReader extends Matcher2 {
    @Override
    public boolean matches(BaseRecord[] parameter, ByteStream data) {
        PageAttributesRecord typedRecord = new PageAttributesRecord(parameter[0]);
        BinaryReader binaryReader = new BinaryReader(data);
        typedRecord.pageFlags = binaryReader.readByte();
        typedRecord.pageStyle = binaryReader.readByte();
        typedRecord.pageOrientation = binaryReader.readByte();
        typedRecord.pageScale = binaryReader.readByte();
        typedRecord.paperWidth = binaryReader.readInt16();
        typedRecord.paperHeight = binaryReader.readInt16();
        typedRecord.resolution = binaryReader.readUInt16();
        typedRecord.colorMode = binaryReader.readByte();
        typedRecord.colorDepth = binaryReader.readByte();
        // The matrix is six consecutive singles, 24 bytes, stored in m11, m12, m21, m22, dx, dy
        // order.
        MatrixData item = new MatrixData();
        item.m11 = binaryReader.readSingle();
        item.m12 = binaryReader.readSingle();
        item.m21 = binaryReader.readSingle();
        item.m22 = binaryReader.readSingle();
        item.dx = binaryReader.readSingle();
        item.dy = binaryReader.readSingle();
        typedRecord.transform = item;
        // Without flag 0 no palette bytes are read and typedRecord.palette is not assigned here.
        if (typedRecord.hasFlag(0)) {
            PaletteData typedObject1 = new PaletteData();
            typedObject1.flags = binaryReader.readUInt32() & 0xffffffffL;
            // entryCount is assigned inside the argument, so the count is read before
            // readQuadArray consumes that many entries.
            typedObject1.entries = CodecUtils.readQuadArray(typedObject1.entryCount = binaryReader.readUInt32(), binaryReader);
            typedRecord.palette = typedObject1;
        }
        parameter[0] = typedRecord;
        return true;
    }
}
