/*
 * Encodes the written bytes as rows of packed pixels into a bit-coded stream through a local
 * EncoderState and sends the coded bytes to the target. The format value chooses the setup: 2 and
 * 0x8003 set flag and fast, 4 sets pattern, 3 only calls begin(), and any other value skips
 * begin(). Each row of rowBytes bytes is coded on its own by encodeRow, or against the previous
 * row kept in rowBuffer by encodeReferencedRow. Line codes, closing codes and padding go through
 * writeEntry, and the coded bytes gathered in chunkBuffer reach the target at the end. The state
 * is rebuilt on every call, so each write is encoded independently.
 */
package app.imaging.codec;

import app.hatch.EncoderState;
import app.io2.ByteStream;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class PngFilterEncoder extends FilterStream {

    public final int colorType;
    public final float level;
    public final int width;


    public PngFilterEncoder(ByteStream target, int colorType, float level, int width) {
        super(target);

        this.colorType = colorType;
        this.level = level;
        this.width = width;
    }


    @Override
    public void write(byte[] array, int position, int length) {
        //  зарядили параметры

        EncoderState state = new EncoderState();
        int fillValue = 1;
        state.mode = 1;
        state.fast = false;
        state.flag = false;

        int format = colorType;
        float level = this.level;
        int width = this.width;

        state.output = target;
        state.level = level;
        state.width = width;
        state.format = format;

        switch (format) {
            case 2:
                state.begin();

                state.mode = 1;
                state.flag = true;
                state.fast = true;
                break;

            case 3:
                state.begin();
                break;

            case 4:
                state.begin();

                state.pattern = true;
                break;

            case 0x8003:
                state.begin();

                state.mode = 2;
                state.flag = true;
                state.fast = true;
                break;
        }

        //  привели к готовности записи данных

        int pageWidth = state.width, pageHeight = state.height;
        int pageBits = pageWidth * pageHeight;
        //  при переполнении размер считается нулевым
        if (pageHeight != 0 && pageBits / pageHeight != pageWidth)
            pageBits = 0;

        // Rounds the bit count up to whole bytes, e.g. 20 bits give 2 bytes plus 1 for the
        // remainder, 3 in all; this becomes the row size.
        int size = pageBits >> 3;
        if ((pageBits & 7) != 0)
            size++;

        pageWidth = state.width;

        state.rowBytes = size;
        state.rowPixels = pageWidth;

        boolean ok = false;
        // A reference row is needed when options bit 0 is set or when format 4 codes every row
        // against the one before.
        if ((state.options & 1) != 0 || state.format == 4)
            ok = true;

        // Rounds the width up to 32-bit words at 32 bytes per word, e.g. width 100 gives 4 words
        // and 128 bytes; when a reference row is needed this is doubled, and if it overflows or is
        // zero no buffer is assigned.
        long words = (32L - 1L + pageWidth) / 32L;
        int dataBytes = 32 * (words > Integer.MAX_VALUE ? 0 : (int) words);
        allocation:
        {
            if (ok) {
                //  удвоение
                long longDataBytes = (long) dataBytes << 1;
                if (longDataBytes > Integer.MAX_VALUE)
                    break allocation;

                dataBytes = (int) longDataBytes;
            }

            // The buffer holds size + 1 bytes and exists only when a reference row is needed;
            // dataBytes serves only as a size check.
            if (dataBytes != 0 && ((long) dataBytes << 1) <= Integer.MAX_VALUE)
                state.rowBuffer = ok ? new byte[size + 1] : null;
        }


        //  Очистили данные

        state.bitRemaining = 8;
        state.chunkSize = 0;
        state.position = 0;

        byte[] rowBuffer = state.rowBuffer;
        if (rowBuffer != null)
            SystemArray.clearRange(SystemArray.wrap(rowBuffer), 0, state.rowBuffer.length);

        // When compressed, largeLimit is the cycle length: a level above 150 gives 4, so one row
        // is coded alone and then three are coded against the row above; otherwise it is 2 and the
        // two kinds alternate.
        if (!state.isCompressed()) {
            state.largeLimit = 0;
            state.runLength = 0;
        }
        else {
            state.largeLimit = state.level > 150 ? 4 : 2;
            state.runLength = state.largeLimit - 1;
        }

        // An 8 KiB buffer for coded bytes; outPos counts how many of its bytes are filled.
        state.chunkBuffer = new byte[8 << 10];
        state.outBufCapacity = 8 << 10;
        state.outPos = 0;
        state.outMark = 0;

        int fillBits = 13;

        // Pattern mode codes every row against the previous one and copies each input row into
        // rowBuffer as the reference for the next; the loop runs ceil(length / rowBytes) times.
        if (state.pattern) {
            int totalCount = length;
            state.input = array;
            state.inputOffset = position;

            int rowBytes;
            for (; totalCount > 0; totalCount -= rowBytes) {
                state.encodeReferencedRow();
                //  текущая строка становится опорной
                ValueConverter.copyArray(SystemArray.wrap(state.input), state.inputOffset,
                        SystemArray.wrap(state.rowBuffer), 0, state.rowBytes);

                rowBytes = state.rowBytes;
                state.inputOffset += rowBytes;
            }
        }
        else {
            int totalCount = length;
            state.input = array;
            state.inputOffset = position;

            int rowBytes;
            for (; totalCount > 0; totalCount -= rowBytes) {
                if (!state.flag) {
                    // Pads with zero bits until bitRemaining is 4 before the line code, e.g. 8
                    // gives 4 pad bits and 2 gives 6, so the 4 bits left plus 8 more complete a
                    // 12-bit code.
                    if ((state.options & 4) != 0) {
                        //  выравнивание перед кодом начала строки
                        int bits = state.bitRemaining;
                        if (4 != bits) {
                            if (4 > bits)
                                bits += 4;
                            else
                                bits -= 4;

                            state.writeEntry(0, bits);
                        }
                    }

                    int lineValue;
                    int lineBits;
                    // Compressed rows start with a 13-bit code, 3 when the row is coded alone and
                    // 2 when it is coded against the row above; otherwise the 12-bit code with
                    // value 1 is used.
                    if (state.isCompressed()) {
                        lineValue = state.position == 0 ? 3 : 2;
                        lineBits = 13;
                    }
                    else {
                        lineValue = 1;
                        lineBits = 12;
                    }

                    state.writeEntry(lineValue, lineBits);
                }

                // With largeLimit 2: row 0 goes through encodeRow with runLength still 1, so it is
                // copied as the reference; row 1 is referenced, runLength drops to 0 and both
                // counters reset without a copy, since the next row is coded alone.
                if (state.isCompressed()) {
                    if (state.position == 0) {
                        state.encodeRow();
                        state.position = 1;
                    }
                    else {
                        state.encodeReferencedRow();
                        state.runLength--;
                    }

                    if (state.runLength == 0) {
                        state.position = 0;
                        state.runLength = state.largeLimit - 1;
                    }
                    else {
                        ValueConverter.copyArray(SystemArray.wrap(state.input), state.inputOffset,
                                SystemArray.wrap(state.rowBuffer), 0, state.rowBytes);
                    }
                }
                else {
                    state.encodeRow();
                }

                rowBytes = state.rowBytes;
                state.inputOffset += rowBytes;
            }
        }

        // Pattern mode ends with two 12-bit codes of value 1 before padding to a whole byte.
        if (state.pattern) {
            //  Закончили писать изображение
            state.writeEntry(1, 12);
            state.writeEntry(1, 12);

            if (state.bitRemaining != 8)
                state.flush();
        }
        else {
            if (state.bitRemaining != 8)
                state.flush();
        }

        // Formats 2 and 0x8003 set fast and skip the six closing codes; format 4 writes them after
        // its two.
        if (!state.fast) {
            // Compressed: the end-of-line code followed by tag bit 1, 13 bits. Otherwise fillValue stays 1 in 12 bits.
            if (state.isCompressed())
                fillValue = (fillValue << 1) | 1;
            else
                fillBits = 12;

            //  шесть завершающих кодов
            for (int i = 0; i < 6; i++) {
                state.writeEntry(fillValue, fillBits);
            }

            state.flush();
        }

        // Sends whatever coded bytes remain in chunkBuffer to the target and marks the buffer
        // empty.
        int result = state.outPos;
        if (result >= 0) {
            if (result > 0) {
                state.output.write(state.chunkBuffer, 0, result);
                state.outPos = 0;
                state.outMark = 0;
            }
        }
    }

}
