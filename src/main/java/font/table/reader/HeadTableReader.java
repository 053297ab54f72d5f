package font.table.reader;

import f.g.b.yf0.dib.PackedByte;
import app.encoding.CodePageEncoding;
import app.font.struct.LogFont;
import app.font.struct.RecordObject;
import app.io2.BinaryReader;
import app.office.util.CodecUtils;

public class HeadTableReader extends BaseTableReader {
    public RecordObject readHeadTable(BinaryReader reader) {
        final LogFont data = new LogFont();
        data.height = reader.readInt32();
        data.width = reader.readInt32();
        data.escapement = reader.readInt32();
        data.orientation = reader.readInt32();
        data.weight = reader.readInt32();
        data.italic = (byte) reader.readUInt16();
        data.underline = (byte) reader.readUInt16();
        data.strikeOut = (byte) reader.readUInt16();
        data.charSet = (byte) reader.readUInt16();
        data.outPrecision = (byte) reader.readUInt16();
        data.clipPrecision = (byte) reader.readUInt16();
        data.quality = (byte) reader.readUInt16();
        data.pitchAndFamily = new PackedByte((byte) reader.readUInt16());
        byte[] faceNameBytes = reader.readBytes(64);
        int end = faceNameBytes.length - 1;
        // Face name ends at the first UTF-16 null terminator
        for (int i = 0; i < faceNameBytes.length - 1; i += 2) {
            if ((faceNameBytes[i] & 255) == 0 && (faceNameBytes[i + 1] & 255) == 0) {
                end = i;
                break;
            }
        }
        data.faceName = CodePageEncoding.getUnicodeLittleEndian().decode(faceNameBytes, 0, end);
        CodecUtils.padStream(reader.stream, 8);
        return data;
    }

    public HeadTableReader() {
    }
}
