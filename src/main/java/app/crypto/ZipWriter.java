package app.crypto;

import app.chart.DateValue;
import app.io.ByteBuffer2;
import app.io.ByteStream;
import app.zip.CompressorHolder;
import app.zip.EntryInfo;

public class ZipWriter {
    public CompressorHolder output;

    public ZipWriter(ByteStream value) throws Exception {
        this.output = (new CompressorHolder(value));
    }


    public void writeEntry(String entryName, ByteStream in) throws Exception {
        EntryInfo entry = new EntryInfo(entryName);
        // Entry timestamp is the time of writing.
        entry.time = (DateValue.now());
        output.putNextEntry(entry);
        byte[] chunk = new byte[1024];
        int read;
        // in must be a ByteBuffer2. The loop ends once read returns zero or less.
        do {
            read = ((ByteBuffer2) in).read(chunk, 0, 1024);
            output.write(chunk, 0, read);
        } while (read > 0);

        // Flush before closing the entry so buffered data lands in this entry.
        output.zipOutput.flush();
        output.zipOutput.closeEntry();
    }

}
