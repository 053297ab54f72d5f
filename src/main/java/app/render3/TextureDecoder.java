/*
 * Alpha-blends the source bitmap of a bit-block record onto the current target raster of a render
 * context, one pixel at a time. drawSubtree takes the source rectangle through the record's source
 * transform and the destination rectangle through the transformer field, then clips the
 * destination to the raster. It locks the whole target, decodes the source bitmap into packed ARGB
 * ints by its pixel format, walks whichever of the two areas is larger, blends each pixel with the
 * record's blend function and writes the result back. The locked target is always handed back in a
 * finally block, and getSurface exposes the same transformer used for the destination mapping.
 */
package app.render3;

import app.registry.ObjectConverter;
import app.graphics.brush.AffineMatrix;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.emf.player.EmfRecordPlayer;
import app.graphics.core.metafile.records.BitBltRecord;
import app.graphics.core.metafile.records.BlendRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.render2.DrawingHelpers;
import app.image.model.BitmapInfo;
import app.render.blend.BlendDrawStep;
import app.text.Guid;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

/**
 * Uses the static BlendDrawStep.transformCoords inherited from the parent to map single points
 * through flattened matrix elements in both directions.
 */
public class TextureDecoder
    extends BlendDrawStep
{
    /**
     * Built with this decoder. The same instance maps the destination rectangle in drawSubtree and
     * is returned by getSurface, so both see one shared transformer per decoder.
     */
    public final TransformHelper transformer = new TransformHelper(this);
    public TextureDecoder()
    {

    }

    /**
     * Requires the header to be a BitBltRecord and the context surface to be a Graphics; either
     * cast throws ClassCastException otherwise. The target raster is read whole, changed in place
     * and written back, so calls on one context run one after another.
     */
    @Override
    public void drawSubtree(RecordHeader header, EmfRenderContext context) {
        BitBltRecord record = (BitBltRecord) header;
        Graphics graphics = (Graphics) context.getSurface();
        record.bounds.toRectangle().duplicate();
        // Source and destination rectangles are built from the record's x, y, width and height
        // fields, still in record units.
        IntRectangle sourceRect = new IntRectangle(record.xSrc, record.ySrc, record.cxSrc, record.cySrc);
        IntRectangle destRect = new IntRectangle(record.xDest, record.yDest, record.cxDest, record.cyDest);
        BlendRecord blend = record.blendFunction;
        AffineMatrix sourceTransform = record.xformSrc.toMatrix();
        // The source rectangle is pushed through xformSrc as a shape, and its rounded bounds are
        // copied back into sourceRect. Later scale factors therefore use the transformed size: a
        // 10x10 source under a 2x scale becomes 20x20.
        Brush sourceShape = new Brush(sourceRect.duplicate());
        sourceShape.applyMatrix(sourceTransform);
        IntRectangle.ofRounded(sourceShape.getBounds(graphics).copy()).copyTo(sourceRect);
        record.bkColorSrc.getColor().copy();
        // Decodes the record's bitmap using the context palette; every later source read comes
        // from this image.
        RasterImage sourceImage = record.sourceBitmap.toBitmap(context.getPalette());
        // The clip from graphics is transformed by the matrix that graphics.getColor() returns; it
        // is later tested with isVisible against target pixel coordinates.
        Brush clip = graphics.getClip();
        clip.applyMatrix(graphics.getColor());
        // The destination rectangle is mapped through the shared transformer, so destBounds is in
        // target raster space.
        RectangleF destBounds = this.transformer.render(destRect.duplicate(), context).copy();
        // Trims the destination to the raster rectangle starting at 0,0. A destination at x -5
        // with width 20 on a 100-wide raster becomes x 0 with width 15, so the walk never starts
        // left of or above the raster.
        RectangleF visibleBounds = RectangleF.intersect(destBounds.copy(), new RectangleF(0.0F, 0.0F, context.currentStretch.getWidth(), context.currentStretch.getHeight())).copy();
        // Locks the full target raster. The returned BitmapInfo must be passed back to addFrame,
        // which the finally block does.
        BitmapInfo targetPixels = context.currentStretch.getPixels(new IntRectangle(0, 0, context.currentStretch.getWidth(), context.currentStretch.getHeight()), 3, 2498570);
        try {
        Guid targetData = targetPixels.data;
        // One packed int per source pixel. Each case below allocates it again and fills it at the
        // row-major index that DrawingHelpers.scaleAndOffset gives for each row and column.
        int[] sourcePixels = new int[sourceImage.getHeight() * sourceImage.getWidth()];
        // Decode the source bitmap into 32-bit ARGB values
        switch (sourceImage.getPixelFormat()) {
            // Three bytes per pixel, in the order blue, green, red. The top byte stays 0, so these
            // pixels carry zero alpha.
            case 137224:
               {
                  sourcePixels = new int[sourceImage.getHeight() * sourceImage.getWidth()];
                  BitmapInfo sourceData = sourceImage.getPixels(new IntRectangle(0, 0, sourceImage.getWidth(), sourceImage.getHeight()), 1, sourceImage.getPixelFormat());
                  // The row stride comes from colorCount and may be negative, so its absolute
                  // value sizes the copy: height times abs(stride) bytes are copied out of the
                  // locked buffer.
                  int stride = sourceData.colorCount;
                  Guid sourceBuffer = sourceData.data;
                  int rowBytes = ValueConverter.absInt(stride);
                  int byteCount = sourceImage.getHeight() * rowBytes;
                  byte[] bytes = new byte[byteCount];
                  ArrayUtil.copyGuidToBytes(sourceBuffer, bytes, 0, byteCount);
                  for (int row = 0; row < sourceImage.getHeight(); row++) {
                     for (int col = 0; col < sourceImage.getWidth(); col++) {
                        int index = DrawingHelpers.scaleAndOffset(sourceImage, row, col);
                        // scaleByT0 gives the byte offset of the pixel from the stride, the row
                        // and the column's byte position, which is col * 3 here.
                        int offset = Calculations.scaleByT0(stride, row, col * 3);
                        byte blue = bytes[offset];
                        byte green = bytes[offset + 1];
                        sourcePixels[index] = (bytes[offset + 2] & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
                     }
                  }
                  // Returns the locked source data to the image; each case does this once its loop
                  // ends.
                  sourceImage.addFrame(sourceData);
                  break;
               }
            // Two bytes per pixel. The top five bits of the first byte go to blue, the first
            // byte's low three bits above the second byte's top three bits form green, and the
            // second byte's low five bits go to red. Channel values are not stretched to eight
            // bits and alpha stays 0.
            case 135174:
               {
                  sourcePixels = new int[sourceImage.getHeight() * sourceImage.getWidth()];
                  BitmapInfo sourceData = sourceImage.getPixels(new IntRectangle(0, 0, sourceImage.getWidth(), sourceImage.getHeight()), 1, sourceImage.getPixelFormat());
                  int stride = sourceData.colorCount;
                  Guid sourceBuffer = sourceData.data;
                  int rowBytes = ValueConverter.absInt(stride);
                  int byteCount = sourceImage.getHeight() * rowBytes;
                  byte[] bytes = new byte[byteCount];
                  ArrayUtil.copyGuidToBytes(sourceBuffer, bytes, 0, byteCount);
                  for (int row = 0; row < sourceImage.getHeight(); row++) {
                     for (int col = 0; col < sourceImage.getWidth(); col++) {
                        int index = DrawingHelpers.scaleAndOffset(sourceImage, row, col);
                        int offset = Calculations.scaleByT0(stride, row, col * 2);
                        byte blue = (byte) ((bytes[offset] & 0xff) >> 3);
                        int greenHigh = (bytes[offset] & 0xff & 7) << 3;
                        int next = offset + 1;
                        sourcePixels[index] = ((byte) ((bytes[next] & 0xff) >> 5 | greenHigh) & 0xff) << 8
                                | ((byte) (bytes[next] & 0xff & 0x1f) & 0xff) << 16 | blue & 0xff;
                     }
                  }
                  sourceImage.addFrame(sourceData);
                  break;
               }
            // Two bytes per pixel with the low byte first. Blue is bits 0–4 of the first byte;
            // green is bits 5–7 of the first byte plus bits 0–1 of the second byte as its bits
            // 3–4; red is bits 2–6 of the second byte.
            case 135173:
               {
                  sourcePixels = new int[sourceImage.getHeight() * sourceImage.getWidth()];
                  BitmapInfo sourceData = sourceImage.getPixels(new IntRectangle(0, 0, sourceImage.getWidth(), sourceImage.getHeight()), 1, sourceImage.getPixelFormat());
                  int stride = sourceData.colorCount;
                  Guid sourceBuffer = sourceData.data;
                  int rowBytes = ValueConverter.absInt(stride);
                  int byteCount = sourceImage.getHeight() * rowBytes;
                  byte[] bytes = new byte[byteCount];
                  ArrayUtil.copyGuidToBytes(sourceBuffer, bytes, 0, byteCount);
                  for (int row = 0; row < sourceImage.getHeight(); row++) {
                     for (int col = 0; col < sourceImage.getWidth(); col++) {
                        int index = DrawingHelpers.scaleAndOffset(sourceImage, row, col);
                        int offset = Calculations.scaleByT0(stride, row, col * 2);
                        byte blue = (byte) (bytes[offset] & 0xff & 0x1f);
                        int greenHigh = (bytes[offset + 1] & 0xff & 3) << 3;
                        int next = offset + 1;
                        sourcePixels[index] = ((byte) ((bytes[offset] & 0xff) >> 5 | greenHigh) & 0xff) << 8
                                | ((byte) ((bytes[next] & 0xff) >> 2 & 0x1f) & 0xff) << 16 | blue & 0xff;
                     }
                  }
                  sourceImage.addFrame(sourceData);
                  break;
               }
            // Same five-bit layout as the case above, and bit 7 of the second byte is a one-bit
            // alpha. When the bit is set the pixel becomes fully opaque; when it is clear alpha
            // stays 0.
            case 397319:
               {
                  sourcePixels = new int[sourceImage.getHeight() * sourceImage.getWidth()];
                  BitmapInfo sourceData = sourceImage.getPixels(new IntRectangle(0, 0, sourceImage.getWidth(), sourceImage.getHeight()), 1, sourceImage.getPixelFormat());
                  int stride = sourceData.colorCount;
                  Guid sourceBuffer = sourceData.data;
                  int rowBytes = ValueConverter.absInt(stride);
                  int byteCount = sourceImage.getHeight() * rowBytes;
                  byte[] bytes = new byte[byteCount];
                  ArrayUtil.copyGuidToBytes(sourceBuffer, bytes, 0, byteCount);
                  for (int row = 0; row < sourceImage.getHeight(); row++) {
                     for (int col = 0; col < sourceImage.getWidth(); col++) {
                        int index = DrawingHelpers.scaleAndOffset(sourceImage, row, col);
                        int offset = Calculations.scaleByT0(stride, row, col * 2);
                        byte blue = (byte) (bytes[offset] & 0xff & 0x1f);
                        int greenHigh = (bytes[offset + 1] & 0xff & 3) << 3;
                        int next = offset + 1;
                        byte green = (byte) ((bytes[offset] & 0xff) >> 5 | greenHigh);
                        byte red = (byte) ((bytes[next] & 0xff) >> 2 & 0x1f);
                        byte alphaBit = (byte) ((bytes[next] & 0xff) >> 7 & 1);
                        int rgb = (green & 0xff) << 8 | (red & 0xff) << 16 | blue & 0xff;
                        long argb;
                        if ((alphaBit & 0xff) == 0) {
                           argb = rgb;
                        } else {
                           // The opaque value is built in a long and masked to 32 bits. The int
                           // cast then wraps 0xff000000 into a negative int, which still holds the
                           // intended bit pattern.
                           argb = (rgb | 0xff000000L) & 0xffffffffL;
                        }
                        sourcePixels[index] = (int) argb;
                     }
                  }
                  sourceImage.addFrame(sourceData);
                  break;
               }
            // Four bytes per pixel in the order blue, green, red, alpha, copied straight into the
            // matching bytes of the int.
            case 139273:
               {
                  sourcePixels = new int[sourceImage.getHeight() * sourceImage.getWidth()];
                  BitmapInfo sourceData = sourceImage.getPixels(new IntRectangle(0, 0, sourceImage.getWidth(), sourceImage.getHeight()), 1, sourceImage.getPixelFormat());
                  int stride = sourceData.colorCount;
                  Guid sourceBuffer = sourceData.data;
                  int rowBytes = ValueConverter.absInt(stride);
                  int byteCount = sourceImage.getHeight() * rowBytes;
                  byte[] bytes = new byte[byteCount];
                  ArrayUtil.copyGuidToBytes(sourceBuffer, bytes, 0, byteCount);
                  for (int row = 0; row < sourceImage.getHeight(); row++) {
                     for (int col = 0; col < sourceImage.getWidth(); col++) {
                        int index = DrawingHelpers.scaleAndOffset(sourceImage, row, col);
                        int offset = Calculations.scaleByT0(stride, row, col * 4);
                        byte blue = bytes[offset];
                        byte green = bytes[offset + 1];
                        sourcePixels[index] = (bytes[offset + 2] & 0xff) << 16 | (bytes[offset + 3] & 0xff) << 24 | (green & 0xff) << 8
                                | blue & 0xff;
                     }
                  }
                  sourceImage.addFrame(sourceData);
                  break;
               }
            // Two bytes per pixel read as one 16-bit value; only its high byte is kept and
            // repeated into red, green and blue. For example 0xABCD gives 0xAB and the pixel
            // 0x00ABABAB, with alpha 0.
            case 1052676:
               {
                  sourcePixels = new int[sourceImage.getHeight() * sourceImage.getWidth()];
                  BitmapInfo sourceData = sourceImage.getPixels(new IntRectangle(0, 0, sourceImage.getWidth(), sourceImage.getHeight()), 1, sourceImage.getPixelFormat());
                  int stride = sourceData.colorCount;
                  Guid sourceBuffer = sourceData.data;
                  int rowBytes = ValueConverter.absInt(stride);
                  int byteCount = sourceImage.getHeight() * rowBytes;
                  byte[] bytes = new byte[byteCount];
                  ArrayUtil.copyGuidToBytes(sourceBuffer, bytes, 0, byteCount);
                  for (int row = 0; row < sourceImage.getHeight(); row++) {
                     for (int col = 0; col < sourceImage.getWidth(); col++) {
                        int index = DrawingHelpers.scaleAndOffset(sourceImage, row, col);
                        // The offset here is computed inline as abs(stride) * row + col * 2 rather
                        // than through scaleByT0.
                        int gray = (ValueConverter.readShortBigEndian(bytes, ValueConverter.absInt(stride) * row + col * 2) & 0xffff) >> 8;
                        sourcePixels[index] = gray | (gray << 16 | gray << 8);
                     }
                  }
                  sourceImage.addFrame(sourceData);
                  break;
               }
            // Six bytes per pixel as three 16-bit values for blue, green and red. Each is shifted
            // right by five and cut to a byte; alpha stays 0.
            case 1060876:
               {
                  sourcePixels = new int[sourceImage.getHeight() * sourceImage.getWidth()];
                  BitmapInfo sourceData = sourceImage.getPixels(new IntRectangle(0, 0, sourceImage.getWidth(), sourceImage.getHeight()), 1, sourceImage.getPixelFormat());
                  int stride = sourceData.colorCount;
                  Guid sourceBuffer = sourceData.data;
                  int rowBytes = ValueConverter.absInt(stride);
                  int byteCount = sourceImage.getHeight() * rowBytes;
                  byte[] bytes = new byte[byteCount];
                  ArrayUtil.copyGuidToBytes(sourceBuffer, bytes, 0, byteCount);
                  for (int row = 0; row < sourceImage.getHeight(); row++) {
                     for (int col = 0; col < sourceImage.getWidth(); col++) {
                        int index = DrawingHelpers.scaleAndOffset(sourceImage, row, col);
                        int offset = Calculations.scaleByT0(stride, row, col * 6);
                        byte blue = (byte) ((ValueConverter.readShortBigEndian(bytes, offset) & 0xffff) >> 5);
                        sourcePixels[index] = ((byte) ((ValueConverter.readShortBigEndian(bytes, offset + 2) & 0xffff) >> 5) & 0xff) << 8
                                | ((byte) ((ValueConverter.readShortBigEndian(bytes, offset + 4) & 0xffff) >> 5) & 0xff) << 16 | blue & 0xff;
                     }
                  }
                  sourceImage.addFrame(sourceData);
                  break;
               }
            // Both formats read eight bytes per pixel as four 16-bit values for blue, green, red
            // and alpha. Each is shifted right by five and cut to a byte before packing.
            case 1851406:
            case 3424269:
               {
                  sourcePixels = new int[sourceImage.getHeight() * sourceImage.getWidth()];
                  BitmapInfo sourceData = sourceImage.getPixels(new IntRectangle(0, 0, sourceImage.getWidth(), sourceImage.getHeight()), 1, sourceImage.getPixelFormat());
                  int stride = sourceData.colorCount;
                  Guid sourceBuffer = sourceData.data;
                  int rowBytes = ValueConverter.absInt(stride);
                  int byteCount = sourceImage.getHeight() * rowBytes;
                  byte[] bytes = new byte[byteCount];
                  ArrayUtil.copyGuidToBytes(sourceBuffer, bytes, 0, byteCount);
                  for (int row = 0; row < sourceImage.getHeight(); row++) {
                     for (int col = 0; col < sourceImage.getWidth(); col++) {
                        int index = DrawingHelpers.scaleAndOffset(sourceImage, row, col);
                        int offset = Calculations.scaleByT0(stride, row, col * 8);
                        int blue = ValueConverter.readShortBigEndian(bytes, offset) & 0xffff;
                        sourcePixels[index] = ((byte) ((ValueConverter.readShortBigEndian(bytes, offset + 2) & 0xffff) >> 5) & 0xff) << 8
                                | (((byte) ((ValueConverter.readShortBigEndian(bytes, offset + 4) & 0xffff) >> 5) & 0xff) << 16
                                | ((byte) ((ValueConverter.readShortBigEndian(bytes, offset + 6) & 0xffff) >> 5) & 0xff) << 24)
                                | (byte) (blue >> 5) & 0xff;
                     }
                  }
                  sourceImage.addFrame(sourceData);
                  break;
               }
            // One byte per pixel, read at scaleByT0(stride, row, col). The unsigned byte is used
            // as an index into a Color2 array.
            case 198659:
               {
                  sourcePixels = new int[sourceImage.getHeight() * sourceImage.getWidth()];
                  BitmapInfo sourceData = sourceImage.getPixels(new IntRectangle(0, 0, sourceImage.getWidth(), sourceImage.getHeight()), 1, sourceImage.getPixelFormat());
                  int stride = sourceData.colorCount;
                  Guid sourceBuffer = sourceData.data;
                  int rowBytes = ValueConverter.absInt(stride);
                  int byteCount = sourceImage.getHeight() * rowBytes;
                  byte[] bytes = new byte[byteCount];
                  ArrayUtil.copyGuidToBytes(sourceBuffer, bytes, 0, byteCount);
                  for (int row = 0; row < sourceImage.getHeight(); row++) {
                     for (int col = 0; col < sourceImage.getWidth(); col++) {
                        int index = DrawingHelpers.scaleAndOffset(sourceImage, row, col);
                        byte paletteIndex = bytes[Calculations.scaleByT0(stride, row, col)];
                        sourcePixels[index] = (new Color2[0])[paletteIndex & 0xff].toInt();
                     }
                  }
                  sourceImage.addFrame(sourceData);
                  break;
               }
            // Two pixels per byte. An even column takes the high nibble (shift 4) and an odd
            // column the low nibble (shift 0); for example column 3 reads byte 1 with shift 0.
            case 197634:
               {
                  sourcePixels = new int[sourceImage.getHeight() * sourceImage.getWidth()];
                  BitmapInfo sourceData = sourceImage.getPixels(new IntRectangle(0, 0, sourceImage.getWidth(), sourceImage.getHeight()), 1, sourceImage.getPixelFormat());
                  int stride = sourceData.colorCount;
                  Guid sourceBuffer = sourceData.data;
                  int rowBytes = ValueConverter.absInt(stride);
                  int byteCount = sourceImage.getHeight() * rowBytes;
                  byte[] bytes = new byte[byteCount];
                  ArrayUtil.copyGuidToBytes(sourceBuffer, bytes, 0, byteCount);
                  for (int row = 0; row < sourceImage.getHeight(); row++) {
                     for (int col = 0; col < sourceImage.getWidth(); col++) {
                        int index = DrawingHelpers.scaleAndOffset(sourceImage, row, col);
                        int byteColumn = col / 2;
                        int nibble = col % 2;
                        byte packed = bytes[Calculations.scaleByT0(stride, row, byteColumn)];
                        sourcePixels[index] = (new Color2[0])[(packed & 0xff) >> (1 - nibble) * 4 & 0xf].toInt();
                     }
                  }
                  sourceImage.addFrame(sourceData);
                  break;
               }
            // Eight pixels per byte with the leftmost pixel in the most significant bit. For
            // example column 10 reads byte 1 at bit 2, shifts by 5 and gets an index of 0 or 1.
            case 196865:
               {
                  sourcePixels = new int[sourceImage.getHeight() * sourceImage.getWidth()];
                  BitmapInfo sourceData = sourceImage.getPixels(new IntRectangle(0, 0, sourceImage.getWidth(), sourceImage.getHeight()), 1, sourceImage.getPixelFormat());
                  int stride = sourceData.colorCount;
                  Guid sourceBuffer = sourceData.data;
                  int rowBytes = ValueConverter.absInt(stride);
                  int byteCount = sourceImage.getHeight() * rowBytes;
                  byte[] bytes = new byte[byteCount];
                  ArrayUtil.copyGuidToBytes(sourceBuffer, bytes, 0, byteCount);
                  for (int row = 0; row < sourceImage.getHeight(); row++) {
                     for (int col = 0; col < sourceImage.getWidth(); col++) {
                        int index = DrawingHelpers.scaleAndOffset(sourceImage, row, col);
                        int byteColumn = col / 8;
                        int bit = col % 8;
                        int packed = bytes[Calculations.scaleByT0(stride, row, byteColumn)] & 0xff;
                        int shift = 7 - bit;
                        sourcePixels[index] = (new Color2[0])[(packed & 1 << shift) >> shift].toInt();
                     }
                  }
                  sourceImage.addFrame(sourceData);
                  break;
               }
            // Any other pixel format is read like the four-byte blue, green, red, alpha case.
            default:
               {
                  sourcePixels = new int[sourceImage.getHeight() * sourceImage.getWidth()];
                  BitmapInfo sourceData = sourceImage.getPixels(new IntRectangle(0, 0, sourceImage.getWidth(), sourceImage.getHeight()), 1, sourceImage.getPixelFormat());
                  int stride = sourceData.colorCount;
                  Guid sourceBuffer = sourceData.data;
                  int rowBytes = ValueConverter.absInt(stride);
                  int byteCount = sourceImage.getHeight() * rowBytes;
                  byte[] bytes = new byte[byteCount];
                  ArrayUtil.copyGuidToBytes(sourceBuffer, bytes, 0, byteCount);
                  for (int row = 0; row < sourceImage.getHeight(); row++) {
                     for (int col = 0; col < sourceImage.getWidth(); col++) {
                        int index = DrawingHelpers.scaleAndOffset(sourceImage, row, col);
                        int offset = Calculations.scaleByT0(stride, row, col * 4);
                        byte blue = bytes[offset];
                        byte green = bytes[offset + 1];
                        sourcePixels[index] = (bytes[offset + 2] & 0xff) << 16 | (bytes[offset + 3] & 0xff) << 24 | (green & 0xff) << 8
                                | blue & 0xff;
                     }
                  }
                  sourceImage.addFrame(sourceData);
                  break;
               }
        }
        // The target buffer is read as height times width ints, one per pixel. A target pixel at
        // x, y is therefore found at y * targetWidth + x.
        int targetLength = targetPixels.height * targetPixels.width;
        int[] targetArgb = new int[targetLength];
        ArrayUtil.copyGuidToInts(targetData, targetArgb, 0, targetLength);
        // Maps source pixel space to target space: x is scaled by destination width over source
        // width, y by destination height over source height, and the result is moved to the
        // destination location. A 50x50 source drawn at (10,20) with size 100x200 gives scales 2
        // and 4, so source (5,5) lands on (20,40).
        AffineMatrix toTarget = new AffineMatrix(destBounds.width / sourceRect.width, 0.0F, 0.0F, destBounds.height / sourceRect.height, destBounds.getLocation().getX(), destBounds.getLocation().getY());
        AffineMatrix toSource = toTarget.copy();
        // The inverse maps target pixels back to source pixels, which is how a target-driven walk
        // picks its sample.
        toSource.invert();
        float[] toTargetElements = toTarget.getElements();
        float[] toSourceElements = toSource.getElements();
        // The visible target area mapped back through the inverse gives sourceBounds, the span of
        // source pixels that can reach the visible part of the raster.
        Brush sourceRegion = new Brush(visibleBounds.copy());
        sourceRegion.applyMatrix(toSource);
        RectangleF sourceBounds = sourceRegion.getBounds(graphics).copy();
        float visibleTop = visibleBounds.y;
        float visibleLeft = visibleBounds.x;
        float sourceHeight = sourceBounds.height;
        float sourceWidth = sourceBounds.width;
        float sourceTop = sourceBounds.y;
        float sourceBottom = sourceBounds.getBottom();
        float sourceLeft = sourceBounds.x;
        float sourceRight = sourceBounds.getRight();
        float visibleHeight = visibleBounds.height;
        float visibleWidth = visibleBounds.width;
        float visibleRight = visibleBounds.getRight();
        float visibleBottom = visibleBounds.getBottom();
        int targetHeight = context.currentStretch.getHeight();
        int targetWidth = context.currentStretch.getWidth();
        int sourceImageWidth = sourceImage.getWidth();
        // Walk the larger of the two areas and blend each visible pixel into the target
        int row = 0;
        while (true) {
            float rowValue = row;
            if (!(rowValue < ValueConverter.maxFloat(visibleHeight, sourceHeight))) {
                break;
            }
            rowStep: {
                int targetY;
                int sourceY;
                // Target-driven rows: a row past the raster height only leaves rowStep, so row
                // still advances until the outer bound ends the loop.
                if (visibleHeight > sourceHeight) {
                    if (row >= targetHeight) {
                        break rowStep;
                    }
                    // The target row is the visible top plus the counter. The source row is the y
                    // part of its inverse mapping, and x is passed as 0 because the matrix has no
                    // shear, so y does not depend on x.
                    targetY = Calculations.roundToInt(rowValue + visibleTop, 14);
                    sourceY = Calculations.roundToInt(BlendDrawStep.transformCoords(0.0F, targetY, toSourceElements)[1], 14);
                } else {
                    if (rowValue >= sourceHeight) {
                        break rowStep;
                    }
                    // Source-driven rows start at sourceTop, rounded half to even, and the target
                    // row comes from the forward matrix.
                    sourceY = ObjectConverter.toInt32(ValueConverter.roundHalfToEven(sourceTop), 14) + row;
                    targetY = Calculations.roundToInt(BlendDrawStep.transformCoords(0.0F, sourceY, toTargetElements)[1], 14);
                }
                int col = 0;
                while (true) {
                    float colValue = col;
                    if (!(colValue < ValueConverter.maxFloat(visibleWidth, sourceWidth))) {
                        break;
                    }
                    columnStep: {
                        int sourceX;
                        int targetX;
                        // Columns use the same choice as rows, so enlarging on one axis and
                        // shrinking on the other is handled per axis.
                        if (visibleWidth > sourceWidth) {
                            if (col >= targetWidth) {
                                break columnStep;
                            }
                            targetX = Calculations.roundToInt(colValue + visibleLeft, 14);
                            sourceX = Calculations.roundToInt(BlendDrawStep.transformCoords(targetX, 0.0F, toSourceElements)[0], 14);
                        } else {
                            if (colValue >= sourceWidth) {
                                break columnStep;
                            }
                            sourceX = ObjectConverter.toInt32(ValueConverter.roundHalfToEven(sourceLeft), 14) + col;
                            targetX = Calculations.roundToInt(BlendDrawStep.transformCoords(sourceX, 0.0F, toTargetElements)[0], 14);
                        }
                        float targetXValue = targetX;
                        float targetYValue = targetY;
                        // The clip is tested with the target coordinates before any clamping, so
                        // pixels outside the clip are skipped entirely.
                        if (clip.isVisible(targetXValue, targetYValue)) {
                            // Source and target coordinates are passed through clampToEdge against
                            // the right and bottom edges of their areas before they are turned
                            // into indices.
                            int sourceColumn = Calculations.clampToEdge(sourceRight, 1.0F, sourceX, 13);
                            sourceY = Calculations.clampToEdge(sourceBottom, 1.0F, sourceY, 13);
                            int targetColumn = Calculations.clampToEdge(visibleRight, 1.0F, targetXValue, 13);
                            targetY = Calculations.clampToEdge(visibleBottom, 1.0F, targetYValue, 13);
                            int targetIndex = targetY * targetWidth + targetColumn;
                            int sourceIndex = sourceY * sourceImageWidth + sourceColumn;
                            // Any pixel whose index falls outside either buffer is dropped, so
                            // rounding at the edges cannot index past the arrays.
                            if (targetIndex < targetLength && targetIndex >= 0 && sourceIndex >= 0 && sourceIndex < sourcePixels.length) {
                                // The colors are widened to long with a 32-bit mask so the shifts
                                // below read the alpha byte without sign extension; each channel
                                // is then taken as a byte and treated as unsigned.
                                long sourceColor = sourcePixels[sourceIndex] & 0xffffffffL;
                                long targetColor = targetArgb[targetIndex] & 0xffffffffL & 0xffffffffL & 0xffffffffL;
                                long source = sourceColor & 0xffffffffL;
                                byte sourceAlpha = (byte) (int) (source >> 24 & 0xffffffffL);
                                long target = targetColor & 0xffffffffL;
                                byte targetAlpha = (byte) (int) (target >> 24 & 0xffffffffL);
                                byte sourceRed = (byte) (int) (source >> 16 & 0xffffffffL);
                                byte targetRed = (byte) (int) (target >> 16 & 0xffffffffL);
                                byte sourceGreen = (byte) (int) (source >> 8 & 0xffffffffL);
                                byte targetGreen = (byte) (int) (target >> 8 & 0xffffffffL);
                                byte sourceBlue = (byte) (int) (source >> 0 & 0xffffffffL);
                                byte targetBlue = (byte) (int) (target >> 0 & 0xffffffffL);
                                // The record's constant alpha, 0 to 255, becomes a weight from 0
                                // to 1; for example 128 gives about 0.502.
                                float constantAlpha = (blend.srcConstantAlpha & 0xff) / 255.0F;
                                int red;
                                int green;
                                int blue;
                                byte alpha;
                                // With alphaFormat 0 the source pixel's own alpha is not used as a
                                // weight. Every channel, alpha included, passes the target value
                                // with weight 1 − constantAlpha and the source value already
                                // multiplied by constantAlpha; at 0.5 a source red of 100 is
                                // passed as 50.
                                if (blend.alphaFormat == 0) {
                                    float remaining = 1.0F - constantAlpha;
                                    red = Calculations.packScaledByte(targetRed & 0xff, remaining, (sourceRed & 0xff) * constantAlpha, 13);
                                    green = Calculations.packScaledByte(targetGreen & 0xff, remaining, (sourceGreen & 0xff) * constantAlpha, 13);
                                    blue = Calculations.packScaledByte(targetBlue & 0xff, remaining, (sourceBlue & 0xff) * constantAlpha, 13);
                                    alpha = Calculations.packScaledByte(targetAlpha & 0xff, remaining, (sourceAlpha & 0xff) * constantAlpha, 13);
                                } else {
                                    float pixelAlpha = sourceAlpha & 0xff;
                                    float remaining = 1.0F - pixelAlpha / 255.0F;
                                    red = Calculations.packScaledByte(targetRed & 0xff, remaining, (sourceRed & 0xff) * constantAlpha, 13);
                                    green = Calculations.packScaledByte(targetGreen & 0xff, remaining, (sourceGreen & 0xff) * constantAlpha, 13);
                                    blue = Calculations.packScaledByte(remaining, targetBlue & 0xff, (sourceBlue & 0xff) * constantAlpha, 13);
                                    // The resulting alpha uses the source alpha scaled by constant
                                    // alpha; for example 255 at 0.5 gives 127.5, and the target
                                    // alpha is weighted by 1 − 127.5/255.
                                    float scaledAlpha = Calculations.multiply(pixelAlpha, constantAlpha, 13);
                                    alpha = Calculations.packScaledByte(1.0F - scaledAlpha / 255.0F, targetAlpha & 0xff, scaledAlpha, 13);
                                }
                                // Repacks the pixel as alpha, red, green, blue from high byte to
                                // low; only alpha is masked to a byte here.
                                targetArgb[targetIndex] = (int) ((blue | ((alpha & 0xff) << 24 | red << 16 | green << 8)) & 0xffffffffL);
                            }
                        }
                    }
                    col++;
                }
            }
            row++;
        }
        // Copies the blended pixels back into the locked target buffer. Without this step the
        // blending never reaches the raster, because the unlock below only returns the buffer.
        ArrayUtil.copyIntsToGuid(targetArgb, 0, targetData, targetLength);
        } finally {
        // Runs even when decoding or blending throws, so the target raster is never left locked.
        context.currentStretch.addFrame(targetPixels);
        }
    }

    /**
     * Returns the same transformer instance that drawSubtree uses for the destination rectangle.
     */
    @Override
    public EmfRecordPlayer getSurface() {
        return this.transformer;
    }
}
