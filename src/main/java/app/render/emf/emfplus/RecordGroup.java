/*
 * Writes the body of a comment record that wraps EMF+ records: the summed size of the first
 * childCount children plus 4, an identifier word, then each child's bytes in order. The sum is
 * computed on the first write and kept in cachedSize. Later changes to the children are only
 * reflected if cachedSize is set back to a negative value.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;
import app.render.emf.EmfRecord;

/**
 * EMR_COMMENT record that carries a sequence of EMF+ records.
 */
@SuppressWarnings("WeakerAccess")
public class RecordGroup extends EmfRecord {

    public EmfPlusRecord[] children = null;
    public int childCount = 0, cachedSize = -1;

    public RecordGroup() {
        super(70, 1);
    }

    public RecordGroup(EmfPlusRecord[] records, int count) {
        super(70, 1);
        children = records;
        childCount = count;
        cachedSize = -1;
    }

    @Override
    public void writeTo(int commentType, DataWriter writer) throws IOException {
        // With no children, or children whose sizes sum to 0, nothing at all is written.
        if (childCount > 0) {
            if (cachedSize < 0) {                               // compute its size
                cachedSize = 0;
                for (int i = 0; i < childCount; i += 1) {
                    cachedSize += children[i].getSize();
                }
            }
            int size = cachedSize;
            if (size > 0) {
                // The extra 4 bytes count the identifier word; for example, a header record (28)
                // and an end record (12) give 44.
                size += 4;
                writer.writeInt32(size);
                writer.writeInt32(726027589);                   // "EMF+" identifier
                // Only the first childCount entries are written, so the array may be longer than
                // the count.
                for (int i = 0; i < childCount; i += 1) {
                    children[i].writeTo(writer);
                }
            }
        }
    }
}
