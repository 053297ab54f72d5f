/*
 * Builds one record of type 235 from a LazyModelHolder and writes it as a first block plus
 * continuation blocks. build first adds up the total byte length, sizes the first block to at most
 * blockSize, and then fills it with headers, cell pairs, image entries and trailing entry bytes.
 * setData copies bytes into the current block, and flushBuffer records each block's used length in
 * segments and allocates the next block into childBlocks. writeTo then emits the first block under
 * the record type and each child block under type 60, each with its recorded length. build must
 * run before writeTo, because it creates data, segments and childBlocks.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Writes a drawing record. Data that does not fit into one block is split into
 * continuation blocks.
 */
public class ChunkWriter2
extends RecordHeader4 {
    /**
     * The block being filled during build; data is its first block, and build sets it to null at
     * the end.
     */
    public byte[] buffer;
    /**
     * Write position inside buffer.
     */
    public int offset;
    /**
     * Bytes still to be placed in blocks not yet allocated, plus any unused tail handed back by
     * flushBuffer.
     */
    public int remaining;
    /**
     * Used length of each block in order: entry 0 is the first block, entry i is child block i -
     * 1.
     */
    public ArrayList segments;
    public ArrayList childBlocks;
    /**
     * Largest block size: 8224 minus the capacity passed to the constructor, so a capacity of 0
     * gives 8224.
     */
    public short blockSize;
    public ArrayList shapes;
    /**
     * Byte length of the image part including its own 8-byte header, or 0 when there are no
     * images.
     */
    public long totalSize;
    public LazyModelHolder drawing;

    public ChunkWriter2(WorksheetCollection sheet, int capacity) {
        super();
        this.recordType = 235;
        this.blockSize = (short)(8224 - capacity);
    }

    @Override
    public void writeTo(DataStreamWriter writer) throws Exception {
        // Without segments the whole first block is written. Otherwise only the used length
        // recorded in segments[0] is written.
        int firstLen = this.segments == null ? (int)this.dataLength : ((Integer)this.segments.get(0)).intValue();
        writer.writeShort(this.recordType);
        writer.writeShort((short)firstLen);
        writer.stream.write(this.data, 0, firstLen);
        if (this.childBlocks != null) {
            int i = 0;
            while (i < this.childBlocks.size()) {
                byte[] block = (byte[])this.childBlocks.get(i);
                i++;
                // i has already been advanced, so segments[i] is the recorded length of this child
                // block. The full block length is used when no length was recorded.
                int contLen = this.segments != null && i < this.segments.size() ? ((Integer)this.segments.get(i)).intValue() : block.length;
                writer.writeTruncatedShort(60);
                writer.writeShort((short)contLen);
                writer.stream.write(block, 0, contLen);
            }
        }
    }

    /**
     * Sizes and fills every block for drawing d. It must be called once before writeTo, since it
     * leaves buffer null.
     */
    public void build(LazyModelHolder d) throws Exception {
        this.drawing = d;
        SheetModel tableWrapper = d.model;
        // With no model, or an empty one, shapes stays null, totalSize stays 0 and no image part
        // is written.
        if (tableWrapper != null && tableWrapper.getCount() != 0) {
            this.shapes = new ArrayList();
            int n = 0;
            while (n < tableWrapper.getCount()) {
                BinaryStream shape = tableWrapper.getPart(n);
                // Entries that report isEof are taken as ready images. All others are cast to
                // ImageData, so any other type throws ClassCastException here.
                if (shape.isEof()) {
                    this.shapes.add((BitmapImage)shape);
                } else {
                    // raw entry: wrap its data in a new image
                    ImageData entry = (ImageData)shape;
                    BitmapImage ms = new BitmapImage();
                    byte[] blip = entry.raw;
                    int bsize = entry.capacity;
                    ms.writeBytes(blip, bsize, bsize, null);
                    int format = entry.frameCount;
                    ms.head.scale = format;
                    ArrayList shapes = this.shapes;
                    shapes.add(ms);
                }
                n++;
            }
            // Each image adds 36 bytes plus an 8-byte header, and a body of n bytes adds n + 8
            // more. One image with a 100-byte body adds 152, and totalSize is then 160 once the
            // 8-byte header of the image part is included. The masks keep every sum within an
            // unsigned 32-bit range.
            Iterator it = this.shapes.iterator();
            long sz = 0L;
            while (it.hasNext()) {
                BitmapImage ms = (BitmapImage)it.next();
                long dataLen = ms.body == null ? 0L : ms.body.getSize() & 0xFFFFFFFFL;
                if (dataLen != 0L) {
                    dataLen += 8L;
                    dataLen += 36L;
                    dataLen &= 0xFFFFFFFFL;
                } else {
                    dataLen += 36L;
                    dataLen &= 0xFFFFFFFFL;
                }
                sz = (sz & 0xFFFFFFFFL) + (dataLen + 8L);
            }
            this.totalSize = (sz & 0xFFFFFFFFL) + 8L;
        }
        // A 16-byte header, 8 bytes per cell, 8 more bytes, then either the entry bytes or the
        // 50-byte default block, and finally totalSize. With 2 cells, no entries and no images
        // this gives 16 + 16 + 8 + 50 = 90.
        long len = 16L;
        len += d.helper.cells.size() * 8;
        len += 8L;
        if (d.entries == null || d.entries.size() == 0) {
            len += 50L;
        } else {
            Iterator it = d.entries.iterator();
            while (it.hasNext()) {
                byte[] entry = (byte[])it.next();
                len += entry.length;
            }
        }
        len &= 0xFFFFFFFFL;
        len += this.totalSize;
        len &= 0xFFFFFFFFL;
        int length = (int)len;
        // The 8-byte outer header is not counted in length, so in the example above 98 bytes are
        // placed in all.
        this.remaining = length + 8;
        this.offset = 0;
        // An oversized record fills the first block to blockSize and leaves the rest to child
        // blocks; otherwise one block holds everything and remaining drops to 0.
        if (this.remaining > this.blockSize) {
            this.dataLength = this.blockSize;
            this.childBlocks = new ArrayList();
            this.remaining -= this.dataLength;
        } else {
            this.dataLength = (short)this.remaining;
            this.remaining = 0;
        }
        this.data = new byte[this.dataLength];
        this.buffer = this.data;
        // Outer 8-byte header: the last four bytes carry length, which excludes the header itself.
        this.buffer[this.offset] = 0x0F;
        this.buffer[this.offset + 2] = 0;
        this.buffer[this.offset + 3] = (byte)240;
        System.arraycopy(ByteUtil.toIntBytes(length), 0, this.buffer, this.offset + 4, 4);
        this.offset += 8;
        RecordBuffer2 helper = d.helper;
        // Second 8-byte header, whose length covers the 16 bytes of counts that follow plus 8
        // bytes per cell.
        this.buffer[this.offset + 2] = 6;
        this.buffer[this.offset + 3] = (byte)240;
        System.arraycopy(ByteUtil.toIntBytes(helper.cells.size() * 8 + 16), 0, this.buffer, this.offset + 4, 4);
        this.offset += 8;
        System.arraycopy(ByteUtil.toIntBytes(helper.stats.first), 0, this.buffer, this.offset, 4);
        this.offset += 4;
        // The count written here is one more than the number of cells.
        System.arraycopy(ByteUtil.toIntBytes(helper.cells.size() + 1), 0, this.buffer, this.offset, 4);
        this.offset += 4;
        System.arraycopy(ByteUtil.toIntBytes(helper.stats.second), 0, this.buffer, this.offset, 4);
        this.offset += 4;
        System.arraycopy(ByteUtil.toIntBytes(helper.stats.third), 0, this.buffer, this.offset, 4);
        this.offset += 4;
        for (IntPair2 pair : (ArrayList<IntPair2>)helper.cells) {
            System.arraycopy(ByteUtil.toIntBytes(pair.firstIndex), 0, this.buffer, this.offset, 4);
            System.arraycopy(ByteUtil.toIntBytes(pair.secondIndex), 0, this.buffer, this.offset + 4, 4);
            this.offset += 8;
            // A block is flushed as soon as fewer than 8 bytes remain in it, so a pair is never
            // split across blocks. The unused tail is handed back to remaining by flushBuffer.
            if (this.offset == this.buffer.length || this.offset + 8 > this.buffer.length) {
                this.flushBuffer();
            }
        }
        if (this.shapes != null && this.shapes.size() != 0) {
            byte[] buffer = new byte[8];
            // Header of the image part: the image count is shifted left by 4 above the low bits,
            // and the length excludes the header's own 8 bytes.
            System.arraycopy(ByteUtil.toIntBytes(this.shapes.size() << 4 | 0x0F), 0, buffer, 0, 2);
            buffer[2] = 1;
            buffer[3] = (byte)240;
            System.arraycopy(ByteUtil.toLongBytes((this.totalSize & 0xFFFFFFFFL) - 8L), 0, buffer, 4, 4);
            this.setData(buffer);
            for (BitmapImage ms : (ArrayList<BitmapImage>)this.shapes) {
                // Without body data an image entry is 36 bytes plus its 8-byte header. With data,
                // the body header and another 8 bytes are added, and the body bytes themselves
                // follow through a separate setData call.
                int blipSize = ms.body == null || ms.body.data == null ? 36 : 36 + ms.body.getHeaderSize() + 8;
                buffer = new byte[blipSize + 8];
                System.arraycopy(ByteUtil.toIntBytes((ms.format & 0xFF) << 4 | 2), 0, buffer, 0, 2);
                buffer[2] = 7;
                buffer[3] = (byte)240;
                long size = ms.body == null ? 0L : ms.body.getSize();
                long dataLen = size & 0xFFFFFFFFL;
                if (dataLen != 0L) {
                    System.arraycopy(ByteUtil.toLongBytes(dataLen + 8L + 36L), 0, buffer, 4, 4);
                } else {
                    System.arraycopy(ByteUtil.toLongBytes(dataLen + 36L), 0, buffer, 4, 4);
                }
                RenderSettings opts = ms.head;
                buffer[8] = opts.startMode;
                buffer[9] = opts.endMode;
                System.arraycopy(opts.buffer, 0, buffer, 10, 16);
                System.arraycopy(ByteUtil.toShortBytes(opts.alphaValue), 0, buffer, 26, 2);
                // Holds the body size plus 8, or 0 without a body; it matches the size counted in
                // the first pass.
                System.arraycopy(ByteUtil.toLongBytes(dataLen != 0L ? dataLen + 8L : 0L), 0, buffer, 28, 4);
                if (dataLen != 0L) {
                    System.arraycopy(ByteUtil.toIntBytes(opts.scale), 0, buffer, 32, 4);
                }
                buffer[40] = opts.flagsA;
                buffer[41] = 0;
                // The body header is written only when the body has data, which keeps the entry
                // the same size as blipSize assumed.
                if (ms.body != null && ms.body.data != null) {
                    System.arraycopy(ByteUtil.toIntBytes(ms.body.instance << 4), 0, buffer, 44, 2);
                    System.arraycopy(ByteUtil.toIntBytes(ms.body.recType), 0, buffer, 46, 2);
                    System.arraycopy(ByteUtil.toLongBytes(size), 0, buffer, 48, 4);
                    int offset = 52;
                    if (ms.body.uid != null) {
                        System.arraycopy(ms.body.uid, 0, buffer, 52, ms.body.uid.length);
                        offset += ms.body.uid.length;
                    }
                    System.arraycopy(opts.buffer, 0, buffer, offset, 16);
                    offset += 16;
                    if (ms.body.isCompressed()) {
                        System.arraycopy(ByteUtil.toIntBytes(ms.body.size), 0, buffer, offset, 4);
                        offset += 4;
                        System.arraycopy(ByteUtil.toIntBytes(0), 0, buffer, offset, 4);
                        System.arraycopy(ByteUtil.toIntBytes(0), 0, buffer, offset + 4, 4);
                        int width = ms.position;
                        // scale to 96 dpi
                        if (ms.format == 3 && ms.capacity != 96) {
                            // Only format 3 at a capacity other than 96 is rescaled: a width of
                            // 200 at 192 becomes 200 * 192 / 96 = 400, and adding 0.5 before the
                            // cast rounds it.
                            width = (int)(width * ms.capacity / 96.0f + 0.5);
                        }
                        System.arraycopy(ByteUtil.toIntBytes(width), 0, buffer, offset + 8, 4);
                        int height = ms.limit;
                        if (ms.format == 3 && ms.capacity != 96) {
                            height = (int)(height * ms.capacity / 96.0f + 0.5);
                        }
                        offset = Calculations.copyBytesOffset(offset, 12, ByteUtil.toIntBytes(height), 0, buffer, 4, offset, 16);
                        // pixels to EMU
                        System.arraycopy(ByteUtil.toIntBytes((int)((float)ms.position / 96.0f * 914400.0f + 0.5)), 0, buffer, offset, 4);
                        offset = Calculations.copyBytesOffset(offset, 4, ByteUtil.toIntBytes((int)((float)ms.limit / 96.0f * 914400.0f + 0.5)), 0, buffer, 4, offset, 8);
                        System.arraycopy(ByteUtil.toIntBytes(ms.body.data.length), 0, buffer, offset, 4);
                        offset += 4;
                        buffer[offset] = ms.body.compression;
                        buffer[offset + 1] = ms.body.version;
                    } else {
                        buffer[offset] = ms.body.tag;
                    }
                }
                this.setData(buffer);
                // The body bytes follow their entry directly and may run on into the next blocks.
                if (ms.body == null || ms.body.data == null) continue;
                this.setData(ms.body.data);
            }
        }
        // This branch mirrors the sizing step: with no entries, the same 50 bytes that were
        // counted there are written.
        if (d.entries == null || d.entries.size() == 0) {
            this.setData(new byte[]{51, 0, 11, -16, 18, 0, 0, 0, -65, 0, 8, 0, 8, 0, -127, 1, 9, 0, 0, 8, -64, 1, 64, 0, 0, 8, 64, 0, 30, -15, 16, 0, 0, 0, 13, 0, 0, 8, 12, 0, 0, 8, 23, 0, 0, 8, -9, 0, 0, 16});
        } else {
            Iterator it = d.entries.iterator();
            while (it.hasNext()) {
                this.setData((byte[])it.next());
            }
        }
        // The last block stays reachable through data or childBlocks, and writeTo reads only
        // those, so setData cannot be used after build.
        this.buffer = null;
    }

    // Copies data into the current block, moving on to a new block whenever one fills up.
    @Override
    public void setData(byte[] data) {
        // Each pass copies what fits into the current block. When data runs past the end of the
        // block, the block is marked full and flushed, and the loop continues in the new block.
        // For example, 10 bytes with 4 free put 4 into this block and 6 into the next. An empty
        // array copies nothing.
        int i = 0;
        int length = 0;
        do {
            length = data.length - i;
            int complete = 0;
            if (length > this.buffer.length - this.offset) {
                length = this.buffer.length - this.offset;
                complete = 1;
            }
            System.arraycopy(data, i, this.buffer, this.offset, length);
            i += length;
            if (complete == 0) break;
            this.offset = this.buffer.length;
            this.flushBuffer();
        } while (true);
        this.offset += length;
        // A block that is exactly full is flushed at once, so the next write always has room.
        if (this.offset == this.buffer.length) {
            this.flushBuffer();
        }
    }

    // Records the used length of the current block and allocates the next one.
    public void flushBuffer() {
        // Unused bytes at the end of a block are added back to remaining, so the space moves to
        // the following blocks.
        if (this.offset < this.buffer.length) {
            this.remaining += this.buffer.length - this.offset;
        }
        if (this.segments == null) {
            this.segments = new ArrayList();
        }
        ByteUtil.addEntry(this.segments, this.offset);
        // With nothing left to place, no new block is allocated, and the finished block stays the
        // last one.
        if (this.remaining == 0) {
            return;
        }
        // With remaining at 10000 and a blockSize of 8224, this flush allocates 8224 bytes and
        // leaves 1776, and the next flush allocates the final 1776.
        if (this.remaining <= this.blockSize) {
            this.buffer = new byte[this.remaining];
            this.remaining = 0;
        } else {
            this.buffer = new byte[this.blockSize];
            this.remaining -= this.blockSize;
        }
        ByteUtil.addEntry(this.childBlocks, this.buffer);
        this.offset = 0;
    }
}
