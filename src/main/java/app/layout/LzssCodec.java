/*
 * Compresses data in blocks of at most 4096 input bytes and decompresses the same chunked format.
 * compressStream writes a leading byte 1 and then runs encodeBlock once per block. Each block
 * becomes a 2-byte header followed by groups, and each group is one flag byte and up to eight
 * tokens. A token is either a literal byte or a 2-byte back-reference within the same block. When
 * the tokens would reach 4096 bytes, the block is stored raw instead. decompressStream skips the
 * leading byte and rebuilds each block from its chunk.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.chart2.ByteUtil;
import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.DataWriter;
import java.util.ArrayList;

public final class LzssCodec {
    /**
     * Compressed size of the current block: the token bytes plus one byte per flag byte, not
     * counting the 2-byte chunk header.
     */
    public int outputLength;
    public byte[] input;
    public DataWriter writer;
    /**
     * Finished flag groups. Each NodeSpan keeps its flag bits in kind, its back-reference count in
     * startIndex and its literal count in endIndex.
     */
    public ArrayList<NodeSpan> groups = new ArrayList<>();
    public NodeSpan currentGroup = new NodeSpan();

    public LzssCodec(byte[] input, DataWriter writer) {
        this.input = input;
        this.writer = writer;
    }

    public static void compressStream(ByteStream2 inputStream, ByteBuffer2 outputStream) throws Exception {
        DataWriter writer = new DataWriter(outputStream);
        writer.writeByte((byte) 1);
        BinaryReader2 reader = new BinaryReader2(inputStream);
        try {
            while (true) {
                // Stops once getPosition() reaches getLength(); their difference is the number of
                // bytes still to read.
                long current = reader.source.getPosition();
                long end = reader.source.getLength();
                if (current >= end) {
                    return;
                }
                // No block takes more than 4096 input bytes, and encodeBlock only looks back
                // within its own array, so no back-reference reaches an earlier block.
                int len = (int) (reader.source.getLength() - reader.source.getPosition());
                if (len > 4096) {
                    len = 4096;
                }
                byte[] array = reader.readBytes(len);
                new LzssCodec(array, writer).encodeBlock();
            }
        } finally {
            // The reader's source is flushed in finally, even when encoding throws.
            reader.source.flush();
        }
    }

    public static void decompressStream(ByteStream2 inputStream, ByteBuffer2 outputStream) throws Exception {
        BinaryReader2 reader = new BinaryReader2(inputStream);
        TextCodec.getUnicode();
        byte[] buffer = new byte[16];
        reader.readByte();
        while (reader.source.getPosition() < reader.source.getLength() - 1L) {
            // blockStart marks where this chunk's output begins. Back-references are measured
            // against it and may not reach before it.
            int blockStart = (int) outputStream.getLength();
            int chunkStart = (int) reader.source.getPosition();
            int header = reader.readShort() & 65535;
            // The low 12 bits hold the chunk size minus 3, and that size includes the 2-byte
            // header. Example: header 0xB063 gives 0x063 + 3 = 102, so 100 content bytes follow.
            // The raw header 0x3FFF gives 4098, so 4096 raw bytes are read.
            int chunkSize = (header & 4095) + 3;
            // chunks with bit 15 clear hold the raw bytes as written
            if ((header >> 15 != 0 ? 1 : 0) == 0) {
                byte[] raw = reader.readBytes(chunkSize - 2);
                outputStream.write(raw, 0, raw.length);
                continue;
            }
            while (true) {
                long current = reader.source.getPosition();
                long chunkEnd = chunkStart + chunkSize;
                if (current >= chunkEnd) {
                    break;
                }
                byte byteNum = reader.readByte();
                // each flag bit selects a literal byte (0) or a back-reference (1)
                for (int i = 0; i < 8 && reader.source.getPosition() < chunkEnd; i++) {
                    int flags = byteNum & 255;
                    if ((flags & 1) == 0) {
                        buffer[0] = reader.readByte();
                        outputStream.write(buffer, 0, 1);
                    } else {
                        short pair = reader.readShort();
                        // How the 16 bits are split between offset and length depends on how much
                        // of this block is already decoded. This matches calcIndexBits(index) in
                        // encodeBlock.
                        int bits = ColorIndexData.calcIndexBits((int) outputStream.getLength() - blockStart);
                        int lengthMask = (short) (65535 >> bits) & 65535;
                        int pairValue = pair & 65535;
                        int len = (lengthMask & pairValue) + 3;
                        // The high bits hold the distance minus 1 and the low bits hold the length
                        // minus 3.
                        int copyFrom = (int) outputStream.getLength() - (((pairValue & ((short) ~lengthMask & 65535)) >> 16 - bits) + 1);
                        if (copyFrom < blockStart) {
                            throw new IllegalStateException();
                        }
                        // Bytes are copied one at a time from the growing buffer, so a reference
                        // may overlap the bytes it is producing, as it does for a run.
                        for (int j = 0; j < len; j++) {
                            buffer[0] = outputStream.getBuffer()[copyFrom + j];
                            outputStream.write(buffer, 0, 1);
                        }
                    }
                    // The shift moves the next token's flag bit into bit 0.
                    byteNum = (byte) (flags >>> 1);
                }
            }
        }
    }

    public final void encodeBlock() throws Exception {
        this.groups.clear();
        this.outputLength = 0;
        int index = 0;
        while (true) {
            byte[] input = this.input;
            // The loop stops at the end of the input, or once the block reaches 4096 compressed
            // bytes, which forces the raw form below.
            if (index >= input.length || this.outputLength >= 4096) {
                break;
            }
            int maxDictionaryWindowLength = input.length;
            int matchLength = 0;
            int matchStart = 0;
            // find the longest earlier match for the bytes at index
            for (int dictionaryWindow = index - 1; dictionaryWindow >= 0; dictionaryWindow--) {
                int position = dictionaryWindow;
                int candidateLength = 0;
                for (int j = index; j < maxDictionaryWindowLength; j++) {
                    if (this.input[j] != this.input[position]) {
                        break;
                    }
                    candidateLength++;
                    position++;
                }
                if (candidateLength > matchLength) {
                    matchStart = dictionaryWindow;
                    matchLength = candidateLength;
                }
            }
            ColorIndexData value;
            // Matches shorter than 3 bytes are stored as literals, because a reference costs 2
            // bytes. The length is capped at what the length bits can hold. In the example above,
            // distance 3 is encoded as 2 and length 6 as 3.
            if (matchLength >= 3) {
                int bits = ColorIndexData.calcIndexBits(index);
                int length = Math.min(matchLength, (short) ((65535 >> bits) + 3) & 65535);
                byte[] dataType = ByteUtil.toBytes((short) (((short) (((short) (index - matchStart) & 65535) - 1) & 65535)
                        << ((short) (16 - bits) & 65535) | (short) (length - 3) & 65535));
                value = new ColorIndexData(dataType, length);
            } else {
                byte[] dataType = {this.input[index]};
                value = new ColorIndexData(dataType, 1);
            }
            index += value.length;
            // A full group of eight is closed before the new token is added, and its flag byte is
            // counted in outputLength at that point.
            if (this.currentGroup.children.size() == 8) {
                ByteUtil.addItem(this.groups, this.currentGroup);
                this.currentGroup = new NodeSpan();
                this.outputLength++;
            }
            NodeSpan group = this.currentGroup;
            if (value.data.length == 1) {
                if (group.children.size() >= 8) {
                    throw new IllegalArgumentException();
                }
                group.endIndex++;
                ByteUtil.addItem(group.children, value);
            } else {
                if (group.children.size() >= 8) {
                    throw new IllegalArgumentException();
                }
                // Sets the flag bit at this token's position in the group, so that the decoder
                // reads a 2-byte reference there.
                group.kind |= (byte) (1 << group.children.size());
                group.startIndex++;
                ByteUtil.addItem(group.children, value);
            }
            this.outputLength += value.data.length;
        }
        if (this.currentGroup.children.size() > 0) {
            ByteUtil.addItem(this.groups, this.currentGroup);
            this.outputLength++;
        }
        // Raw block: header 0x3FFF, then the input, then zeros up to 4096 bytes, matching the
        // fixed raw chunk size that decompressStream reads.
        if (this.outputLength >= 4096) {
            this.writer.writeShort((short) 16383);
            this.writer.writeBytes(this.input);
            int count = 4096 - this.input.length;
            for (int i10 = 0; i10 < count; i10++) {
                this.writer.writeByte((byte) 0);
            }
            return;
        }
        // The bits 0xB000 set the compressed flag, and the low bits hold outputLength - 1. The
        // decoder adds 3, which covers the content plus the 2-byte header.
        this.writer.writeShort((short) (this.outputLength - 1 | 0xb000));
        for (NodeSpan nodeSpan : this.groups) {
            DataWriter writer = this.writer;
            // The group size is the flag byte plus 2 bytes per reference and 1 byte per literal.
            int dataLen = (nodeSpan.startIndex * 2) + nodeSpan.endIndex + 1;
            byte[] data = new byte[dataLen];
            data[0] = nodeSpan.kind;
            int startIndex = 1;
            for (ColorIndexData indexData : nodeSpan.children) {
                byte[] byteE = indexData.data;
                RuntimeHelpers.copyArray(byteE, 0, data, startIndex, byteE.length);
                startIndex += indexData.data.length;
            }
            writer.sink.write(data, 0, dataLen);
        }
    }
}
