/*
 * Holds a byte buffer and an ordered list of binary parts that can be iterated or searched by
 * label.
 */
package app.layout;

import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.Iterator;

public class EntryList4 implements Iterable<BinaryPart> {
    public byte[] bytes;
    public ArrayList<BinaryPart> entries = new ArrayList<>();

    public final byte[] getBytes() {
        return this.bytes;
    }

    public int getCount() {
        return entries.size();
    }

    /**
     * Scans the list in order and returns the first part whose label matches under a null-safe
     * comparison, or null if none does. getById calls this, so ids and labels share one lookup.
     */
    public BinaryPart findByName(String name) {
        for (BinaryPart part : entries) {
            if (StringUtils2.equalsNullSafe(part.label, name)) {
                return part;
            }
        }
        return null;
    }

    public BinaryPart getById(String id) {
        return findByName(id);
    }

    public final byte[] getRawData() {
        return getBytes();
    }

    @Override
    public Iterator<BinaryPart> iterator() {
        return entries.iterator();
    }
}
