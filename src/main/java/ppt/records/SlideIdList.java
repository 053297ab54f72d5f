/*
 * Holds a collection of child records for type 61730, version 3, and exposes the child keyed 928
 * as an int array of slide ids. readData rebuilds the children and copies the ids out of key 928.
 * getDataSize and writeData first rebuild key 928 from a non-empty slideIds, so the size and the
 * written bytes reflect the current ids. The header instance carries the child count.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;

public class SlideIdList extends Record {
    public int[] slideIds = null;
    public final RecordCollection children = new RecordCollection();
    /** The properties under the other names the loaders read them by. */
    public final RecordCollection properties = children;
    public final RecordCollection records = children;

    public SlideIdList() {
        header.type = 61730;
        header.version = 3;
        slideIds = new int[0];
    }

    @Override
    public void readData(BinaryReader binaryReader) {
        children.records.clear();
        // The header instance gives how many children to read; writeData stores the count back
        // there.
        children.readAll(binaryReader, header.instance);
        IndexedArrayRecord indexedArrayRecord = ObjectConverter.castOrNull(children.get(928), IndexedArrayRecord.class);
        if (indexedArrayRecord != null) {
            // The count is taken as unsigned 16-bit, so a stored 0xFFFF gives 65535 ids.
            int i = indexedArrayRecord.elementCount & '\uffff';
            slideIds = new int[i];
            for (int i2 = 0; i2 < i; i2++) {
                slideIds[i2] = (int) indexedArrayRecord.getElement(i2);
            }
        }
    }

    @Override
    public void writeData(BinaryWriter binaryWriter) {
        // An empty id array leaves any existing 928 child untouched.
        if (slideIds != null && slideIds.length > 0) {
            writeSlideIds();
        }
        header.instance = (short) children.records.count;
        children.writeAll(binaryWriter);
    }

    public final boolean hasHiddenFlag() {
        FlaggedShapeRecord927 flaggedShapeRecord927 = ObjectConverter.castOrNull(children.get(927), FlaggedShapeRecord927.class);
        // Only bit 0 of the key 927 value counts, and a missing or differently typed child reads
        // as false.
        return flaggedShapeRecord927 != null && (flaggedShapeRecord927.value & 0xffffffffL & 1L) == 1L;
    }

    public final void writeSlideIds() {
        int length = slideIds.length;
        IndexedArrayRecord indexedArrayRecord = new IndexedArrayRecord(928, ArrayHelper.toUnsigned16(length), 4);
        for (int i = 0; i < length; i++) {
            indexedArrayRecord.setElement(i, slideIds[i] & 4294967295L);
        }

        children.records.set(928, indexedArrayRecord);
    }

    @Override
    public int getDataSize() {
        if (slideIds != null && slideIds.length > 0) {
            writeSlideIds();
        }

        return children.totalSize();
    }
}
