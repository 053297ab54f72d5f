package app.emf.records;

import app.graphics.core.metafile.records.PatternRecord;
import app.graphics.core.metafile.records.RecordHeader;
import font.table.reader.PaletteReader;
import app.emf.RecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.office.util.CodecUtils;

public class DibPatternLoader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        long recordOffset = stream.position();
        recordOffset -= 8; // record start: 8 bytes before the current position
        BinaryReader reader = new BinaryReader(stream);
        PatternRecord destination = new PatternRecord(records[0]);
        destination.patternX = reader.readUInt32();
        destination.patternY = reader.readUInt32();
        // patternX is both the presence test and the count passed to readPalette; a zero skips the
        // seek and keeps the existing colorIndexes.
        if ((destination.patternX & 0xffffffffL) > 0L) {
            reader.stream.seek(recordOffset + (destination.patternY & 0xffffffffL), 0);
            int[] indexes = PaletteReader.readPalette(reader, destination.patternX);
            // When the new index array is a different reference, patternBrushes is cleared, so
            // nothing built from the old indexes is kept.
            if (destination.colorIndexes != indexes) {
                destination.patternBrushes = null;
            }
            destination.colorIndexes = indexes;
        }
        CodecUtils.padStream(stream, 4);
        destination.patternFlags = reader.readUInt32();
        records[0] = destination;
        return true;
    }
}
