/*
 * Serialises a TagNode tree into one byte array in two passes over the same tree. measureSize
 * totals the wire size bottom-up, shifts some first bytes by 32, and stores length descriptors in
 * TagNode.length. writeTo then copies bytes in the same tree order and patches jump and length
 * slots once the spans they cover are known. writeTo reads the descriptors measureSize left, so
 * the measuring pass must come first; toBytes keeps that order. toBytes sizes one buffer from the
 * measured body, an optional 4-byte header, and a designator-plus-pending prefix, and appends the
 * queued pendingChunks after the body.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.registry.AttributeNames;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * Common base for serialising a {@link TagNode} tree into a byte buffer.
 * Subclasses supply the per-argument kinds and the offset width.
 */
public abstract class ByteCodeWriter {
    public int rangeStart;
    public int rangeEnd;
    public int operatorType;
    /**
     * Bit 0x20 makes toBytes add a 4-byte header and is cleared once that header is written;
     * setParams keeps only the low eight bits of the int it receives.
     */
    public byte flags;
    public WorksheetCollection context;
    /**
     * Extra bytes toBytes reserves for pendingChunks when writing; it is reset to 0 after the
     * chunks are appended.
     */
    public int pendingCount = 0;
    /**
     * Appended in list order after the body; toBytes sets this to null afterwards, and only
     * setParams creates a new list after that.
     */
    public ArrayList pendingChunks;

    /**
     * measureSize and writeTo branch on indexOf(tag) against this list: results 1 and 2 select the
     * two jump-record layouts, and any result other than 0 lifts a kind-64 argument to 96 in a
     * skip context.
     */
    public static final AttributeNames operatorTypes =
            new AttributeNames("INDEX", "IF", "CHOOSE");

    public ByteCodeWriter(WorksheetCollection context) {
        this.context = context;
        this.pendingCount = 0;
        this.pendingChunks = new ArrayList();
    }

    // ========================================================================
    //  Top-level entry: compute total length, allocate one output buffer,
    //  then do a single writeTo() pass.
    // ========================================================================

    public byte[] toBytes(TagNode root, int contextKind, int addrType, boolean isWrite) {
        // The root starts outside a skip context, so addrType decides the kinds its children enter
        // with.
        int bodyLen = measureSize(root, contextKind, addrType, false, false);
        if (hasFlag20())
            bodyLen += 4;

        // Worked example: with short offsets, isWrite, pendingCount 6 and a 20-byte body, the
        // buffer is 28 bytes (2 designator bytes plus body plus 6); with long offsets it is 34.
        // Without isWrite the buffer is exactly the body.
        int prefixSize = 0;
        int designatorLen = 0;
        if (this.useLongOffsets()) {
            designatorLen = 4;
            prefixSize = isWrite ? this.pendingCount + 8 : 0;
        } else {
            designatorLen = 2;
            prefixSize = isWrite ? this.pendingCount + 2 : 0;
        }

        byte[] buffer = new byte[bodyLen + prefixSize];
        int offset = 0;
        if (isWrite) {
            // bodyLen now marks the position right after the written body
            bodyLen = CellsCalculations.copyBytesSum(bodyLen, 0, buffer, 0, designatorLen, bodyLen, designatorLen);
            offset = designatorLen;
        }
        // The header is 25, 1 and two reserved bytes, matching the 4 bytes added to bodyLen.
        // Clearing bit 0x20 afterwards means a later call on this writer emits no header unless
        // the flag is set again.
        if (hasFlag20()) {
            buffer[offset++] = 25;
            buffer[offset++] = 1;
            offset += 2; /* two reserved bytes */
            setFlagTwo(false);
        }

        // The returned end offset is ignored; the pending data position is taken from bodyLen
        // instead.
        writeTo(root, buffer, offset);

        if (isWrite && this.pendingCount != 0) {
            int position = this.useLongOffsets()
                    ? CellsCalculations.copyBytesSum(this.pendingCount, 0, buffer, bodyLen, 4, bodyLen, 4)
                    : bodyLen;

            // Chunks are copied back to back, so their combined length must fit in the
            // pendingCount bytes reserved after the body.
            for (int m = 0; m < this.pendingChunks.size(); ++m) {
                byte[] stringData = (byte[]) this.pendingChunks.get(m);
                System.arraycopy(stringData, 0, buffer, position, stringData.length);
                position += stringData.length;
            }
            this.pendingChunks = null;
            this.pendingCount = 0;
        }

        return buffer;
    }

    // ========================================================================
    //  Size computation - bottom-up, stores the parenthesis prefix in
    //  TagNode#length as a side effect (writeTo consults it).
    // ========================================================================

