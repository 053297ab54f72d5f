package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PatternRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;
import app.office.util.CodecUtils;
import app.tiff.writer.BgrPixelWriter;

/**
 * Writes a pattern record: header, two 32-bit values, optional pixels at an offset, padding, then
 * flags.
 */
public class SkillEffectEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {
        // Record start; patternY is an offset from here.
        long startPos = outputStream.getBaseStream().getPosition();

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        PatternRecord record = (PatternRecord) recordHeader;

        outputStream.writeInt32((int) (record.patternX & 0xffffffffL));
        outputStream.writeInt32((int) (record.patternY & 0xffffffffL));

        // A zero patternX skips both the seek and the pixels; padding and flags still follow.
        if ((record.patternX & 0xffffffffL) > 0) {

            // Move to the data offset, counted from the start of the record.
            outputStream.getBaseStream().seek(startPos + (record.patternY & 0xffffffffL), 0);

            // With startPos 100 and patternY 40, the pixels start at byte 140.
            BgrPixelWriter.writeBgrPixels(outputStream, record.colorIndexes);
        }

        // Align the stream to a 4-byte boundary.
        CodecUtils.padStream(outputStream.getBaseStream(), 4);

        outputStream.writeInt32((int) (record.patternFlags & 0xffffffffL));
        return true;
    }
}
