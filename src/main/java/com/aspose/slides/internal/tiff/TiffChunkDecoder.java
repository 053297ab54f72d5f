/*
 * Decodes a region of a TIFF image by reading byte ranges from the source stream at strip offsets
 * and handing them to a pixel decoder. decode builds one ChunkDecodeTask and passes it, with a
 * copy of the region, to RegionScheduler.run. Each process call fills an int buffer row by row and
 * pushes it to the PixelSink. The task keeps state between calls: the decoder may still hold
 * pixels, lastRowStart records the previous top row, and stripEnd marks rows of a failed strip
 * that get a fallback value.
 */
package com.aspose.slides.internal.tiff;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.OutOfMemoryException;
import com.aspose.slides.internal.buffers.IntBuffers;
import com.aspose.slides.internal.decoding.ChunkReader;
import com.aspose.slides.internal.decoding.DecodeFallback;
import com.aspose.slides.internal.decoding.ReadResult;
import com.aspose.slides.internal.decoding.RegionScheduler;
import com.aspose.slides.internal.imageloading.PixelSink;
import com.aspose.slides.internal.imageloading.RegionTask;
import com.aspose.slides.internal.imaging.ImageColor;
import com.aspose.slides.internal.imaging.ImagePoint;
import com.aspose.slides.internal.imaging.ImageRegion;
import com.aspose.slides.internal.pixeldecoding.PixelDecoder;
import com.aspose.slides.internal.pixeldecoding.StripRowIndex;
import com.aspose.slides.internal.tiffcodec.SampleTables;
import com.aspose.slides.internal.tiffcodec.TiffDecoder;
import com.aspose.slides.internal.tiffformat.TiffImage;
import com.aspose.slides.internal.tiffreader.TiffSource;
import com.aspose.slides.ms.System.Integers;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Strings;

public class TiffChunkDecoder extends TiffDecoder {
    /**
     * When positive, caps the int count of any pixel buffer a process call allocates; zero leaves
     * it uncapped.
     */
    private static int maxAllocation;

    /**
     * Its state is shared across process calls, so the decoder, stripEnd and lastRowStart carry
     * over from one region to the next.
     */
    static class ChunkDecodeTask implements RegionTask {
        private final int targetRow;
        private final int planeIndex;
        private final PixelSink outputSink;
        private final TiffSource sourceImage;
        private final long[] offsets;
        private final StripRowIndex indexTable;
        private final PixelDecoder decoder;

        private final int bitsPerRow;
        private final int pixelBytes;
        private final DecodeFallback fallbackContext;

        /**
         * Pixel value written for rows of a failed strip: the default colour, unless the fallback
         * context has a nonzero mode, in which case its fill value is used.
         */
        private int rowStart = ImageColor.getDefault().getValue();

        private int stripEnd;
        private int lastRowStart;
        private final int lastByte;

        public ChunkDecodeTask(TiffChunkDecoder owner, TiffSource sourceImage, PixelSink outputSink, ImageRegion params) {
            this.targetRow = params.getLeft();
            this.planeIndex = params.getRight();
            this.outputSink = outputSink;
            this.sourceImage = sourceImage;
            this.offsets = owner.getOptions().getStripOffsets();
            // Maps row numbers to strip indices, built from the image height, the strip count and
            // the rows per strip.
            this.indexTable = new StripRowIndex(owner.getHeight(), offsets.length, owner.getRowsPerStrip());
            int[][] decodingTableData = SampleTables.create(owner.getOptions());
            this.decoder = owner.createPixelDecoder(owner.getOptions(), decodingTableData, params.copy());
            this.bitsPerRow = owner.getOptions().getBitsPerPixel();
            // Example: 24 bits and width 10 give (240 + 7) / 8 = 30 bytes per row, and lastByte is
            // (240 - 1) / 8 = 29, the index of the row's final byte.
            this.pixelBytes = (bitsPerRow * owner.getWidth() + 7) / 8; // bytes per row
            this.fallbackContext = owner.context;
            this.lastByte = (bitsPerRow * owner.getWidth() - 1) / 8; // last byte
            if (this.fallbackContext != null && this.fallbackContext.getMode() != 0) {
                rowStart = this.fallbackContext.getFillValue();
            }
        }