    /**
     * Walk the tree bottom-up and return the wire size of {@code node}. As a
     * side effect this fills {@link TagNode#length} on level-2 nodes that
     * need a prefix.
     */
    public int measureSize(TagNode node, int contextKind, int addrType, boolean skipKindCheck, boolean alreadyFunkyHostParent) {
        int size = 0;
        boolean parentIsFunkyWithParens = false;

        // A node without data is a plain list: its children are measured with kind 96 if
        // skipKindCheck is set, otherwise 64, its level is not consulted, and it adds no bytes of
        // its own.
        if (node.data == null) {
            int szNode = skipKindCheck ? 96 : 64;
            for (int i = 0; i < node.children.size(); i++) {
                size += measureSize((TagNode) node.children.get(i), szNode, addrType, skipKindCheck, false);
            }
            return size;
        } else {
            int[] widths = this.computeWidths(node, contextKind, addrType);
            byte firstByte = node.data != null ? node.data[0] : 0;
            byte id0 = firstByte;
            // This flag is handed to each child as alreadyFunkyHostParent. As a result, a level-2
            // node whose first byte is 15, 16 or 17 gets a prefix unless its direct parent also
            // starts with one of those bytes.
            parentIsFunkyWithParens = (id0 == 15 || id0 == 16) || id0 == 17;

            boolean treatAsRef = false;
            if (contextKind != 96 && skipKindCheck) {
                byte b0 = node.data[0];
                if ((b0 == 65 || b0 == 66 || b0 == 67 || b0 == 68 || b0 == 69 || b0 == 70 || b0 == 71 || b0 == 72 || b0 == 73)
                        || (b0 == 90 || b0 == 91 || b0 == 92 || b0 == 93)) {
                    treatAsRef = true;
                }
            }

            // The shift moves 65 to 73 up to 97 to 105 and 90 to 93 up to 122 to 125, outside both
            // tested ranges, so measuring the same tree again does not shift twice; writeTo later
            // copies the shifted byte.
            if (treatAsRef) {
                node.data[0] += 32;
            }

            if (node.level != 0 && node.children != null && node.children.size() > 0) {
                size = 0;

                for (int i = 0; i < node.children.size(); i++) {
                    TagNode cell = (TagNode) node.children.get(i);
                    // A null or empty widths array gives every child kind 32, and a short array
                    // repeats its last entry: for example, widths {64, 32} gives child 3 kind 32.
                    int cachedVal = widths != null && widths.length != 0 ? (i < widths.length ? widths[i] : widths[widths.length - 1]) : 32;

                    boolean nextSkip;
                    // Outside a skip context, addrType decides whether a child enters one: type 0
                    // only for kind 96, types 1 and 2 for 96 or 32, and other types never. Inside
                    // a skip context every child stays in it.
                    if (!skipKindCheck) {
                        switch (addrType) {
                            case 0:
                                nextSkip = cachedVal == 96;
                                break;
                            case 1:
                            case 2:
                                nextSkip = cachedVal == 96 || cachedVal == 32;
                                break;
                            default:
                                nextSkip = false;
                        }
                    } else if (cachedVal == 64 && node.level == 3) {
                        nextSkip = operatorTypes.indexOf(node.tag) != 0;
                        if (nextSkip) {
                            cachedVal = 96;
                        }
                    } else {
                        nextSkip = true;
                    }

                    size += this.measureSize(cell, cachedVal, addrType, nextSkip, parentIsFunkyWithParens);
                }
            }
        }

        size += node.data.length;
        switch (node.level) {
            case 2:
                // Worked example: getKind 9 under context 64 adds 3 bytes and stores 0x49, while
                // getKind 2 adds 7 bytes and stores 0x42. A contextKind other than 32, 64 or 96
                // still counts the bytes but leaves length unchanged.
                if (parentIsFunkyWithParens && !alreadyFunkyHostParent) {
                    size += 3;
                    int ll = node.getKind();
                    if (ll != 9) {
                        size += 4;
                    }

                    if (skipKindCheck) {
                        node.length = ll | 0x60;
                    } else {
                        switch (contextKind) {
                            case 32:
                                node.length = ll | 0x20;
                                break;
                            case 64:
                                node.length = ll | 0x40;
                                break;
                            case 96:
                                node.length = ll | 0x60;
                        }
                    }
                }
                break;
            case 3:
                // Case 1 adds 4 bytes per child, and case 2 adds the size from
                // Calculations.sizeScaleOffset plus 4 per child after the first. This is space for
                // the records writeTo inserts between children in those layouts.
                switch (operatorTypes.indexOf(node.tag)) {
                    case 1:
                        size += node.children.size() * 4;
                        break;
                    case 2:
                        int ll = Calculations.sizeScaleOffset(node.children, 2, 4);
                        size += ll + (node.children.size() - 1) * 4;
                }
                break;

            case 5:
                // This is room for the 4-byte trailer writeTo appends after a level-5 node's
                // children.
                size += 4;
        }

        return size;
    }

