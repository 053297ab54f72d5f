/*
 * Packs entries into 512-byte pages, each built by a subclass-supplied HashedStore, then writes
 * the pages to a stream and records which position range each page covers. addEntry fills the
 * current page and, when that page refuses an entry, closes it with flushPage and starts another.
 * writeTo flushes the last page itself, so it is called once, after all entries are added.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.IntStack2;
import java.util.ArrayList;

public abstract class FkpWriter {
    public abstract HashedStore createBuilder();

    public ArrayList<ImageData> pages = new ArrayList<>();
    public HashedStore current;
    public boolean needsNew;

    public FkpWriter() {
        this.needsNew = true;
    }

    /**
     * An entry that even a brand-new page rejects cannot fit in any page, so it throws instead of
     * flushing again.
     */
    public final void addEntry(int pos, int key, ChartWriter chartWriter) throws Exception {
        if (this.needsNew) {
            this.current = createBuilder();
            this.needsNew = false;
        }
        HashedStore hashedStore = this.current;
        if (!hashedStore.addEntry(pos, key, chartWriter)) {
            flushPage();
            HashedStore freshBuilder = createBuilder();
            this.current = freshBuilder;
            if (!freshBuilder.addEntry(pos, key, chartWriter)) {
                throw new IllegalStateException("Cannot add PX to the FKP.");
            }
        }
    }

    public final void flushPage() throws Exception {
        HashedStore hashedStore = this.current;
        ByteBuffer2 byteBuffer2 = hashedStore.buffer;
        int i = 0;
        // The block data is written from offset 0 and the count byte at 511, so the block must fit
        // in the bytes before the last one.
        byteBuffer2.seek(0L, 0);
        hashedStore.block.write(hashedStore.writer);
        // The entry count goes into the last byte of the 512-byte page.
        hashedStore.buffer.seek(511L, 0);
        hashedStore.writer.writeByte((byte) hashedStore.block.size());
        // get(0) runs before the size check, so a page is expected to hold at least one position.
        // Its range runs from the first recorded position to the last.
        int first = hashedStore.block.positions.get(0);
        IntStack2 intStack2 = hashedStore.block.positions;
        int size = intStack2.size;
        if (size > 0) {
            size--;
            i = intStack2.get(size);
        }
        byte[] data = hashedStore.buffer.toArray();
        ImageData imageData = new ImageData(first, i, data);
        ByteUtil.addItem(this.pages, imageData);
        this.current = null;
    }

    public final PlcfList writeTo(ByteStream2 byteStream2) throws Exception {
        flushPage();
        PlcfList plcfList = new PlcfList(4);
        for (int i = 0; i < this.pages.size(); i++) {
            ImageData imageData = this.pages.get(i);
            // The page index is the stream length in 512-byte units before this page is written;
            // e.g. a 1024-byte stream gives index 2.
            int length = ((int) byteStream2.getLength()) / 512;
            byteStream2.write(imageData.data, 0, imageData.data.length);
            IntRange2 intRange = imageData.dimensions;
            // Each entry maps a page's first-to-last position range to the page index where it was
            // written.
            plcfList.insertEntry(intRange.start, intRange.end, new IntWriter(length));
        }
        return plcfList;
    }
}
