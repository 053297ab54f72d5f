package app.zip;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import com.aspose.slides.exceptions.InvalidDataException;
import app.io2.ByteStream;
import app.text.Callback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * A zip package held in memory: read whole from a stream, or filled entry by entry and then written
 * to a stream. Entries keep the order they were read or added in.
 */
public class PackageSerializer implements Callback {

    public final ResizableArray<ZipEntry2> entries = new ResizableArray<ZipEntry2>();
    /** Deflate level, 0..9. */
    public int level = 6;
    /** Set by writers that emit an ODF package; the entries keep their own method. */
    public boolean compressed = true;
    /** True stores the entries written next without compression. */
    public boolean storeWithoutCompression;

    public PackageSerializer() {
    }

    public static PackageSerializer read(ByteStream stream) {
        byte[] bytes = readAll(stream);
        PackageSerializer result = new PackageSerializer();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                ZipEntry2 item = new ZipEntry2(entry.getName(), zip.readAllBytes());
                item.method = (short) entry.getMethod();
                result.entries.appendItem(item);
            }
        } catch (IOException e) {
            throw new InvalidDataException("Unknown file format.", e);
        }
        if (result.entries.count == 0 && (bytes.length < 4 || bytes[0] != 'P' || bytes[1] != 'K'))
            throw new InvalidDataException("Unknown file format.");
        return result;
    }

    public static PackageSerializer open(ByteStream stream) {
        return read(stream);
    }

    private static byte[] readAll(ByteStream stream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        int count;
        while ((count = stream.read(buffer, 0, buffer.length)) > 0)
            out.write(buffer, 0, count);
        return out.toByteArray();
    }

    public ObjectIterator<ZipEntry2> iterator() {
        return entries.getEnumerator();
    }

    public ObjectIterator<ZipEntry2> objectIterator() {
        return entries.getEnumerator();
    }

    public ObjectIterator<ZipEntry2> getEnumerator() {
        return entries.getEnumerator();
    }

    /** The entry of that name (compared ignoring case and separator kind), or null. */
    public ZipEntry2 getEntry(String name) {
        String key = name.replace('\\', '/');
        for (int i = 0; i < entries.count; i++) {
            ZipEntry2 entry = entries.get(i);
            if (entry.name.replace('\\', '/').equalsIgnoreCase(key))
                return entry;
        }
        return null;
    }

    public ZipEntry2 openPart(String name) {
        return getEntry(name);
    }

    /** Adds an entry with the bytes; the comment may be null. */
    public ZipEntry2 addEntry(String name, String comment, byte[] data) {
        ZipEntry2 entry = new ZipEntry2(name, data);
        if (storeWithoutCompression)
            entry.method = 0;
        entries.appendItem(entry);
        return entry;
    }

    /** Adds an entry with the rest of the source stream. */
    public ZipEntry2 writeEntry(String name, String comment, ByteStream source) {
        return addEntry(name, comment, readAll(source));
    }

    public ZipEntry2 writePart(String name, String comment, ByteStream source) {
        return writeEntry(name, comment, source);
    }

    /** Writes the package as a zip file to the stream. */
    public void writeTo(ByteStream stream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setLevel(level);
            for (int i = 0; i < entries.count; i++) {
                ZipEntry2 item = entries.get(i);
                ZipEntry entry = new ZipEntry(item.name);
                if (item.method == 0) {
                    CRC32 crc = new CRC32();
                    crc.update(item.data);
                    entry.setMethod(ZipEntry.STORED);
                    entry.setSize(item.data.length);
                    entry.setCompressedSize(item.data.length);
                    entry.setCrc(crc.getValue());
                }
                zip.putNextEntry(entry);
                zip.write(item.data);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new com.aspose.slides.exceptions.IOException(e.getMessage(), e);
        }
        byte[] bytes = out.toByteArray();
        stream.write(bytes, 0, bytes.length);
    }

    public void write(ByteStream stream) {
        writeTo(stream);
    }

    public void finish(ByteStream stream) {
        writeTo(stream);
    }

    public void dispose() {
    }

    public void close() {
    }
}