    /**
     * Receives the node, the kind it was measured under and addrType; measureSize reads the result
     * positionally against the node's children.
     */
    public abstract int[] computeWidths(TagNode ptgTag, int i, int j);

    // ========================================================================
    //  Serialisation - second pass. Writes {@code node} starting at
    //  {@code offset}, returns the offset just past the last byte written.
    // ========================================================================

    public int writeTo(TagNode node, byte[] buffer, int offset) {
        switch (node.level) {
            case 0:
                // Level 0 writes only its data: its children, if any, are neither measured nor
                // written.
                System.arraycopy(node.data, 0, buffer, offset, node.data.length);
                offset += node.data.length;
                break;

            case 5:
                System.arraycopy(node.data, 0, buffer, offset, node.data.length);
                offset += node.data.length;

                if (node.children != null && node.children.size() > 0) {
                    for (int i = 0; i < node.children.size(); i++) {
                        TagNode fusion = (TagNode) node.children.get(i);
                        offset = writeTo(fusion, buffer, offset);
                    }
                }

                // The trailer is 98 when the node's data starts with 99, otherwise 0x42, then
                // children + 1, then 0xFF; the fourth byte is skipped and keeps its allocated
                // value. Unlike other levels, here the node's own data precedes its children.
                if (node.data[0] == 99)
                    buffer[offset] = 98;
                else
                    buffer[offset] = 0x42;
                buffer[offset + 1] = (byte) (node.children == null ? 1 : node.children.size() + 1);
                buffer[offset + 2] = (byte) 0xFF;
                offset += 4;
                break;

            case 2:
                int prkLen = node.length;
                // Only a descriptor stored by measureSize (0x20 or more) takes this form: the
                // descriptor byte, four untouched bytes unless the low nibble is 9, then a 2-byte
                // slot holding the span of children plus data. Example: with nibble 9 at offset
                // 10, the slot is at 11 and children start at 13; 5 child bytes and 3 data bytes
                // end at 21, so the slot stores 8.
                if (prkLen >= 0x20) {
                    int index = offset + 1;
                    buffer[offset] = (byte) (prkLen);
                    int p = offset + 3;
                    if ((prkLen & 0x0F) != 9) {
                        p += 4;
                        index += 4;
                    }

                    int pTotal = p;
                    if (node.children != null && node.children.size() > 0) {
                        for (int k = 0; k < node.children.size(); ++k)
                            p = writeTo((TagNode) node.children.get(k), buffer, p);
                    }
                    System.arraycopy(node.data, 0, buffer, p, node.data.length);

                    offset = p + node.data.length;
                    System.arraycopy(ByteUtil.toBytes(offset - pTotal), 0, buffer, index, 2);
                    break;
                }
                // a short prefix is written like any other node

            default:
                // Every path through here writes children first and the node's data last, so the
                // operands precede the bytes of the node that consumes them.
                if (node.level == 3) {
                    if (node.children != null && node.children.size() > 0) {
                        int operatorIndex = operatorTypes.indexOf(node.tag);

                        switch (operatorIndex) {
                            case 1: {
                                // After child 0 comes record 25, 2 with a slot at jumpBase-2. Once child
                                // 1 and its 25, 8 record are written, that slot gets the distance
                                // from jumpBase. For example, if child 0 ends at 10, then jumpBase = 14, the
                                // slot is at 12, and a child 1 ending at 20 gives 24 - 14 = 10.
                                int jumpBase = 0;
                                for (int k = 0; k < node.children.size(); ++k) {
                                    TagNode newNode = (TagNode) node.children.get(k);
                                    offset = writeTo(newNode, buffer, offset);
                                    switch (k) {
                                        case 0:
                                            buffer[offset] = 25;
                                            buffer[offset + 1] = 2;
                                            offset += 4;
                                            jumpBase = offset;
                                            break;

                                        case 1:
                                            buffer[offset] = 25;
                                            buffer[offset + 1] = 8;
                                            if (node.children.size() <= 2) {
                                                buffer[offset + 2] = 3;
                                                buffer[offset + 3] = 0;
                                                offset += 4;
                                                System.arraycopy(ByteUtil.toBytes(offset - jumpBase), 0, buffer, jumpBase - 2, 2);
                                            } else {
                                                offset += 4;
                                                System.arraycopy(ByteUtil.toBytes(offset - jumpBase), 0, buffer, jumpBase - 2, 2);
                                                jumpBase = offset;
                                            }
                                            break;

                                        // With a third child, the record after child 1 keeps its
                                        // last two bytes as the slot and jumpBase moves past it.
                                        // Example: child 1 ends at 20 and child 2 ends at 30, so
                                        // jumpBase is 24, offset becomes 34, and bytes 22 to 23
                                        // get 34 - 24 + 3 = 13.
                                        case 2:
                                            buffer[offset] = 25;
                                            buffer[offset + 1] = 8;
                                            buffer[offset + 2] = 3;
                                            buffer[offset + 3] = 0;
                                            offset += 4;
                                            System.arraycopy(ByteUtil.toBytes(offset - jumpBase + 3), 0, buffer, jumpBase - 2, 2);
                                    }
                                }
                                break;
                            }

                            case 2: {
                                int count = node.children.size() - 1;
                                // The first child is followed by 25, 4, count, then count + 1
                                // two-byte slots starting at jumpBase. Slot k-1 gets child k's start
                                // relative to jumpBase and the final slot gets the total span. For
                                // example, count 2 with a first child ending at 10 puts the slots
                                // at 14 to 19 and child 1 at 20.
                                int[] arrRow = new int[count];
                                int jumpBase = 0;
                                for (int k = 0; k < node.children.size(); ++k) {
                                    if (k != 0)
                                        System.arraycopy(ByteUtil.toBytes(offset - jumpBase), 0, buffer, (k - 1) * 2 + jumpBase, 2);
                                    int end = writeTo((TagNode) node.children.get(k), buffer, offset);
                                    if (k == 0) {
                                        buffer[end] = 25;
                                        buffer[end + 1] = 4;
                                        System.arraycopy(ByteUtil.toBytes(count), 0, buffer, end + 2, 2);
                                        offset = count * 2 + 2 + 4 + end;
                                        jumpBase = end + 4;
                                    } else {
                                        arrRow[k - 1] = end;
                                        offset = end + 4;
                                    }
                                }

                                // The final slot gets the whole span. Extending the example above,
                                // with child 1 ending at 25 and child 2 at 33, offset is 37 and
                                // the three slots hold 6, 15 and 23.
                                System.arraycopy(ByteUtil.toBytes(offset - jumpBase), 0, buffer, count * 2 + jumpBase, 2);
                                int jump;
                                // Each non-first child's 4 reserved bytes become a 25, 8 record.
                                // The update step passes offset - jump - 1 to
                                // Calculations.copyBytesOffset and uses its return value as the
                                // next k; in the example these values are 11 and 3.
                                for (int k = 0; k < count; k = Calculations.copyBytesOffset(jump, 2, ByteUtil.toBytes(offset - jump - 1), 0, buffer, 2, k, 1)) {
                                    jump = arrRow[k];
                                    buffer[jump] = 25;
                                    buffer[jump + 1] = 8;
                                }
                                break;
                            }

                            default:
                                for (int i = 0; i < node.children.size(); i++) {
                                    offset = writeTo((TagNode) node.children.get(i), buffer, offset);
                                }
                                break;
                        }
                    }
                } else if (node.children != null && node.children.size() > 0) {
                    for (int i = 0; i < node.children.size(); i++) {
                        offset = writeTo((TagNode) node.children.get(i), buffer, offset);
                    }
                }

                System.arraycopy(node.data, 0, buffer, offset, node.data.length);
                offset += node.data.length;
        }

        return offset;
    }

