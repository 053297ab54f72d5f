/*
 * Writes a color record's 32-bit color as four single bytes. The base record must be a ColorRecord
 * or the cast fails.
 */
package f.g.b.yf0.encode;

import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import metafile.emfplus.records.Color32;
import graphics.metafile.BaseRecord;
import graphics.metafile.ColorRecord;

public class CoverageWriter extends TableHandler {
    @Override
    public void readTable(BaseRecord baseRecord,
                          ByteStream stream) {
        ColorRecord colorRecord = (ColorRecord)
                baseRecord;

        BinaryWriter binaryWriter =
                new BinaryWriter(stream);

        Color32 color = colorRecord.color;
        // Bytes go out blue, green, red, then alpha, and a reader must expect that order.
        binaryWriter.writeByte(color.blue);
        binaryWriter.writeByte(color.green);
        binaryWriter.writeByte(color.red);
        binaryWriter.writeByte(color.alpha);
    }
}
