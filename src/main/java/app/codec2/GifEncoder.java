package app.codec2;

import android.graphics.Bitmap;
import java.io.IOException;
import java.util.HashMap;

/**
 * Writes bitmaps as GIF frames to output: the caller writes the "GIF89a" signature with
 * writeString, then each writeFrame adds one frame with its own colour table, and finish writes
 * the trailer. A picture with up to 256 colours keeps them exactly; more colours are brought to a
 * 6-7-6 level palette. Pixels with alpha below 128 become transparent.
 */
public final class GifEncoder {
    public boolean looping;
    public BufferedSink output;
    /** Set once the signature has been written. */
    public boolean header89a;
    public boolean screenWritten;

    public final void writeString(String text) throws IOException {
        for (int i = 0; i < text.length(); i++) {
            this.output.write((byte) text.charAt(i));
        }
    }

    private void writeShort(int value) throws IOException {
        this.output.write(value & 0xFF);
        this.output.write((value >> 8) & 0xFF);
    }

    public final void writeFrame(Bitmap bitmap) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // exact palette when the colours fit, index 0 kept for transparency when needed
        boolean transparent = false;
        for (int pixel : pixels) {
            if ((pixel >>> 24) < 128) {
                transparent = true;
                break;
            }
        }
        int first = transparent ? 1 : 0;
        HashMap<Integer, Integer> exact = new HashMap<>();
        for (int pixel : pixels) {
            if ((pixel >>> 24) >= 128 && !exact.containsKey(pixel & 0xFFFFFF)) {
                if (exact.size() + first == 256) {
                    exact = null;
                    break;
                }
                exact.put(pixel & 0xFFFFFF, exact.size() + first);
            }
        }
        int colorCount;
        int[] palette = new int[256];
        if (exact != null) {
            for (java.util.Map.Entry<Integer, Integer> entry : exact.entrySet()) {
                palette[entry.getValue()] = entry.getKey();
            }
            colorCount = exact.size() + first;
        } else {
            for (int i = 0; i < 252; i++) {
                palette[first + i] = (i / 42 * 51) << 16 | (i / 6 % 7 * 255 / 6) << 8 | (i % 6 * 51);
            }
            colorCount = 252 + first;
        }
        int tableBits = 1;
        while ((1 << tableBits) < colorCount) {
            tableBits++;
        }

        byte[] indices = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int index;
            if ((pixel >>> 24) < 128) {
                index = 0;
            } else if (exact != null) {
                index = exact.get(pixel & 0xFFFFFF);
            } else {
                int r = ((pixel >> 16) & 0xFF) * 5 / 255;
                int g = ((pixel >> 8) & 0xFF) * 6 / 255;
                int b = (pixel & 0xFF) * 5 / 255;
                index = first + r * 42 + g * 6 + b;
            }
            indices[i] = (byte) index;
        }

        if (!this.screenWritten) {
            // logical screen without a global colour table, 8 bits of colour resolution
            writeShort(width);
            writeShort(height);
            this.output.write(0x70);
            this.output.write(0);
            this.output.write(0);
            if (this.looping) {
                this.output.write(0x21);
                this.output.write(0xFF);
                this.output.write(11);
                writeString("NETSCAPE2.0");
                this.output.write(3);
                this.output.write(1);
                writeShort(0);
                this.output.write(0);
            }
            this.screenWritten = true;
        }
        if (transparent) {
            this.output.write(0x21);
            this.output.write(0xF9);
            this.output.write(4);
            this.output.write(1);
            writeShort(0);
            this.output.write(0);
            this.output.write(0);
        }
        this.output.write(0x2C);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        this.output.write(0x80 | (tableBits - 1));
        for (int i = 0; i < (1 << tableBits); i++) {
            this.output.write((palette[i] >> 16) & 0xFF);
            this.output.write((palette[i] >> 8) & 0xFF);
            this.output.write(palette[i] & 0xFF);
        }
        writeImageData(indices, Math.max(2, tableBits));
    }

    /** LZW-codes the indices with codes packed from the low bit up, in blocks of up to 255 bytes. */
    private void writeImageData(byte[] indices, int minCodeSize) throws IOException {
        this.output.write(minCodeSize);
        this.minCodeSize = minCodeSize;
        this.clearCode = 1 << minCodeSize;
        this.codeSize = minCodeSize + 1;
        this.nextCode = this.clearCode + 2;
        this.bits = 0;
        this.bitCount = 0;
        this.blockLength = 0;
        HashMap<Integer, Integer> table = new HashMap<>();
        emit(this.clearCode, true);
        int prefix = -1;
        for (byte b : indices) {
            int k = b & 0xFF;
            if (prefix < 0) {
                prefix = k;
                continue;
            }
            Integer code = table.get(prefix << 8 | k);
            if (code != null) {
                prefix = code;
                continue;
            }
            emit(prefix, false);
            if (this.nextCode < 4096) {
                table.put(prefix << 8 | k, this.nextCode++);
            } else {
                // a full table starts over behind a clear code
                table.clear();
                this.nextCode = this.clearCode + 2;
                emit(this.clearCode, true);
            }
            prefix = k;
        }
        if (prefix >= 0) {
            emit(prefix, false);
        }
        emit(this.clearCode + 1, false);
        if (this.bitCount > 0) {
            addByte(this.bits & 0xFF);
        }
        if (this.blockLength > 0) {
            this.output.write(this.blockLength);
            this.output.write(this.block, 0, this.blockLength);
        }
        this.output.write(0);
    }

    private int minCodeSize;
    private int clearCode;
    private int codeSize;
    private int nextCode;
    private int bits;
    private int bitCount;
    private final byte[] block = new byte[255];
    private int blockLength;

    /**
     * Writes code at the current width. Afterwards a clear code sets the width back, and otherwise
     * the width grows once the next free code no longer fits (up to 12 bits).
     */
    private void emit(int code, boolean clear) throws IOException {
        this.bits |= code << this.bitCount;
        this.bitCount += this.codeSize;
        while (this.bitCount >= 8) {
            addByte(this.bits & 0xFF);
            this.bits >>>= 8;
            this.bitCount -= 8;
        }
        if (clear) {
            this.codeSize = this.minCodeSize + 1;
        } else if (this.nextCode > (1 << this.codeSize) - 1 && this.codeSize < 12) {
            this.codeSize++;
        }
    }

    private void addByte(int value) throws IOException {
        this.block[this.blockLength++] = (byte) value;
        if (this.blockLength == 255) {
            this.output.write(255);
            this.output.write(this.block, 0, 255);
            this.blockLength = 0;
        }
    }

    public final void finish() throws IOException {
        this.output.write(0x3B);
        this.output.flush();
    }
}
