/*
 * Rebuilds a glyph table and its offset table for a chosen set of glyphs, renumbering them. encode
 * reads the source offsets, inverts the caller's old-to-new index map into table, then copies each
 * selected glyph in new-index order into headerOutput at 4-byte aligned positions. Component
 * references in glyphs whose first short is not positive are rewritten to new indexes. positions
 * gathers output offsets, glyphOutput gets a number/generation pair per entry from lookup, and
 * tableOutput receives the offsets in 16- or 32-bit form.
 */
package f.g.a.mc.draw;

import app.chart.TextCodec;
import app.io2.MemoryStream;
import app.buffer.SeekableStream;
import app.helpers.Calculations;

import java.util.ArrayList;

public class FontTableEncoder {
    public DataReader input;
    /**
     * Maps new index to source glyph; it is rebuilt on each encode and grows while encoding as
     * referenced components are added.
     */
    public SortedIntObjectMap table;
    public boolean padded;
    public int entryCount = 0;
    public MemoryStream tableOutput;
    /**
     * Glyph g spans offsets[g] to offsets[g + 1], so the last entry only closes the glyph before
     * it.
     */
    public int[] offsets;
    public FontWidthTable lookup;
    /**
     * Output offset of each new index, plus one final end offset.
     */
    public ArrayList positions;
    public boolean longOffsets;
    public MemoryStream glyphOutput;
    public MemoryStream headerOutput;

    public FontTableEncoder(DataReader input, boolean longOffsets, boolean padded, FontWidthTable lookup) {
        this.input = input;
        this.longOffsets = longOffsets;
        this.padded = padded;
        this.lookup = lookup;
    }

