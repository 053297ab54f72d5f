/*
 * Rebuilds a ZipReader into a new in-memory archive without the entries named in a map; collection
 * must be assigned before collect() runs.
 */
package app.chart;

import app.io2.ByteStream;
import app.io2.MemoryStream;
import java.util.HashMap;
import java.util.Iterator;

public class ReferenceCollector
{
    public ZipReader collection;

    public ReferenceCollector() {
        this.collection = null;
    }

    // Rebuilds the archive without the entries whose names are keys of the map;
    // returns false when no entry is left.
    public boolean collect(HashMap map) throws Exception {
        // A null map leaves collection untouched and reports success.
        if (map == null) return true;
        // An empty map keeps every entry: the reader is reopened over a buffered copy when the
        // source is a seekable MemoryStream.
        if (map.size() < 1) {
            ByteStream input = collection.source;
            ByteStream snapshot;
            if (input.canSeek() && input instanceof MemoryStream)
                snapshot = CellsUtils.readToBuffer(input);
            else
                snapshot = input;
            collection = new ZipReader(snapshot);
            return true;
        }
        MemoryStream p = new MemoryStream(0);
        CompressorHolder compr = new CompressorHolder(p);
        compr.stream.setLevel(1);
        Iterator it = collection.iterator();
        boolean success = false;
        while (true) {
            if (! it.hasNext()) break;

            EntryInfo entry = (EntryInfo) it.next();
            if (map.containsKey(entry.name)) continue;
            compr.putEntry(compr.createEntry(entry.name));
            CellsUtils.copyStream(collection.openEntry(entry), compr);
            success = true;
        }
        // The old source is closed even when nothing was copied, and in that case collection still
        // refers to the old reader.
        collection.source.close();
        if (!success) return false;
        compr.stream.flush();
        compr.finish();
        // Rewinds p so the new reader starts at the beginning of the archive.
        p.setPosition(0);
        this.collection = new ZipReader(p);
        return true;
    }
}
