/*
 * Writes named entries into an archive on the given stream, one call per entry. Each entry is
 * stamped with the current time and filled from the source buffer in 1 KB chunks.
 */
package app.crypto;

import app.chart.DateValue;
import app.chart.CompressorHolder;
import app.chart.EntryInfo;
import app.codec2.ByteBuffer2;
import app.io2.ByteStream;

public class ZipWriter {
    public CompressorHolder output;

    public ZipWriter(ByteStream value) throws Exception {
        this.output = (new CompressorHolder(value));
    }


    public void writeEntry(String entryName, ByteBuffer2 in) throws Exception {
        EntryInfo entry = new EntryInfo(entryName);
        entry.time = (DateValue.now());
        // putEntry must come before the writes so that the copied bytes land in this entry.
        output.putEntry(entry);
        byte[] chunk = new byte[1024];
        int read;
        // The loop ends once read returns zero or less.
        do {
            read = in.read(chunk, 0, 1024);
            output.write(chunk, 0, read);
        } while (read > 0);

        output.stream.flush();
        // Closing the entry after flushing finishes it before the next writeEntry call opens
        // another.
        output.stream.closeEntry();
    }

}
