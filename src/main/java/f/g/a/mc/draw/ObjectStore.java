package f.g.a.mc.draw;

import app.crypto.ZipWriter;
import f.g.a.mc.e.PartNameMap;
import app.chart.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes package parts to a zip output and keeps them by part name.
 */
public class ObjectStore implements Iterable {

    public ZipWriter output;
    public Map index;
    public ArrayList pending = new ArrayList();

    /**
     * Writes the part's buffered content to the output, releases the buffer
     * and records the part by name.
     */
    public void writeObject (PackagePart part) throws Exception {
        // Rewind so the whole buffer is written, not only what follows the last write position.
        part.content.setPosition(0);
        
        // Entry names drop the leading slash, but the index keeps the part name as given.
        output.writeEntry(StringUtil.trimStart(part.partName, '/'), part.content);
        part.content.close();
        // The buffer is dropped after writing, so a second write of the same part has no buffer.
        part.content = null;
        index.put(part.partName, part);
    }

    
    /** Keeps the part by name and queues it for writing when the package is finished. */
    public void addPart(PackagePart part) {
        index.put(part.partName, part);
        pending.add(part);
    }

    @Override
    public Iterator iterator() {
        return index.values().iterator();
    }

    
    public  ObjectStore (ZipWriter output) {
        this.output = output;
        index = new PartNameMap();
    }
}
