/*
 * Writes entries into a ZIP archive on a ByteStream2 through a buffered sink at deflate level 5.
 * It either copies a stream into a compressed entry or stores a byte array uncompressed. Each
 * entry is stamped with the current time.
 */
package app.codec2;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipWriter implements Closeable {
    public ZipOutputStream zip;

    public ZipWriter(ByteStream2 target) throws Exception {
        this.zip = new ZipOutputStream(new BufferedSink(target));
        this.zip.setLevel(5);
    }
    @Override
    public final void close() throws IOException {
    }

    public final void addStream(String path, ByteStream2 contents) throws Exception {
        ZipEntry entry;

        entry = new ZipEntry(path);
        entry.setTime(DateTime.now().toDate().getTime());
        this.zip.putNextEntry(entry);

        ArrayUtil.copyToStream(contents, this.zip);

        this.zip.closeEntry();
    }

    public final void addBytes(String path, byte[] contents) throws Exception {
        ZipEntry entry;
        CRC32 crc;

        // ZipOutputStream requires a STORED entry to carry its size, compressed size and CRC-32
        // before putNextEntry, so all three are set from contents first.
        entry = new ZipEntry(path);
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(contents.length);
        entry.setCompressedSize(contents.length);
        entry.setTime(DateTime.now().toDate().getTime());

        crc = new CRC32();
        crc.update(contents);

        entry.setCrc(crc.getValue());

        this.zip.putNextEntry(entry);
        this.zip.write(contents);
        this.zip.closeEntry();
    }
}
