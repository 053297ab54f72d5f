/*
 * Builds a list of path subtables from attributes of the table's primary drawing context: a packed
 * point array, a packed segment array and two bound values. The constructor first decodes the
 * points into coordinate pairs. It then walks the segment entries, turning each one into slots
 * that use up points in order, and closes a StreamOptions subtable at each end segment. Bounds
 * read from attributes 322 and 323 are copied into every subtable. updateBounds can later
 * recompute the bounds from the stored points and flag coordinates that do not fit in 16 bits.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class CoverageList extends ItemList15 {
    /**
     * Attribute 323 on load; after updateBounds, the largest second coordinate of any point, never
     * below 0.
     */
    public long maxValueB = 0;
    /**
     * Attribute 322 on load; after updateBounds, the largest first coordinate of any point, never
     * below 0.
     */
    public long maxValueA = 0;
    /**
     * Cleared by updateBounds when any coordinate falls outside 0..65535; nothing here sets it
     * back to true.
     */
    public boolean valid = true;
    public DrawingObject table;

    public CoverageList(DrawingObject table) {
        this.table = table;
        // Both bound attributes are optional, and the fields stay 0 when they are absent. A
        // present value must hold an Integer, or the cast fails.
        IndexedValue valueD = table.drawContext.getPrimary().getAttr(323);
        if (valueD != null) {
            maxValueB = ((Integer) valueD.value).intValue();
        }
        IndexedValue valueB = this.table.drawContext.getPrimary().getAttr(322);
        if (valueB != null) {
            maxValueA = ((Integer) valueB.value).intValue();
        }
        DrawContext2 drawContext = this.table.drawContext;
        // Attribute 49477 holds the points and 49478 the segments. Without segment data no
        // subtable is built. Without point data, only close, end and escape segments can be added;
        // any line, curve or move clears the list instead.
        IndexedValue valueA = drawContext.getPrimary().getAttr(49477);
        IndexedValue valueC = drawContext.getPrimary().getAttr(49478);
        if (valueC != null) {
            ArrayList pairs = new ArrayList();
            if (valueA != null) {
                byte[] pairData = (byte[]) valueA.value;
                // The point count is the unsigned 16-bit value at offset 0, and points start at
                // offset 6. A buffer shorter than 6 bytes yields no points.
                int pairCount = pairData.length >= 6 ? ByteUtil.readShortAt(pairData, 0) & 0xff_ff : 0;
                // header bytes F0 FF mark 16-bit coordinates, otherwise they are 32-bit
                boolean shortPairs = pairCount > 0 && (pairData[4] & 0xff) == 240 && (pairData[5] & 0xff) == 255;
                int offset = 6;
                for (int n = 0; n < pairCount; n++) {
                    // Stops early when the buffer holds fewer points than the header claims. Each
                    // point is 4 bytes (two unsigned shorts) or 8 bytes (two ints).
                    if (offset + (shortPairs ? 4 : 8) > pairData.length) {
                        break;
                    }
                    if (shortPairs) {
                        ByteUtil.addItem(pairs, new ObjectPair(Integer.valueOf(ByteUtil.readUnsignedShortAt(pairData, offset)), Integer.valueOf(ByteUtil.readUnsignedShortAt(pairData, offset + 2))));
                        offset += 4;
                    } else {
                        ByteUtil.addItem(pairs, new ObjectPair(Integer.valueOf(ByteUtil.readIntAt(pairData, offset)), Integer.valueOf(ByteUtil.readIntAt(pairData, offset + 4))));
                        offset += 8;
                    }
                }
            }
            byte[] segmentData = (byte[]) valueC.value;
            // The segment count is the unsigned short at offset 0. Entries are 2 bytes each from
            // offset 6, low byte first, and the loop stops once an entry would run past the
            // buffer.
            int segmentCount = segmentData.length >= 2 ? ByteUtil.readShortAt(segmentData, 0) & 0xffff : 0;
            StreamOptions streamOptions = new StreamOptions();
            int position = 6;
            // Shared cursor into pairs. Each segment kind below reads points from it and moves it
            // on, so segments use the points in exactly the order they were stored.
            int pairIndex = 0;
            for (int n = 0; n < segmentCount; n++) {
                if (position + 1 >= segmentData.length) {
                    break;
                }
                int high = position + 1;
                // The top 3 bits are the segment type: 0 line, 1 curve, 2 move, 3 close, 4 end, 5 escape,
                // 6 client escape; the slot kinds below use the same numbers.
                int alignment = (segmentData[high] & 0xff & 0xe0) >> 5;
                // Kind 7 is ignored, but its 2 bytes are still skipped.
                if (alignment != 7) {
                    // The run length is 13 bits: the low 5 bits of the high byte above the low
                    // byte. Bytes 0x03 0x21 give (0x01 << 8) + 3 = 259, and the top 3 bits of 0x21
                    // give kind 1.
                    int runLength = ((segmentData[high] & 0xff & 0x1f) << 8) + (segmentData[position] & 0xff);
                    switch (alignment) {
                        case 0:
                            for (int run = 0; run < runLength; run++) {
                                int next = pairIndex + 1;
                                if (next > pairs.size() - 1) {
                                    // not enough points left for the run
                                    this.items.clear();
                                    // This break leaves only the run loop; parsing goes on with
                                    // the next segment entry.
                                    break;
                                }
                                Slot slot = new Slot(0);
                                slot.bucket.addItem((ObjectPair) pairs.get(pairIndex));
                                slot.bucket.addItem((ObjectPair) pairs.get(next));
                                ByteUtil.addItem(streamOptions.clock.items, slot);
                                pairIndex = next;
                            }
                            break;
                        case 1:
                            for (int run = 0; run < runLength; run++) {
                                // A curve needs the current point plus three more, so pairIndex +
                                // 3 must be a valid index. From cursor 0 a curve takes points 0,
                                // 1, 2 and 3 and leaves the cursor at 3, so the next curve starts
                                // at the previous end point.
                                if (pairIndex + 3 > pairs.size() - 1) {
                                    // not enough points left for the run
                                    this.items.clear();
                                    break;
                                }
                                Slot slot2 = new Slot(1);
                                NodeList nodeList = slot2.bucket;
                                int second = pairIndex + 1;
                                nodeList.addItem((ObjectPair) pairs.get(pairIndex));
                                NodeList nodeList2 = slot2.bucket;
                                int third = second + 1;
                                nodeList2.addItem((ObjectPair) pairs.get(second));
                                NodeList nodeList3 = slot2.bucket;
                                pairIndex = third + 1;
                                nodeList3.addItem((ObjectPair) pairs.get(third));
                                slot2.bucket.addItem((ObjectPair) pairs.get(pairIndex));
                                ByteUtil.addItem(streamOptions.clock.items, slot2);
                            }
                            break;
                        case 2:
                            // A move takes only the current point and leaves the cursor in place,
                            // so the following line or curve starts from that same point.
                            if (pairIndex < 0 || pairIndex >= pairs.size()) {
                                // no point left for the move
                                this.items.clear();
                                break;
                            }
                            Slot slot3 = new Slot(2);
                            slot3.bucket.addItem((ObjectPair) pairs.get(pairIndex));
                            ByteUtil.addItem(streamOptions.clock.items, slot3);
                            break;
                        case 3:
                            Slot slot4 = new Slot(3);
                            ByteUtil.addItem(streamOptions.clock.items, slot4);
                            break;
                        case 4:
                            // An end closes the current path: the cursor steps past the path's
                            // last point, the finished StreamOptions is added to the list, and a
                            // new one collects the next path. Segments after the final end are
                            // never added.
                            Slot slot5 = new Slot(4);
                            ByteUtil.addItem(streamOptions.clock.items, slot5);
                            pairIndex++;
                            ByteUtil.addItem(this.items, streamOptions);
                            streamOptions = new StreamOptions();
                            break;
                        case 5:
                            // For escapes the low 5 bits select an option on the current subtable
                            // instead of a run length: 10 sets level 4 and 11 turns off useCache,
                            // and both turn off enabled. Other values and kind 6 change nothing.
                            int flag = segmentData[high] & 0xff & 0x1f;
                            if (flag == 10) {
                                streamOptions.level = 4;
                                streamOptions.enabled = false;
                            } else if (flag == 11) {
                                streamOptions.useCache = false;
                                streamOptions.enabled = false;
                            }
                            break;
                    }
                }
                position += 2;
            }
        }
        // Every subtable gets the same bounds: end takes maxValueA (attribute 322) and start takes
        // maxValueB (attribute 323).
        for (int i = 0; i < getCount(); i++) {
            StreamOptions subtable = getSubtable(i);
            subtable.end = this.maxValueA;
            subtable.start = this.maxValueB;
        }
    }

    /**
     * Counts 2 bytes per slot across all subtables, the size of one segment entry. A run read from
     * a single entry is counted once for each slot it produced, and the 6-byte header is not
     * included.
     */
    public int byteLength() {
        int i = 0;
        for (int i2 = 0; i2 < getCount(); i2++) {
            i += this.getSubtable(i2).clock.getCount() * 2;
        }
        return i;
    }

    @Override // app.chart.ItemList15
    public Object get(int i) {
        // Returns the subtable as Object for the ItemList15 contract; getSubtable gives the typed
        // form.
        return (StreamOptions) this.items.get(i);
    }

    /**
     * Recomputes both bounds from scratch by scanning every point of every slot: first coordinates
     * set maxValueA and second coordinates set maxValueB. Because the scan starts from 0, negative
     * coordinates never lower a bound. The new bounds are not copied into the subtables' start and
     * end.
     */
    public void updateBounds() {
        this.maxValueA = 0;
        this.maxValueB = 0;
        for (int i = 0; i < getCount(); i++) {
            StreamOptions subtable = getSubtable(i);
            for (int i2 = 0; i2 < subtable.clock.getCount(); i2++) {
                NodeList nodeList = subtable.clock.getItem(i2).bucket;
                if (nodeList.getCount() > 0) {
                    for (int i3 = 0; i3 < nodeList.getCount(); i3++) {
                        ObjectPair item = nodeList.getItem(i3);
                        // Any coordinate outside the unsigned 16-bit range marks the list invalid.
                        // For example, the point (70000, 5) sets valid to false and still raises
                        // maxValueA to 70000.
                        if (item.firstInt() > 65535 || item.firstInt() < 0 || item.secondInt() > 65535 || item.secondInt() < 0) {
                            this.valid = false;
                        }
                        if (item.firstInt() > this.maxValueA) {
                            this.maxValueA = item.firstInt();
                        }
                        if (item.secondInt() > this.maxValueB) {
                            this.maxValueB = item.secondInt();
                        }
                    }
                }
            }
        }
    }

    @Override // app.chart.ItemList15
    public int getCount() {
        return this.items.size();
    }

    public StreamOptions getSubtable(int i) {
        return (StreamOptions) this.items.get(i);
    }
}