    /**
     * True gives toBytes a 4-byte designator and 8 prefix bytes beside pendingCount; false gives 2
     * of each.
     */
    public abstract boolean useLongOffsets();

    /**
     * This also replaces the pending queue. Once toBytes has set the list to null, this must run
     * again before another write queues chunks.
     */
    public void setParams(int operatorType, int rangeStart, int rangeEnd, int flags) {
        this.operatorType = operatorType;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.flags = (byte) flags;
        pendingCount = 0;
        pendingChunks = new ArrayList();
    }

    /**
     * Changes only bit 0x10 of flags.
     */
    public void setFlagOne(boolean value) {
        this.flags = (byte) (value ? (flags | 0x10) : (flags & ~0x10));
    }

    /**
     * Changes bit 0x20, the bit hasFlag20 reads and toBytes clears after writing its header.
     */
    public void setFlagTwo(boolean value) {
        this.flags = (byte) (value ? (flags | 0x20) : (flags & ~0x20));
    }

    public boolean hasFlagOne() {
        return (flags & 0xff & FlagOne) != 0;
    }

    public boolean hasFlagTwo() {
        return (flags & 0xff & FlagTwo) != 0;
    }

    public boolean hasFlag20() {
        return (flags & 0xff & 0x20) != 0;
    }

    private static final int FlagOne = 1;
    private static final int FlagTwo = 2;

}
