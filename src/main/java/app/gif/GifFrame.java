/*
 * Decodes one LZW-compressed, palette-indexed frame from a stream and delivers it as ARGB pixels.
 * dispatch wraps the caller's SplitVisitor in a FrameReader and calls renderFrame. renderFrame
 * seeks to the frame's data, walks the frame area through ArrayUtil, interlaced or plain, and
 * hands each strip to a FrameCropper. The cropper decodes the strip's indices, trims them to the
 * requested area and passes them to the FrameReader. The reader builds the palette, applies the
 * transparent index and has a PaletteMapper turn indices into colours for the consumer.
 */
package app.gif;

import f.g.b.yf0.cache2.RawDataSettings;
import f.g.b.yf0.cache2.CacheKey;
import f.g.b.yf0.cache2.SliceStream;
import app.callback.ByteNodeVisitor;
import app.callback.IntSource;
import app.callback.NodeListener;
import app.callback.Session;
import app.callback.SplitVisitor;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import f.g.b.yf0.gif.GraphicControlExtension;
import compression.lzw.LzwDecoder;
import app.registry.ObjectConverter;
import app.util.refs.ArrayUtil;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.BadImageFormatException;

public class GifFrame
implements Session {
    public final SliceStream stream;
    /**
     * Stream position of this frame's LZW data; renderFrame seeks to it on every call, so the
     * frame can be rendered again from the start of its data.
     */
    public final long timestamp;
    public final boolean interlaced;
    public final IntSource options;
    public final int width;
    public final int height;
    public final int codeSize;
    /**
     * Optional parsed frame; when non-null, FrameReader takes the transparent index from the
     * graphic control extension that findPreviousControl returns.
     */
    public f.g.b.yf0.gif.GifFrame frame;

    public GifFrame(SliceStream sliceStream, long frameOffset, boolean interlace, IntSource intSource, int frameWidth, int frameHeight, int lzwCodeBits) {
        this.timestamp = frameOffset;
        this.stream = sliceStream;
        this.options = intSource;
        this.width = frameWidth;
        this.height = frameHeight;
        this.codeSize = lzwCodeBits;
        this.interlaced = interlace;
    }

    @Override
    public void handle(IntRectangle intRectangle, RawDataSettings borderFormat, ByteNodeVisitor byteNodeVisitor) {
        throw new NotImplementedException();
    }

    @Override
    public void dispatch(IntRectangle targetArea, SplitVisitor splitVisitor) {
        // The reader and the render each get their own copy of targetArea, because renderFrame
        // overwrites the rectangle it is given.
        FrameReader frameReader = new FrameReader(targetArea.duplicate(), this, splitVisitor);
        this.renderFrame(targetArea.duplicate(), frameReader);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    public void renderFrame(IntRectangle targetArea, ByteNodeVisitor byteNodeVisitor) {
        // The seek must come before the decoder is built on the next line, since the decoder reads
        // from the stream's current position.
        this.stream.seek(this.timestamp, 0);
        LzwDecoder lzwDecoder = new LzwDecoder(this.stream, this.codeSize);
        // The cropper keeps a copy of the requested area as its clip before targetArea is
        // overwritten on the next line.
        FrameCropper frameCropper = new FrameCropper(lzwDecoder, byteNodeVisitor, targetArea.duplicate());
        // Widens the walk area to start at (0,0) and span the full frame width (low 16 bits) down
        // to the requested bottom; e.g. width 100 and target (20,5,30,10) become (0,0,100,15), so
        // strips start at the frame's left edge and top row.
        IntRectangle.fromEdges(0, 0, this.width & 0xFFFF, targetArea.getBottom()).copyTo(targetArea);
        if (this.interlaced) {
            ArrayUtil.renderInterlaced(targetArea.duplicate(), this.width & 0xFFFF, this.height & 0xFFFF, frameCropper);
        } else {
            ArrayUtil.renderPlain(targetArea.duplicate().duplicate(), frameCropper, 0, 0, 0);
        }
    }

    public static class FrameCropper
    implements NodeListener {
        public final IntRectangle bounds = new IntRectangle();
        public final LzwDecoder encoder;
        public final ByteNodeVisitor target;

        @Override
        public void onNode(IntRectangle node) {
            int nodeWidth = node.width;
            int nodeHeight = node.height;
            IntRectangle croppedRegion = IntRectangle.intersect(node.duplicate(), this.bounds.duplicate()).duplicate();
            // The whole node is requested from the decoder before any cropping, even when the node
            // lies outside the clip, so each call asks for node.width × node.height indices.
            byte[] decodedData = new byte[nodeWidth * nodeHeight];
            // A second buffer is made only when the kept part is non-empty and differs from the
            // node; otherwise the decoded array is passed on as it is.
            byte[] croppedBuffer = croppedRegion.width > 0 && croppedRegion.height > 0 && !croppedRegion.equals(ObjectConverter.unwrapValue(node)) ? new byte[croppedRegion.width * croppedRegion.height] : null;
            CacheKey decodeResult = this.encoder.decode(decodedData, nodeWidth * nodeHeight).duplicate();
            // The decoder must return exactly width × height indices with a value present;
            // otherwise BadImageFormatException is thrown.
            if (nodeWidth * nodeHeight != decodeResult.level || !decodeResult.visible) {
                throw new BadImageFormatException("Found inconsistency in image data. The image data contained has incorrect pixels count.");
            }
            if (croppedRegion.width > 0 && croppedRegion.height > 0) {
                IntRectangle relativeRegion = new IntRectangle(croppedRegion.x - node.x, croppedRegion.y - node.y, croppedRegion.width, croppedRegion.height);
                IntRectangle regionCopy = relativeRegion.duplicate();
                int right = regionCopy.getRight();
                int x1 = regionCopy.x;
                int y1 = regionCopy.y;
                int bottom = regionCopy.getBottom();
                int newWidth = regionCopy.width;
                int newHeight = regionCopy.height;
                if (x1 != 0 || right != nodeWidth || y1 != 0 || bottom != nodeHeight) {
                    int sourceOffset = y1 * nodeWidth;
                    if (x1 == 0 && right == nodeWidth) {
                        // Full-width rows are contiguous in the source buffer.
                        System.arraycopy(decodedData, sourceOffset, croppedBuffer, 0, newWidth * newHeight);
                    } else {
                        // Partial rows are copied one at a time with the node width as source
                        // stride; e.g. node width 10, kept x 2 to 7 and y1 0: row r copies 5 bytes
                        // from index r*10+2 to r*5.
                        int srcRowStart = sourceOffset + x1;
                        for (int row = 0; row < newHeight; ++row) {
                            System.arraycopy(decodedData, row * nodeWidth + srcRowStart, croppedBuffer, row * newWidth, newWidth);
                        }
                    }
                    decodedData = croppedBuffer;
                }
                IntPoint nodePosition = node.getLocation().duplicate();
                // Moves the rectangle from node-local back to frame coordinates before it reaches
                // target.
                relativeRegion.offset(nodePosition.getX(), nodePosition.getY());
                this.target.visitBytes(relativeRegion.duplicate(), decodedData, relativeRegion.getLocation().duplicate(), new IntPoint(relativeRegion.getRight(), relativeRegion.getBottom()));
            }
        }

        public FrameCropper(LzwDecoder lzwDecoder, ByteNodeVisitor byteNodeVisitor, IntRectangle intRectangle) {
            intRectangle.copyTo(this.bounds);
            this.encoder = lzwDecoder;
            this.target = byteNodeVisitor;
        }
    }

    public static class PaletteMapper
    implements NodeListener {
        public final int[] palette;
        public IntRectangle bounds = new IntRectangle();
        public final byte[] indices;
        public final SplitVisitor consumer;

        @Override
        public void onNode(IntRectangle node) {
            IntRectangle intersection = IntRectangle.intersect(this.bounds.duplicate(), node.duplicate()).duplicate();
            if (intersection.isEmpty()) {
                return;
            }
            int[] outputPixels = new int[intersection.width * intersection.height];
            for (int row = intersection.y; row < intersection.getBottom(); ++row) {
                // Start of this row in indices, which is row-major with bounds.width entries per
                // row; e.g. bounds.y 10, width 4 and row 12 give 8.
                int inputRow = (row - this.bounds.y) * this.bounds.width;
                int outputRow = (row - intersection.y) * intersection.width;
                for (int col = 0; col < intersection.width; ++col) {
                    // Indices are read unsigned, so values 128 to 255 select palette entries
                    // instead of going negative; the palette needs an entry for every index
                    // present.
                    outputPixels[col + outputRow] = this.palette[this.indices[col + inputRow] & 0xFF];
                }
            }
            this.consumer.visit(intersection.duplicate(), outputPixels, intersection.getLocation().duplicate(), new IntPoint(intersection.getRight(), intersection.getBottom()));
        }

        public PaletteMapper(byte[] byteArray, IntRectangle rect, int[] paletteArray, SplitVisitor splitVisitor) {
            this.palette = paletteArray;
            this.indices = byteArray;
            rect.copyTo(this.bounds);
            this.consumer = splitVisitor;
        }
    }

    public static class FrameReader
    implements ByteNodeVisitor {
        public final GifFrame owner;
        public final SplitVisitor consumer;
        public final IntRectangle bounds = new IntRectangle();

        @Override
        public void visitBytes(IntRectangle node, byte[] indices, IntPoint left, IntPoint right) {
            int[] paletteColors = this.owner.options.toArray();
            if (this.owner.frame != null) {
                int transparentIndex;
                GraphicControlExtension graphicControlExtension = this.owner.frame.findPreviousControl();
                // The transparent index is read unsigned and used only if the palette has that
                // entry, so a larger index leaves the palette unchanged.
                if (graphicControlExtension != null && graphicControlExtension.hasTransparency() && (transparentIndex = graphicControlExtension.transparentIndex & 0xFF) >= 0 && transparentIndex < paletteColors.length) {
                    // Clear the alpha byte of the transparent palette entry.
                    paletteColors[transparentIndex] &= 0xFFFFFF;
                }
            }
            PaletteMapper mapper = new PaletteMapper(indices, node.duplicate(), paletteColors, this.consumer);
            // The walk covers this reader's bounds, and PaletteMapper clips each node to the
            // block's own rectangle.
            ArrayUtil.renderPlain(this.bounds.duplicate().duplicate(), mapper, 0, 0, 0);
        }

        public FrameReader(IntRectangle region, GifFrame owner, SplitVisitor consumer) {
            region.copyTo(this.bounds);
            this.owner = owner;
            this.consumer = consumer;
        }
    }
}
