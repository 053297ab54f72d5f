/*
 * LZW-compresses rows of packed image bytes into palette.stream and reports how many bytes that
 * added. With predictor 2, each row is copied and differenced against the byte a fixed distance
 * back; otherwise rows go to the encoder straight from input. After the last row, the held code
 * and the end code are written and the bit writer's partial buffer is flushed, so each call ends
 * its own code stream.
 */
package app.codec2;

import app.helpers.Calculations;

public final class PredictiveEncoder extends BitmapCodec {
    public final int predictor;

    public PredictiveEncoder(int predictor) {
        this.predictor = predictor;
    }

    @Override
    public final int encodeRows(byte[] input, int imageOffset, int bitsPerSample, int height, int[] tileWidths, int rowStride)
            throws Exception {
        LzwEncoder encoder = new LzwEncoder(this.palette.stream);
        int groupLen = tileWidths.length;
        int sum = 0;
        for (int tileWidth : tileWidths) {
            sum += tileWidth;
        }
        int packedRowLen = Calculations.quotientProductSum(sum, bitsPerSample, 7, 8);
        long end = this.palette.position();
        // Only predictor 2 changes the data; any other value encodes the rows unchanged.
        boolean scanPredictive = this.predictor == 2;
        // When rows lie back to back and no differencing is needed, the whole image goes to the
        // encoder in one call of packedRowLen * height bytes.
        if (packedRowLen == rowStride && !scanPredictive) {
            encoder.encode(input, imageOffset, packedRowLen * height);
        } else {
            byte[] rowBuffer = scanPredictive ? new byte[packedRowLen] : null;
            int pos = imageOffset;
            for (int row = 0; row < height; row++) {
                if (scanPredictive) {
                    System.arraycopy(input, pos, rowBuffer, 0, packedRowLen);
                    // Runs from the end backwards so each byte subtracts the still-unchanged byte
                    // groupLen places earlier; with groupLen 3, bytes 10 20 30 15 25 35 become 10
                    // 20 30 5 5 5. The first groupLen bytes stay as they are, and input itself is
                    // never altered.
                    for (int i = packedRowLen - 1; i >= groupLen; i--) {
                        rowBuffer[i] = (byte) (rowBuffer[i] - rowBuffer[i - groupLen]);
                    }
                    encoder.encode(rowBuffer, 0, packedRowLen);
                } else {
                    encoder.encode(input, pos, packedRowLen);
                }
                pos += rowStride;
            }
        }
        // A code still held by the encoder is written before the end code, both at the current
        // code width.
        short code = encoder.prevCode;
        if (code != -1) {
            encoder.input.writeBits(code, encoder.codeBits);
        }
        encoder.input.writeBits(encoder.endCode, encoder.codeBits);
        BitWriter2 info = encoder.input;
        // flush counts the filled bytes, plus one when a byte is only partly filled (bitsLeft
        // below 8); with msbFirst set, that count is written ahead of the bytes. The buffer state
        // is then reset so the writer starts empty.
        int flush = info.index + (info.bitsLeft == 8 ? 0 : 1);
        if (flush > 0) {
            if (info.msbFirst) {
                info.sink.writeByte((byte) flush);
            }
            info.sink.write(info.buffer, 0, flush);
            info.buffer[0] = 0;
            info.index = 0;
            info.bitsLeft = 8;
        }
        // The result is the growth of palette's position over the call, measured from the position
        // taken before anything was written.
        return (int) (this.palette.position() - end);
    }
}
