/*
 * Mutable holder for the values of one TIFF image directory, where -1 marks an integer field as
 * unset. Several values have two fields, and each method works on only one of them.
 * getSampleFormat uses sampleFormats while sampleType reads sampleFormat, getPixelStride checks
 * colorMapChars while setColorMap fills colorMapInts, and the resolution accessors use the
 * Rational arrays rather than xResolution and yResolution. Some getters normalise the array they
 * return and store it back.
 */
package app.codec2;

import java.nio.ByteOrder;

public final class TiffImageInfo {
    public long[][] xResolutionRational, yResolutionRational;
    public char[] colorMapChars;
    public int[] colorMapInts;
    public Decompressor byteOrderSource;
    public int imageWidth = -1, samplesPerPixel = -1, compression = -1, photometric = -1, planarConfig = -1;

    public long[] stripOffsets;
    public long[] stripByteCounts;
    public int rowsPerStrip = -1;
    public int sampleCount = -1;
    public int[] bitsPerSample;
    public long[] tileOffsets;
    public long[] tileByteCounts;
    public int tileWidth = -1, tileLength = -1;
    public long[] jpegTables;
    public long[] extraValues;
    public int[] sampleFormats;

    /**
     * Stores the value truncated to a whole number over 1 (72.9 becomes 72/1) in
     * yResolutionRational, the field getXResolution reads, so the pair round-trips through it; the
     * Y pair uses xResolutionRational the same way. Missing arrays are created on first use.
     */
    public final void setXResolution(float f) {
        if (yResolutionRational == null) {
            yResolutionRational = new long[1][];
        }
        if (yResolutionRational[0] == null) {
            yResolutionRational[0] = new long[2];
        }
        yResolutionRational[0][0] = (int) f;
        yResolutionRational[0][1] = 1;
    }

    public final void setYResolution(float f) {
        if (xResolutionRational == null) {
            xResolutionRational = new long[1][];
        }
        if (xResolutionRational[0] == null) {
            xResolutionRational[0] = new long[2];
        }
        xResolutionRational[0][0] = (int) f;
        xResolutionRational[0][1] = 1;
    }

    public final void setColorMap(char[] colorMap) {
        this.colorMapInts = toInts(colorMap);
    }

    /**
     * The array is stored as bitsPerSample, the field that getBitsPerSample and sampleBitDepths
     * read.
     */
    public final void setStripIndex(char[] stripIndex) {
        this.bitsPerSample = toInts(stripIndex);
    }

