/*
 * Base for TIFF strip decoders whose subclasses supply seekStrip, to position on a strip, and
 * decodeBytes, which places up to a requested number of bytes in a buffer and reports how many and
 * whether it worked. decode builds one StripDecodeTask and hands it, with a copy of the region, to
 * RegionScheduler.run. Each process call fills an int buffer for its region: it takes pixels the
 * current PixelDecoder still holds, feeds it byte chunks up to the strip's end, replaces the
 * decoder at each strip change or failure, then pushes the buffer to the PixelSink. With fallback
 * enabled, rows of a failing strip get the fill value.
 */
package com.aspose.slides.internal.tiff;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.OutOfMemoryException;
import com.aspose.slides.internal.buffers.IntBuffers;
import com.aspose.slides.internal.decoding.ByteBuffers;
import com.aspose.slides.internal.decoding.DecodeFallback;
import com.aspose.slides.internal.decoding.DecodeResult;
import com.aspose.slides.internal.decoding.RegionScheduler;
import com.aspose.slides.internal.imageloading.PixelSink;
import com.aspose.slides.internal.imageloading.RegionTask;
import com.aspose.slides.internal.imaging.ImagePoint;
import com.aspose.slides.internal.imaging.ImageRegion;
import com.aspose.slides.internal.pixeldecoding.PixelDecoder;
import com.aspose.slides.internal.tiffcodec.SampleTables;
import com.aspose.slides.internal.tiffcodec.TiffDecoder;
import com.aspose.slides.internal.tiffformat.TiffImage;
import com.aspose.slides.internal.tiffreader.TiffSource;
import com.aspose.slides.internal.tiffstrips.StripLayout;
import com.aspose.slides.ms.System.Integers;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Strings;

abstract class TiffStripDecoder extends TiffDecoder {
    /**
     * When positive, caps both the pixel buffer and the strip byte buffer a process call
     * allocates.
     */
    private static int maxAllocation;

    private int samplesPerPixel;
    private int bitsPerSample;
    private int rowsPerStrip;
    private int bytesPerRow;

    private final DecodeFallback context;

    /**
     * Keeps the decoder, the byte count of the current strip and the failed-strip boundary across
     * process calls, so pixels left in the decoder are used by the next region.
     */
    private static class StripDecodeTask implements RegionTask {
        private final int stripRows;
        private final int stripBytes;
        private final StripLayout stripInfo;
        private final int[][] sampleTables;
        private final ImageRegion tempParams = new ImageRegion();
        private PixelDecoder decodeState;
        /**
         * After a failed strip with fallback, holds the row where that strip ends; rows above it
         * are filled rather than decoded.
         */
        private int stripIndex;
        /**
         * Byte count of the current strip; the decoder's position reaching it means the strip is
         * used up.
         */
        private int activeGroup;
        private boolean needsReset;
        private final PixelSink outputSink;
        private final TiffStripDecoder owner;
        private final DecodeFallback fallbackDecoder;

        public StripDecodeTask(TiffStripDecoder owner, TiffSource source, PixelSink outputSink, ImageRegion params) {
            params.copyTo(tempParams);
            this.outputSink = outputSink;
            this.owner = owner;

            final long[] offsets = owner.getOptions().getStripOffsets();
            stripRows = owner.getRowsPerStrip();
            int rowsPerBlock = owner.getOptions().getBitsPerPixel();
            // Bytes per row are computed in long so large widths cannot overflow; e.g. width 10 at
            // 24 bits gives (240 + 7) / 8 = 30.
            final long rowBytes = ((long) owner.getWidth() * rowsPerBlock + 0x07) / 8;
            if (rowBytes < 0 || rowBytes > Integer.MAX_VALUE) throw new OutOfMemoryException();
            stripBytes = (int) rowBytes;

            stripInfo = new StripLayout(source.getStream(), owner.getOptions(), owner.getHeight(), offsets.length, stripRows);

            sampleTables = SampleTables.create(owner.getOptions());
            fallbackDecoder = owner.context;
        }

