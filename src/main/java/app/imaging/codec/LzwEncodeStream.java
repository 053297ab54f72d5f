/*
 * Compresses each write call into a complete LZW code stream on the target, which can first pass
 * through PNG-style row filtering. With a predictor, rows are filtered into a memory buffer, each
 * one led by a filter byte from 0 to 4, and that buffer becomes the LZW input; otherwise the
 * written bytes are read directly. The LZW stage keeps its dictionary as an open-addressed hash
 * table in the three parallel arrays and packs variable-width codes through writeCode. The
 * dictionary, the bit packer and the predictor rows are all reset at the start of every write, so
 * one call's output never depends on an earlier call.
 */
package app.imaging.codec;

import com.aspose.slides.exceptions.ArgumentException;

import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class LzwEncodeStream extends FilterStream {

    /**
     * In each hash slot, codes holds the dictionary code stored there or -1 when the slot is
     * empty, and prefixes and suffixes hold the code and byte that the entry extends; 5021 slots
     * leave room for the 3838 entries from 258 to 4095.
     */
    public final int[] codes = new int[5021];
    public final int[] prefixes = new int[5021];
    public final byte[] suffixes = new byte[5021];

    /**
     * Null when the constructor gets predictor type 1, in which case write feeds the bytes to LZW
     * unfiltered.
     */
    public PngPredictor predictor;

    public MemoryStream reader;
    public int bitBuffer, bitMask;
    public int codeSize;

    public LzwEncodeStream(ByteStream target) {
        super(target);
    }


    public LzwEncodeStream(ByteStream target, int predictorType, int colors, int columns, int bpp) {
        super(target);

        predictor = (predictorType == 1)
                ? null
                : new PngPredictor(predictorType, colors, columns, bpp);
    }


    @Override
    public void write(byte[] value, int offset, int count) {
        if (predictor != null) {
            MemoryStream input = new MemoryStream(value, offset, count);
            double inputLength = input.length();

            // Capacity estimate: the data length plus the rounded row count length / (colors *
            // columns), allowing one filter byte per row; e.g. 300 bytes with 3 colors and 10
            // columns gives 10 + 300 = 310.
            int p = ObjectConverter.toInt32(
                    ValueConverter.roundHalfToEven((double) input.length() / (
                            predictor.colorChannels * predictor.width)) + inputLength, 14
            );

            MemoryStream writer = new MemoryStream(p);

            input.setPosition(0);
            writer.setPosition(0);

            predictor.bytesPerPixel =
                    (int) Math.ceil(predictor.colorChannels * predictor.bitDepth / 8.0);

            // E.g. 3 colors at 8 bits over 10 columns give bytesPerPixel 3 and rowLength 30, while
            // 1 color at 1 bit gives bytesPerPixel 1 and rowLength ceil(10 / 8) = 2.
            predictor.rowLength =
                    (int) Math.ceil(predictor.colorChannels * predictor.bitDepth * predictor.width / 8.0);
            predictor.currentRow = new byte[predictor.rowLength];
            predictor.previousRow = new byte[predictor.rowLength];

            for (int i = 0; i < predictor.bytesPerPixel; i++) {
                predictor.previousRow[i] = 0;
            }

            int predictorType;
            byte[] filtered = new byte[predictor.rowLength];

            while (input.position() < input.length()) {
                //  read the row
                for (int i = 0; i < predictor.rowLength; i++) {
                    int temp = input.readByte();
                    if (temp == -1)
                        break;
                    predictor.currentRow[i] = (byte) temp;
                }

                predictorType = predictor.mode;
                // Mode 15 picks a filter for each row: types 10 to 14 are all tried on the row,
                // and the one with the smallest mean unsigned output byte wins, the earlier type
                // on a tie.
                if (predictorType == 15) {

                    double bestScore = Double.POSITIVE_INFINITY;
                    byte[] coeffs = new byte[predictor.rowLength];

                    predictorType = 1;

                    for (int i = 10; i != 15; i++) {
                        for (int k = 0; k < predictor.rowLength; k++) {
                            coeffs[k] = predictor.currentRow[k];
                        }

                        for (int k = 0; k < predictor.rowLength; k++) {
                            coeffs[k] = predictor.ApplyFilter(i, coeffs[k] & 0xFF, k);
                        }

                        double sum = 0.0;
                        for (int k = 0; k < predictor.rowLength; k++) {
                            sum += (coeffs[k] & 0xFF);
                        }

                        double score = sum / predictor.rowLength;
                        if (score < bestScore) {
                            bestScore = score;
                            predictorType = i;
                        }
                    }
                }

                predictor.predictorType = predictorType;


                for (int i = 0; i < predictor.rowLength; i++) {
                    filtered[i] = predictor.ApplyFilter(predictor.predictorType, predictor.currentRow[i] & 0xFF, i);
                }

                // previousRow is updated only after the row is filtered, because types 12 to 14
                // read it as the row above.
                for (int i = 0; i < predictor.rowLength; i++) {
                    predictor.previousRow[i] = predictor.currentRow[i];
                }

                // Turns the internal codes 10 to 14 into the filter byte written before each row,
                // e.g. 14 becomes 4.
                switch (predictor.predictorType) {
                    case 10:
                        predictorType = 0;
                        break;
                    case 11:
                        predictorType = 1;
                        break;
                    case 12:
                        predictorType = 2;
                        break;
                    case 13:
                        predictorType = 3;
                        break;
                    case 14:
                        predictorType = 4;
                        break;
                    default:
                        throw new ArgumentException("Unsupported predictor type");
                }

                writer.writeByte((byte) predictorType);

                writer.write(filtered, 0, predictor.rowLength);
            }

            reader = writer;
            reader.setPosition(0);
        }
        else {
            reader = new MemoryStream(value, offset, count);
        }

        // Resets the bit packer and the code width so each write starts a fresh code stream.
        bitBuffer = 0;
        bitMask = 0x80;
        codeSize = 9;

        for (int i = 0; i < codes.length; i++) {
            codes[i] = -1;
        }

        // The first byte seeds the current string; an empty input makes it 257, so the output is
        // then 256, 257, 257.
        int code = reader.readByte();
        if (code == -1)
            code = 257;

        // Code 256 clears the table and 257 ends the data, which is why new entries start at 258.
        writeCode(256);

        int nextCode = 258;
        int i;

        while ((i = reader.readByte()) != -1) {
            // Hashes the pair of current code and next byte; with codeSize from 9 to 12 the shift
            // is 1 to 4, so the index stays below 4096 and inside the table.
            int index = (i << (codeSize - 8)) ^ code;

            // On a collision the search steps downward by a fixed stride, wrapping below zero,
            // until it finds an empty slot or the same pair.
            int secondHash = index == 0 ? 1 : 5021 - index;
            while (codes[index] != -1) {
                if ((prefixes[index] == code) && (this.suffixes[index] == (byte) i)) {
                    break;
                }
                index -= secondHash;
                if (index < 0) {
                    index += 5021;
                }
            }

            // The width grows when nextCode reaches the next power of two, e.g. from 9 to 10 bits
            // at 512; at 12 bits the current code is emitted, the table emptied and a clear code
            // sent, and byte i starts the new string.
            if (nextCode == (1 << codeSize)) {

                if (codeSize < 12) {
                    codeSize++;
                }
                else {
                    writeCode(code);
                    //  initialize the contents of the string table prefix

                    for (int k = 0; k < codes.length; k++) {
                        codes[k] = -1;
                    }

                    writeCode(256);
                    codeSize = 9;
                    nextCode = 258;
                    code = i;
                    continue;
                }
            }

            // A known pair extends the current string; a new pair is stored, the longest match so
            // far is emitted, and byte i starts the next string.
            if (codes[index] != -1) {
                code = codes[index];
            }
            else {
                codes[index] = nextCode;
                prefixes[index] = code;
                this.suffixes[index] = (byte) i;
                writeCode(code);
                code = i;
                nextCode++;
            }
        }

        // Emits the pending string and the end code, then writes any partial byte padded with zero
        // bits.
        writeCode(code);
        writeCode(257);
        if (bitMask != 0x80)
            target.writeByte((byte) bitBuffer);
    }


    /**
     * Emits code in codeSize bits, most significant first, writing a byte each time eight bits are
     * filled; e.g. 256 at 9 bits writes 0x80 and leaves one zero bit pending with bitMask 0x40.
     */
    public final void writeCode(int code) {
        int bit = 1 << (codeSize - 1);
        while (bit != 0) {
            boolean snapshot = (bit & code) != 0;
            if (snapshot)
                bitBuffer |= bitMask;
            bitMask >>= 1;
            if (bitMask == 0) {
                target.writeByte((byte) bitBuffer);
                bitBuffer = 0;
                bitMask = 0x80;
            }
            bit >>= 1;
        }
    }
}