    /**
     * tableRecord gives the offset table's position (length) and byte size (checksum), and
     * tableRecord2 gives the base that glyph offsets are added to. sortedIntObjectMap maps source
     * glyph to new index and gains entries for components found along the way. The result is the
     * size of positions minus the closing offset.
     */
    public int encode(TableRecord tableRecord, TableRecord tableRecord2, SortedIntObjectMap sortedIntObjectMap) throws Exception {
        this.input.input.inner.setPosition(tableRecord.length);
        if (this.longOffsets) {
            // With longOffsets, checksum/2 values are read, each masked to 16 bits and doubled;
            // otherwise checksum/4 unsigned ints are read.
            this.offsets = new int[tableRecord.checksum / 2];
            for (int index = 0; index < this.offsets.length; index++) {
                this.offsets[index] = (this.input.readInt() & 65535) * 2;
            }
        } else {
            this.offsets = new int[tableRecord.checksum / 4];
            for (int index = 0; index < this.offsets.length; index++) {
                this.offsets[index] = this.input.readUnsignedInt();
            }
        }
        this.table = new SortedIntObjectMap();
        for (int index = 0; index < sortedIntObjectMap.size; index++) {
            int key = sortedIntObjectMap.getKey(index);
            int intValue = ((Integer) sortedIntObjectMap.getValue(index)).intValue();
            SortedIntObjectMap existing = this.table;
            boolean found;
            // When two source glyphs map to the same new index, the first in key order keeps it.
            if (ByteUtil.binarySearch(existing.keys, 0, existing.size, intValue) >= 0) {
                found = true;
            } else {
                found = false;
            }
            if (!found) {
                this.table.put(intValue, key);
            }
        }
        this.positions = new ArrayList();
        this.headerOutput = new MemoryStream(0);
        TextCodec.initialize();
        byte[] buffer = new byte[16];
        this.glyphOutput = new MemoryStream(0);
        BigEndianWriter bigEndianWriter = new BigEndianWriter(this.glyphOutput);
        int lastIndex = -1;
        // table.size is read on every pass, so components appended during the loop get copied too.
        for (int entry = 0; entry < this.table.size; entry++) {
            int glyph = ((Integer) this.table.getValue(entry)).intValue();
            // Glyphs with no closing offset are skipped and record no position.
            if (glyph < this.offsets.length - 1) {
                int newIndex = ((Integer) sortedIntObjectMap.get(glyph)).intValue();
                // glyph data starts on a 4-byte boundary
                int aligned = ((int) this.headerOutput.position() + 3) & ~3;
                // In padded mode each skipped new index gets an empty entry at the same offset,
                // keeping positions indexed by new index: after index 3, index 6 adds entries for
                // 4 and 5 first.
                if (this.padded && lastIndex >= 0) {
                    while (++lastIndex < newIndex) {
                        ByteUtil.addOffset(this.positions, aligned);
                        bigEndianWriter.writeShort(0);
                        bigEndianWriter.writeShortLittleEndian(0);
                        this.entryCount++;
                    }
                }
                ByteUtil.addOffset(this.positions, aligned);
                ObjectId objectId = this.lookup.indexRef(glyph);
                bigEndianWriter.writeShort(objectId.number);
                bigEndianWriter.writeShortLittleEndian(objectId.generation);
                this.entryCount++;
                // Writes 0 to 3 zero bytes up to the aligned offset, for example from 13 to 16.
                this.headerOutput.write(new byte[4], 0, aligned - ((int) this.headerOutput.position()));
                this.input.input.inner.setPosition(tableRecord2.length + this.offsets[glyph]);
                int[] iArr = this.offsets;
                int glyphLength = iArr[glyph + 1] - iArr[glyph];
                // A zero-length glyph records its position but writes no data.
                if (glyphLength > 0) {
                    short readUnsignedShort = this.input.readUnsignedShort();
                    // A positive first short means the glyph is copied byte for byte after
                    // stepping back over that short.
                    if (readUnsignedShort > 0) {
                        SeekableStream seekableStream = this.input.input.inner;
                        seekableStream.setPosition(seekableStream.getPosition() - 2L);
                        byte[] readBytes = this.input.readBytes(glyphLength);
                        this.headerOutput.write(readBytes, 0, readBytes.length);
                    } else {
                        // Otherwise the glyph is rewritten field by field: the first short and the
                        // next 8 bytes, then each component record.
                        int contours = (short) readUnsignedShort & 0xffff;
                        short swapped = (short) (((contours & 0xff00) >> 8 | (contours & 0xff) << 8) & 0xffff);
                        buffer[0] = (byte) (swapped & 255);
                        buffer[1] = (byte) ((swapped >> 8) & 255);
                        this.headerOutput.write(buffer, 0, 2);
                        byte[] boundingBox = this.input.readBytes(8);
                        this.headerOutput.write(boundingBox, 0, boundingBox.length);
                        int remaining = glyphLength - 2 - boundingBox.length;
                        int componentFlags;
                        do {
                            componentFlags = this.input.readInt() & 65535;
                            short endian = (short) (ByteUtil.toLittleEndian16(componentFlags) & 0xffff);
                            buffer[0] = (byte) (endian & 255);
                            buffer[1] = (byte) ((endian >> 8) & 255);
                            this.headerOutput.write(buffer, 0, 2);
                            remaining -= 2;
                            // An unmapped component gets the index after table's largest key and
                            // is added to both maps.
                            int component = this.input.readInt() & 65535;
                            Object mapped = sortedIntObjectMap.get(component);
                            int newComponent;
                            if (mapped != null) {
                                newComponent = (Integer) mapped;
                            } else {
                                SortedIntObjectMap current = this.table;
                                newComponent = current.getKey(current.size - 1) + 1;
                                sortedIntObjectMap.put(component, newComponent);
                                this.table.put(newComponent, component);
                            }
                            // Argument bytes are 4 with bit 1 and 2 without, plus 2 for bit 8, 4
                            // for bit 64 or 8 for bit 128. Bit 32 means another component follows.
                            int argumentLength = (componentFlags & 1) != 0 ? 4 : 2;
                            if ((componentFlags & 8) != 0) {
                                argumentLength += 2;
                            } else if ((componentFlags & 64) != 0) {
                                argumentLength += 4;
                            } else if ((componentFlags & 128) != 0) {
                                argumentLength += 8;
                            }
                            byte[] arguments = this.input.readBytes(argumentLength);
                            short endianComponent = (short) (ByteUtil.toLittleEndian16(newComponent) & 0xffff);
                            buffer[0] = (byte) (endianComponent & 255);
                            buffer[1] = (byte) ((endianComponent >> 8) & 255);
                            this.headerOutput.write(buffer, 0, 2);
                            remaining -= 2;
                            this.headerOutput.write(arguments, 0, arguments.length);
                            remaining -= arguments.length;
                        } while ((componentFlags & 32) != 0);
                        boolean hasInstructions = false;
                        // Only the last component's flags are tested for bit 256, which brings an
                        // instruction block of the read length.
                        if ((componentFlags & 256) != 0) {
                            hasInstructions = true;
                        }
                        if (hasInstructions) {
                            int instructionLength = this.input.readInt() & 65535;
                            byte[] instructions = this.input.readBytes(instructionLength);
                            short endianLength = (short) (ByteUtil.toLittleEndian16(instructionLength) & 0xffff);
                            buffer[0] = (byte) (endianLength & 255);
                            buffer[1] = (byte) ((endianLength >> 8) & 255);
                            this.headerOutput.write(buffer, 0, 2);
                            remaining -= 2;
                            this.headerOutput.write(instructions, 0, instructions.length);
                            remaining -= instructions.length;
                        }
                        // Leftover source bytes are skipped and replaced by zeros so the glyph
                        // keeps its source length.
                        if (remaining > 0) {
                            this.input.readBytes(remaining);
                            this.headerOutput.write(new byte[20], 0, remaining);
                        }
                    }
                }
                lastIndex = newIndex;
            }
        }
        int alignedEnd = ((int) this.headerOutput.position() + 3) & ~3;
        this.headerOutput.write(new byte[4], 0, alignedEnd - ((int) this.headerOutput.position()));
        if (this.padded) {
            // Fills the new indexes after lastIndex up to offsets.length - 2: with offsets.length
            // 10 and lastIndex 5, zero pairs go out for 6, 7 and 8.
            int start = lastIndex + 1;
            int next = start;
            // next takes whatever addIntAndSum returns until it reaches offsets.length - 1.
            while (next < this.offsets.length - 1) {
                next = Calculations.addIntAndSum(alignedEnd, this.positions, next, 1);
            }
            if (start < this.offsets.length - 1) {
                bigEndianWriter.writeShort(0);
                bigEndianWriter.writeShortLittleEndian(0);
                this.entryCount++;
            }
            int trailing = lastIndex + 2;
            while (trailing < this.offsets.length - 1) {
                bigEndianWriter.writeShort(0);
                bigEndianWriter.writeShortLittleEndian(0);
                this.entryCount++;
                trailing++;
            }
        }
        // The closing offset marks the end of the last glyph.
        ByteUtil.addOffset(this.positions, alignedEnd);
        bigEndianWriter.flush();
        this.tableOutput = new MemoryStream(0);
        TextCodec.initialize();
        byte[] bArr3 = new byte[16];
        if (this.longOffsets) {
            for (int index = 0; index < this.positions.size(); index++) {
                // Offsets are halved to match the doubled reading, so 16 is stored as 8.
                short endian = (short) (ByteUtil.toLittleEndian16(((Integer) this.positions.get(index)).intValue() / 2) & 0xffff);
                bArr3[0] = (byte) (endian & 255);
                bArr3[1] = (byte) ((endian >> 8) & 255);
                this.tableOutput.write(bArr3, 0, 2);
            }
        } else {
            for (int index = 0; index < this.positions.size(); index++) {
                int littleEndian32 = (int) (ByteUtil.toLittleEndian32(((Integer) this.positions.get(index)).intValue()) & 4294967295L);
                bArr3[0] = (byte) (littleEndian32 & 255);
                bArr3[1] = (byte) ((littleEndian32 >> 8) & 255);
                bArr3[2] = (byte) ((littleEndian32 >> 16) & 255);
                bArr3[3] = (byte) ((littleEndian32 >> 24) & 255);
                this.tableOutput.write(bArr3, 0, 4);
            }
        }
        return this.positions.size() - 1;
    }
}