        @Override
        public void process(ImageRegion params) {
            final int rowSteps = params.getWidth();
            final int totalRows = rowSteps * params.getHeight();
            if (maxAllocation > 0 && totalRows > maxAllocation) throw new OutOfMemoryException();
            final int[] buffer = IntBuffers.allocate(totalRows);

            // Holds the raw strip bytes handed to the decoder on each step.
            final long stripBufferSize = (long) stripBytes * stripRows;
            // The strip buffer must fit in an int and stay under a positive cap.
            if (stripBufferSize < 0 || stripBufferSize > Integer.MAX_VALUE
                    || (maxAllocation > 0 && stripBufferSize > maxAllocation))
                throw new OutOfMemoryException();
            final byte[] stripVals = ByteBuffers.allocate(
                    (int) stripBufferSize);

            int bufferPos = 0;
            try {
                while (bufferPos < totalRows) {
                    // Row of the next pixel to fill; e.g. with rowSteps 100 and top 10, bufferPos
                    // 250 is row 12.
                    final int targetRow = bufferPos / rowSteps + params.getTop();

                    if (targetRow < stripIndex) {
                        // Rows of a strip that failed to decode get the fallback value.
                        if (decodeState != null) {
                            // Pixels decoded before the failure are taken first, and if they
                            // complete the buffer the loop ends.
                            final int[] target = new int[]{ bufferPos };
                            decodeState.drain(buffer, target);
                            bufferPos = target[0];
                            if (bufferPos == totalRows) continue;
                        }

                        final int value = fallbackDecoder.getFillValue();
                        // Fills to the failed strip's end row or the buffer's end, whichever comes
                        // first; e.g. strip end 16, top 10, rowSteps 100 and bufferPos 250 give
                        // min(350, totalRows - 250).
                        final int filled = MathHelper.min((stripInfo.getStripEnd(targetRow) - params.getTop()) * rowSteps - bufferPos,
                                totalRows - bufferPos);

                        for (int i = 0; i < filled; i++)
                            buffer[bufferPos++] = value;
                        // Forces a new decoder for the first row after the filled strip.
                        needsReset = true;
                        continue;
                    }

                    final int prevX;
                    final boolean isFinished;
                    if (decodeState != null) {
                        prevX = decodeState.getPosition();
                        isFinished = decodeState.isFinished();
                    } else {
                        prevX = 0;
                        isFinished = false;
                    }

                    // A new decoder is created after a failed strip or once the current strip's bytes are used up.
                    if (needsReset || (prevX == activeGroup && !isFinished)) {
                        final int stripOffset = stripInfo.getStripStart(targetRow);
                        owner.seekStrip(stripInfo);

                        decodeState = owner.createPixelDecoder(owner.getOptions(), sampleTables, tempParams.copy());
                        // E.g. height 100, strip start 96, 8 rows per strip and 30 bytes per row
                        // give min(4, 8) * 30 = 120 bytes, so the last strip can be shorter.
                        activeGroup = MathHelper.min(owner.getHeight() - stripOffset, stripRows)
                                * stripBytes;

                        decodeState.reset(stripOffset);

                        needsReset = false;
                    }

                    final int[] bufferPosRef = new int[]{ bufferPos };
                    decodeState.drain(buffer, bufferPosRef);
                    bufferPos = bufferPosRef[0];
                    // Pixels left in the decoder may already fill the buffer, in which case no
                    // bytes are read.
                    if (bufferPos >= totalRows) continue;

                    // Requests no more than the buffer holds and no more than the strip has left;
                    // at position 100 with a 240-byte buffer and a 120-byte strip that is 20.
                    final int length = MathHelper.min(decodeState.getPosition() + stripVals.length, activeGroup) - decodeState.getPosition();
                    final DecodeResult data = owner.decodeBytes(stripVals, length).copy();
                    final int offset = data.count;
                    final int[] bufferPosRef2 = new int[]{ bufferPos };
                    // The bytes returned are decoded even when the read failed, before the failure
                    // is handled.
                    decodeState.decode(stripVals, offset, buffer, bufferPosRef2);
                    bufferPos = bufferPosRef2[0];
                    if (data.success) continue;

                    if (fallbackDecoder == null || fallbackDecoder.getMode() == 0)
                        throw new InvalidOperationException(Strings.concat(
                                "TiffImageException: The strip ",
                                Integers.toString(stripInfo.getStripIndex()),
                                " has corrupt data and cannot be decoded. Error: ",
                                data.error));

                    // Marks rows up to this strip's end as failed and forces a new decoder for the
                    // rows after it.
                    stripIndex = stripInfo.getStripEnd(targetRow);
                    needsReset = true;
                }

                outputSink.acceptPixels(
                        params.copy(),
                        buffer,
                        params.getTarget().getIndex(),
                        new ImagePoint(params.getRight(), params.getBottom()));
            } catch (OutOfMemoryError ex) {
                // The JVM error is rethrown as the library's OutOfMemoryException, with the error
                // as its cause.
                throw new OutOfMemoryException("FrameworkException: Fatal error", ex);
            }
        }
    }

    public TiffStripDecoder(TiffImage image, int width, int height, DecodeFallback context) {
        super(image, width, height);
        this.context = context;
    }

    public void setBytesPerRow(int value) {
        bytesPerRow = value;
    }

    /**
     * Places up to count bytes in data; the result gives the number produced, a success flag and
     * an error text.
     */
    protected abstract DecodeResult decodeBytes(byte[] data, int count);

    @Override
    public void decode(TiffSource source, ImageRegion params, PixelSink outputSink) {
        final StripDecodeTask task = new StripDecodeTask(this, source, outputSink, params.copy());
        RegionScheduler.run(params.copy(), task);
    }

    /**
     * Called before each new decoder is created, to position on the strip the layout describes.
     */
    protected abstract void seekStrip(StripLayout stripInfo);

    public void setBitsPerSample(int value) {
        bitsPerSample = value;
    }

    public void setRowsPerStrip(int value) {
        rowsPerStrip = value;
    }

    public void setSamplesPerPixel(int value) {
        samplesPerPixel = value;
    }
}
