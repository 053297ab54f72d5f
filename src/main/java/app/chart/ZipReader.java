package app.chart;

import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.streamio.SourceInputStream;
import com.aspose.slides.exceptions.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads the entries of a zip package from a stream, from its current position. Entries keep
 * their package order; names are matched exactly.
 */
public class ZipReader implements Iterable<EntryInfo> {
    public ByteStream source;
    public ArrayList<EntryInfo> entries = new ArrayList<EntryInfo>();
    public ArrayList<byte[]> contents = new ArrayList<byte[]>();

    public ZipReader(ByteStream source) {
        this.source = source;
        try {
            ZipInputStream zip = new ZipInputStream(new SourceInputStream(source));
            ZipEntry zipEntry;
            while ((zipEntry = zip.getNextEntry()) != null) {
                EntryInfo entry = new EntryInfo(zipEntry.getName());
                entry.directory = zipEntry.isDirectory();
                entry.time = new DateValue(zipEntry.getTimeLocal());
                byte[] data = zip.readAllBytes();
                entry.size = data.length;
                entries.add(entry);
                contents.add(data);
            }
        } catch (java.io.IOException e) {
            throw new IOException(e);
        }
    }

    @Override
    public Iterator<EntryInfo> iterator() {
        return entries.iterator();
    }

    /** The position of the entry named name, or -1. */
    public int indexOf(String name) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public int find(String name) {
        return indexOf(name);
    }

    /** The entry named name, or null. */
    public EntryInfo findEntry(String name) {
        int index = indexOf(name);
        return index < 0 ? null : entries.get(index);
    }

    public EntryInfo getEntry(String name) {
        return findEntry(name);
    }

    /** A read-only stream over the entry's bytes. */
    public ByteStream open(EntryInfo entry) {
        return new MemoryStream(contents.get(entries.indexOf(entry)), false);
    }

    public ByteStream openEntry(EntryInfo entry) {
        return open(entry);
    }

    public ByteStream openStream(EntryInfo entry) {
        return open(entry);
    }
}