        @Override
        public void process(ImageRegion params) {
            final int pixelStride = params.getWidth();
            final int xStart = params.getLeft();
            final int counts = params.getHeight();
            final int y = params.getRight();
            final int yStart = params.getTop();
            final int yEnd = params.getBottom();
            final int length = pixelStride * counts;
            if (maxAllocation > 0 && length > maxAllocation) throw new OutOfMemoryException();
            final int[] destBuffer = IntBuffers.allocate(length);
            int bufferPos;
            // When this call continues at the top row of the previous one, first take the pixels the decoder still holds.
            if (this.lastRowStart == yStart) {
                final int[] posRef = { 0 };
                decoder.drain(destBuffer, posRef);
                bufferPos = posRef[0];
            } else {
                bufferPos = 0;
            }

            if (bufferPos < length) {
                // b1 is the row byte where this call's next pixel starts and b2 the byte holding
                // the last bit of column y, so b bytes cover one row's slice; with 24 bits, xStart
                // 2, bufferPos 0 and y 10 these are 6, 29 and 24.
                final int b1 = (xStart + bufferPos) * bitsPerRow / 8;
                final int b2 = (bitsPerRow * y - 1) / 8;
                final int b = b2 - b1 + 1;
                int stripIndex;
                // Row 0 uses strip 0 without a lookup.
                if (yStart > 0) {
                    stripIndex = indexTable.getStripForRow(yStart);
                } else {
                    stripIndex = 0;
                }

                int ypos = yStart;
                while (bufferPos < length && ypos < yEnd) {
                    // Move on to the next strip once its first row is reached.
                    if (ypos == indexTable.getFirstRow(stripIndex + 1) && planeIndex == y) {
                        stripIndex++;
                    }

                    // stripEnd only moves when a read fails with fallback enabled; rows before it
                    // are filled instead of read.
                    if (ypos < stripEnd) {
                        // Rows of a strip that failed to decode get the fallback value.
                        final int[] posRef = { bufferPos };
                        fillRun(destBuffer, yStart, pixelStride, posRef);
                        bufferPos = posRef[0];
                        // The row is recomputed from the buffer position, since fillRun may have
                        // filled several rows.
                        ypos = bufferPos / pixelStride + yStart;
                        continue;
                    }

                    // The decoder is given the start column and row only when this region's left
                    // edge equals the one the task was built with.
                    if (xStart == targetRow) {
                        decoder.beginRow(xStart, ypos);
                    }

                    // The strip offset is taken as unsigned 32-bit, then advanced by whole rows
                    // into the strip and by b1 into the row.
                    final long pos = (this.offsets[stripIndex] & 0xFFFFFFFFL)
                            + (ypos - this.indexTable.getFirstRow(stripIndex)) * this.pixelBytes
                            + b1;

                    // Whole rows can be read in one go up to the end of the strip.
                    final int extRows;
                    // Rows lie back to back in the stream only when the slice spans the whole row;
                    // e.g. a next strip at row 16, ypos 10 and 20 rows left in the region give
                    // min(6, 20) = 6 rows.
                    if (b1 == 0 && b2 == this.lastByte)
                        extRows = MathHelper.min(this.indexTable.getFirstRow((stripIndex + 1)) - ypos, counts - (ypos - yStart));
                    else
                        extRows = 1;

                    ypos += extRows;
                    // Buffer index at which every row of this read is decoded; chunks are pulled
                    // until the decoder reaches it.
                    final long limitPos = (ypos - yStart) * pixelStride;
                    final long size = extRows * b;
                    final ChunkReader tiles = new ChunkReader(this.sourceImage.getStream(), pos, size);

                    do {
                        final ReadResult data = tiles.readNext().copy();

                        // With fallback enabled, a failed chunk marks the rest of its strip as
                        // failed and fills it; otherwise the error stops decoding.
                        if (data.errorCode != 0) {
                            if (fallbackContext != null && fallbackContext.getMode() != 0) {
                                this.stripEnd = indexTable.getFirstRow(stripIndex + 1);
                                final int[] posRef = { bufferPos };
                                fillRun(destBuffer, yStart, pixelStride, posRef);
                                bufferPos = posRef[0];
                                break;
                            }

                            throw new InvalidOperationException(
                                    Strings.concat("TiffImageException: Failed to decode the image strip ",
                                            Integers.toString(stripIndex),
                                            ". Details: ",
                                            data.error));
                        }

                        final int[] posRef = { bufferPos };
                        decoder.decode(data.bytes, data.count, destBuffer, posRef);
                        bufferPos = posRef[0];
                    } while (bufferPos < limitPos);
                }
            }

            // Remember the top row for the next call.
            this.lastRowStart = yStart;

            // Return the image data to the client.
            outputSink.acceptPixels(
                    params.copy(),
                    destBuffer,
                    params.getTarget().getIndex(),
                    new ImagePoint(params.getRight(), params.getBottom()));
        }

        /**
         * Fills from bufferPos up to the start of row stripEnd, stopping at the buffer's end; with
         * stripEnd 16, yStart 10 and stride 100 it fills up to index 600.
         */
        private void fillRun(int[] destBuffer, int yStart, int pixelStride, int[] bufferPos) {
            final int limitPos = (stripEnd - yStart) * pixelStride;
            final int filled = MathHelper.min(destBuffer.length - bufferPos[0], limitPos - bufferPos[0]);

            for (int i = 0; i < filled; i++) {
                destBuffer[bufferPos[0]++] = rowStart;
            }
        }
    }

    /**
     * Fallback settings handed to each task; when null, read errors throw.
     */
    private final DecodeFallback context;

    public TiffChunkDecoder(TiffImage image, int width, int height, DecodeFallback context) {
        super(image, width, height);
        this.context = context;
    }

    @Override
    public void decode(TiffSource source, ImageRegion params, PixelSink outputSink) {
        final ChunkDecodeTask task = new ChunkDecodeTask(this, source, outputSink, params.copy());
        RegionScheduler.run(params.copy(), task);
    }
}
