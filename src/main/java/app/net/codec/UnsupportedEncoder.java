/*
 * Writes the shared header pair and then throws, so write never returns normally and callers
 * receive a NullPointerException instead of a result.
 */
package app.net.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class UnsupportedEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        outputStream.getBaseStream().getPosition();

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        throw null;
    }

}
