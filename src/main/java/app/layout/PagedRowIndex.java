/*
 * Indexes row segments over a position list; segmentAt yields consecutive position pairs.
 * hasPadding holds when the list has exactly groupCount * 6 + 8 positions, so groupCount 2 needs
 * 20.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

public final class PagedRowIndex extends PlcfList {
    public int groupCount;

    public PagedRowIndex() {
        super(0);
    }

    /**
     * Returns positions i to i + 1, or null past the last segment; without padding the last
     * segment's end is one less. Example: 5 positions, no padding gives segments 0 to 3, and
     * segment 3 ends at position 4 minus 1.
     */
    public final IntRange2 segmentAt(int i) {
        int i2 = this.positions.size - 1;
        if (hasPadding()) {
            i2--;
        }
        i2--;
        if (i <= i2) {
            IntRange2 qr = new IntRange2(this.positions.get(i), getPosition(i + 1));
            if (i != i2 || hasPadding()) {
                return qr;
            }
            qr.end--;
            return qr;
        }
        return null;
    }

    public final boolean hasPadding() {
        return ((this.groupCount * 6) + 6) + 2 == this.positions.size;
    }

    public PagedRowIndex(FileInformationBlock kc, BinaryReader2 binaryReader2, int groupCount) throws Exception {
        super(0);
        this.groupCount = groupCount;
        super.readEntryAt(binaryReader2, kc.mainRanges.entryL);
    }

    @Override
    public final int write(DataWriter yu) throws Exception {
        // Writes nothing and returns 0 when there are 6 or fewer entries.
        if (size() > 6) {
            return super.write(yu);
        }
        return 0;
    }
}