    /**
     * Keeps the low 16 bits of each value, so 70000 becomes 4464 and -1 becomes 65535; null in
     * gives null out.
     */
    public static char[] toChars(int[] ints) {
        if (ints == null) {
            return null;
        }
        int length = ints.length;
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) ints[i];
        }
        return chars;
    }

    /**
     * Gives back values in 0..65535, so it reverses toChars for any input already in that range;
     * null gives null.
     */
    public static int[] toInts(char[] chars) {
        if (chars == null) {
            return null;
        }
        int length = chars.length;
        int[] ints = new int[length];
        for (int i = 0; i < length; i++) {
            ints[i] = chars[i] & 0xFFFF;
        }
        return ints;
    }

    public static char[] singleChar(int value) {
        char[] chars = new char[1];
        chars[0] = (char) value;
        return chars;
    }

    public int pixelStride = -1, orientation = -1, resolutionUnit = -1;
    public long[][] rationalTags;
    public char[] descriptionChars;

    /**
     * Returns null until sampleCount is set. A missing array is created and filled with 4, one of
     * another length is replaced by sampleCount copies of its first value, and one of the right
     * length is kept. Any entry outside 1..4 is then set to 4 with a console message, and the
     * result stays in sampleFormats for later calls.
     */
    public final int[] getSampleFormat() {
        if (sampleCount == -1) {
            return null;
        }
        boolean doAll = true;
        int format = 4;
        if (sampleFormats == null) {
            sampleFormats = new int[sampleCount];
        }
        else if (sampleFormats.length != sampleCount) {
            // a differing count is expanded from the first value
            format = sampleFormats[0];
            sampleFormats = new int[sampleCount];
        }
        else {
            doAll = false;
        }

        for (int i = 0; i < sampleCount; i++) {
            sampleFormats[i] = doAll ? format : sampleFormats[i];
            if (sampleFormats[i] == 1 || sampleFormats[i] == 2
                    || sampleFormats[i] == 3 || sampleFormats[i] == 4) {
                continue;
            }
            System.out.println("Illegal value for SAMPLE_FORMAT, assuming SAMPLE_FORMAT_UNDEFINED");
            sampleFormats[i] = 4;
        }
        return sampleFormats;
    }

    /**
     * Returns -1 when unset and otherwise only the numerator, cast to int; the denominator is
     * ignored.
     */
    public final int getXResolution() {
        if (yResolutionRational == null) {
            return -1;
        }
        return (int)yResolutionRational[0][0];
    }

    public final int getYResolution() {
        if (xResolutionRational == null) {
            return -1;
        }
        return (int)xResolutionRational[0][0];
    }

    /**
     * Computed once and cached in pixelStride. imageWidth 2, 3 or 4 gives 0; otherwise a non-null
     * colorMapChars gives 3, sampleCount 3 or 4 gives 2, and anything else gives 1. E.g.
     * imageWidth 100, no colorMapChars and sampleCount 3 give 2.
     */
    public final int getPixelStride() {
        if (pixelStride == -1) {
            switch (imageWidth) {
                case 2:
                case 3:
                case 4: pixelStride = 0; return pixelStride;
            }

            if (colorMapChars != null) {
                pixelStride = 3;
            }
            else
            {
                switch (sampleCount) {
                    case 3:
                    case 4:
                        pixelStride = 2;
                        break;

                    default:
                        pixelStride = 1;
                        break;
                }
            }
        }
        return pixelStride;
    }

    /**
     * Builds a new array of sampleCount entries each time: an existing array of that length is
     * copied, a missing one yields all 1s, and one of another length is spread from its first
     * value, so {8} with sampleCount 3 becomes {8, 8, 8}. The result replaces the field.
     */
    public final int[] getBitsPerSample() {
        if (sampleCount == -1) {
            return null;
        }
        int[] bits = new int[sampleCount];
        boolean doAll = true;
        int bitsPerSample = 1;
        if (this.bitsPerSample != null) {
            if (this.bitsPerSample.length == sampleCount) {
                doAll = false;
            }
            else {
                bitsPerSample = this.bitsPerSample[0];
            }
        }
        for (int i = 0; i < sampleCount; i++) {
            bits[i] = doAll ? bitsPerSample : this.bitsPerSample[i];
        }
        return this.bitsPerSample = bits;
    }

    /**
     * tileLength wins when set; otherwise photometric is returned if set, else samplesPerPixel.
     */
    public final int getRowsPerStrip() {
        if (tileLength != -1) {
            return tileLength;
        }
        return photometric == -1 ? samplesPerPixel : photometric;
    }

    /**
     * Falls back to compression when tileWidth is unset.
     */
    public final int getTileWidth() {
        if (tileWidth == -1) {
            return compression;
        }
        return tileWidth;
    }
    public long dateOffset = -1, exifOffset = -1;

    public int fillOrder = -1;
    public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    public int subfileType = -1, thresholding = -1, cellWidth = -1, cellLength = -1, extraTagValue = -1;
    public byte[] rawBytes;
    public char[] softwareChars;

    // fields of a directory read by TiffDecoder, under the names of the TIFF tags
    public int imageHeight = -1, predictor = 1, t4Options, t6Options;
    public long[] jpegOffsets, jpegByteCounts;
    public byte[] iccProfile;
    public char[] colorMap;
    public int[] extraSamples, sampleFormat;
    public long[][] xResolution, yResolution;
    public Decompressor decompressor;

    /** Width of a tile, or of the image when it is stored in strips. */
    public final int blockWidth() {
        // E.g. tileWidth unset and imageWidth 640 give 640.
        return tileWidth != -1 ? tileWidth : imageWidth;
    }

    /** Height of a tile, or the rows of a strip. */
    public final int blockHeight() {
        // A rowsPerStrip that is unset, 0 or not below imageHeight yields imageHeight:
        // rowsPerStrip 16 with imageHeight 100 gives 16, while rowsPerStrip -1 gives 100.
        if (tileLength != -1) return tileLength;
        return rowsPerStrip > 0 && rowsPerStrip < imageHeight ? rowsPerStrip : imageHeight;
    }

    /** Bits of each sample; a missing SamplesPerPixel is 1, missing bits are 1 each. */
    public final int[] sampleBitDepths() {
        // Raises the samplesPerPixel field itself to 1 when it is below 1. With bitsPerSample {8,
        // 16} and three samples the last entry repeats, giving {8, 16, 16}.
        if (samplesPerPixel < 1) samplesPerPixel = 1;
        int[] bits = new int[samplesPerPixel];
        for (int i = 0; i < bits.length; i++)
            bits[i] = bitsPerSample == null ? 1 : bitsPerSample[Math.min(i, bitsPerSample.length - 1)];
        return bits;
    }

    public final int colorType() {
        // Returns photometric unchanged, so -1 when it was never set.
        return photometric;
    }

    /** SampleFormat of the first sample: 1 unsigned, 2 signed, 3 floating point. */
    public final int sampleType() {
        // Only the first entry of sampleFormat is read, and sampleFormats, which getSampleFormat
        // maintains, is not consulted; null or empty gives 1.
        return sampleFormat == null || sampleFormat.length == 0 ? 1 : sampleFormat[0];
    }
}
