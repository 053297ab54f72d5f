/*
 * Reads twelve 16-bit text-metric fields into a TextMetric, eight unsigned and then four signed.
 * The TextMetric is stored as the brush of an ImageRecord that replaces output[0].
 */
package app.parse.records;

import app.geometry.model.ImageRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.imaging.core.metafile.objects.TextMetric;
import parser.handlers.TableParser;

public class PixelFormatRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        ImageRecord v = new ImageRecord(output[0]);
        BinaryReader br = new BinaryReader(s);
        TextMetric metric = new TextMetric();
        metric.tmHeight = br.readUInt16();
        // Ascent and descent are masked to 0..65535, while the other unsigned fields are assigned
        // as returned.
        metric.tmAscent = br.readUInt16() & 65535;
        metric.tmDescent = br.readUInt16() & 65535;
        metric.tmInternalLeading = br.readUInt16();
        metric.tmExternalLeading = br.readUInt16();
        metric.tmAveCharWidth = br.readUInt16();
        metric.tmMaxCharWidth = br.readUInt16();
        metric.tmOverhang = br.readUInt16();
        // The character fields are read as signed, so values above 32767 become negative.
        metric.tmFirstChar = br.readInt16();
        metric.tmLastChar = br.readInt16();
        metric.tmDefaultChar = br.readInt16();
        metric.tmBreakChar = br.readInt16();
        v.brush = metric;
        output[0] = v;
        return true;
    }
}
