package app.chart;

import app.buffer.SeekableStream;
import app.codec2.ByteBuffer2;
import app.chart.platform.base.io.ByteBufferStream;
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
        // A null map leaves the archive untouched.
        if (map == null) return true;
        // An empty map removes nothing. The archive is only reopened from a snapshot of its
        // source.
        if (map.size() < 1) {
            SeekableStream input = collection.source.getInput();
            SeekableStream snapshot;
            if (input.canSeek() && input instanceof ByteBufferStream)
                snapshot = CellsUtils.readToBuffer(input);
            else
                snapshot = input.toReader();
            collection = new ZipReader(snapshot);
            return true;
        }
        ByteBuffer2 p = new ByteBuffer2(0);
        CompressorHolder compr = new CompressorHolder(p);
        // Level 1 trades compression ratio for speed.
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
        // Every kept entry has already been copied, so the old source can be closed.
        collection.source.close();
        if (!success) return false;
        compr.stream.flush();
        compr.finish();
        // Rewinds so the new reader starts at the beginning of the rebuilt data.
        p.setPosition(0);
        this.collection = new ZipReader(p);
        return true;
    }
}
