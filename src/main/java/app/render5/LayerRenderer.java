/*
 * Plays one bitmap alpha-blend record onto the 32-bit frame held by the render context's current
 * path. The source bitmap is first decoded, pixel by pixel, into one packed int per pixel, using a
 * decoder chosen by its pixel format. A scale-and-translate matrix then relates the source
 * rectangle to the destination rectangle. Each target pixel inside the clip brush is blended from
 * the destination value, the record's constant alpha and, when the alpha format is non-zero, the
 * source alpha. Frames are taken with getFrame before their bytes are read and passed back with
 * addFrame afterwards. The target frame is written back only after the whole blend loop finishes.
 */
package app.render5;

import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.geometry.model.BitmapBlendObject;
import app.geometry.model.BlendFunction;
import app.graphics.brush.AffineMatrix;
import app.helpers.Calculations;
import app.image.model.BitmapInfo;
import app.registry.ObjectConverter;
import app.text.Guid;
import app.transform.MatrixMath;
import app.util.refs.ArrayUtil;
import base.util.PixelOps;
import emf.render.state.EmfRenderContext;
import render.emf.players.BaseRecordPlayer;
import render.emf.players.TextRecordPlayer;

/**
 * Record player that overrides playText for BitmapBlendObject records; its blender field does the
 * destination-rectangle mapping and is also the drawer that getDrawer hands out.
 */
public class LayerRenderer extends TextRecordPlayer {
    /**
     * Built with this player as its argument. It is used in playText to convert the destination
     * rectangle, and getDrawer returns this same instance rather than a new one.
     */
    public final CopyHelper blender = new CopyHelper(this);

    /**
     * Reads the record's rectangles, blend function and world transform, decodes the source, then
     * blends into ctx.currentPath. The cast on the next line throws ClassCastException if the
     * context surface is not a Graphics.
     */
    @Override
    public void playText(BitmapBlendObject record, EmfRenderContext ctx) {
        Graphics tx = (Graphics) ctx.getSurface();

        record.bounds.getTarget().duplicate();
        // Source and destination rectangles built from the record's origin and extent fields;
        // srcRc is replaced a few lines later by the transformed bounds.
        IntRectangle srcRc = new IntRectangle(record.xSrc, record.ySrc, record.cxSrc, record.cySrc);
        IntRectangle destRc = new IntRectangle(record.xDest, record.yDest, record.cxDest, record.cyDest);

        // Read once and consulted for every pixel: srcConstantAlpha gives the overall weight, and
        // alphaFormat picks the blend formula.
        BlendFunction blend = record.blendFunction;
        AffineMatrix worldTx;
        RectangleF screenBounds;

        worldTx = record.xform.getMatrix();

        // Wraps a copy of the source rectangle in a brush carrying the record's world transform,
        // so boundsIn can report where that rectangle lands on the Graphics surface.
        Brush _imageBrush = new Brush(srcRc.duplicate());
        _imageBrush.setTransform(worldTx);
        screenBounds = _imageBrush.boundsIn(tx).copy();

        // Rounds the transformed bounds and copies them into srcRc. From here on, srcRc width and
        // height are the on-surface size, and localTx divides by these values, not by cxSrc and
        // cySrc.
        IntRectangle.ofRounded(screenBounds).copyTo(srcRc);

        RasterImage pixmap = record.sourceBitmap.getImage(ctx.getPalette());
        BitmapInfo bi;
        // One int per source pixel; each case below reallocates an array of the same width times
        // height before filling it.
        int[] datas = new int[pixmap.getWidth() * pixmap.getHeight()];
        // Decode the source bitmap into 32-bit pixels according to its GDI+ pixel format
        switch (pixmap.getPixelFormat()) {
            case 135173: { // Format16bppRgb555
                datas = new int[pixmap.getWidth() * pixmap.getHeight()];

                // Takes the whole bitmap as a frame; colorCount is used as the row stride in
                // bytes, and data holds the raw rows.
                bi = pixmap.getFrame(new IntRectangle(0, 0, pixmap.getWidth(), pixmap.getHeight()), 1, pixmap.getPixelFormat());
                int stride = bi.colorCount;
                Guid data = bi.data;
                // absInt makes a negative stride usable as a length: a stride of -64 on 10 rows
                // copies 640 bytes.
                int bytesBufferLength = Calculations.absInt(stride) * pixmap.getHeight();
                byte[] bytes = new byte[bytesBufferLength];
                ArrayUtil.copyBytesFrom(data, bytes, 0, bytesBufferLength);

                for (int i = 0; i < pixmap.getHeight(); i++) {
                    for (int ii = 0; ii < pixmap.getWidth(); ii++) {
                        int localStride = ii * 2;
                        int workingStride = PixelOps.byteOffset(stride, i, localStride);
                        // Red is the low 5 bits of the first byte. Green joins bits 0-1 of the
                        // second byte, moved up 3, with the top 3 bits of the first byte. Blue is
                        // bits 2-6 of the second byte. Channels stay in 0..31; bytes 0x1F,0x00
                        // give colour 0x0000001F.
                        byte r = (byte) (((bytes[workingStride] & 0xff) & 0x1f));
                        byte g = (byte) ((((bytes[workingStride + 1] & 0xff) & 0x03) << 3) | ((bytes[workingStride] & 0xff) >> 5));
                        byte b = (byte) (((bytes[workingStride + 1] & 0xff) >> 2) & 0x1f);
                        int colour = (r & 0xff) | ((g & 0xff) << 8) | ((b & 0xff) << 16);
                        datas[PixelOps.pixelIndex(pixmap, i, ii)] = colour;
                    }
                }
                // Hands the frame taken by getFrame back to the image once its bytes have been
                // copied; every case ends this way.
                pixmap.addFrame(bi);
                break;
            }
            case 135174: { // Format16bppRgb565
                datas = new int[pixmap.getWidth() * pixmap.getHeight()];

                bi = pixmap.getFrame(new IntRectangle(0, 0, pixmap.getWidth(), pixmap.getHeight()), 1, pixmap.getPixelFormat());
                int stride = bi.colorCount;
                Guid data = bi.data;
                int bytesBufferLength = Calculations.absInt(stride) * pixmap.getHeight();
                byte[] bytes = new byte[bytesBufferLength];
                ArrayUtil.copyBytesFrom(data, bytes, 0, bytesBufferLength);

                for (int i = 0; i < pixmap.getHeight(); i++) {
                    for (int ii = 0; ii < pixmap.getWidth(); ii++) {
                        int localStride = ii * 2;
                        int workingStride = PixelOps.byteOffset(stride, i, localStride);
                        // Here red is the top 5 bits of the first byte and blue the low 5 bits of
                        // the second. Green combines the low 3 bits of the first byte with the top
                        // 3 of the second, so it ranges 0..63; bytes 0xF8,0x00 give red 31 and
                        // zero green and blue.
                        byte r = (byte) (((bytes[workingStride] & 0xff) >> 3));
                        byte g = (byte) ((((bytes[workingStride] & 0xff) & 0x07) << 3) | ((bytes[workingStride + 1] & 0xff) >> 5));
                        byte b = (byte) (((bytes[workingStride + 1] & 0xff) & 0x1f));
                        int colour = (r & 0xff) | ((g & 0xff) << 8) | ((b & 0xff) << 16);
                        datas[PixelOps.pixelIndex(pixmap, i, ii)] = colour;
                    }
                }
                pixmap.addFrame(bi);
                break;
            }
            case 137224: { // Format24bppRgb
                datas = new int[pixmap.getWidth() * pixmap.getHeight()];
                bi = pixmap.getFrame(new IntRectangle(0, 0, pixmap.getWidth(), pixmap.getHeight()), 1, pixmap.getPixelFormat());
                int stride = bi.colorCount;
                Guid data = bi.data;
                int bytesBufferLength = Calculations.absInt(stride) * pixmap.getHeight();
                byte[] bytes = new byte[bytesBufferLength];
                ArrayUtil.copyBytesFrom(data, bytes, 0, bytesBufferLength);

                for (int i = 0; i < pixmap.getHeight(); i++) {
                    for (int ii = 0; ii < pixmap.getWidth(); ii++) {
                        // Three bytes per pixel, read in order into the low, middle and third byte
                        // of the int with the top byte left zero: bytes 10,20,30 give 0x001E140A.
                        int workingStride = ii * 3;
                        workingStride = PixelOps.byteOffset(stride, i, workingStride);
                        int red = bytes[workingStride] & 0xff;
                        int green = bytes[workingStride + 1] & 0xff;
                        int blue = bytes[workingStride + 2] & 0xff;
                        int colour = (red & 0xff) | ((green & 0xff) << 8) | ((blue & 0xff) << 16);
                        datas[PixelOps.pixelIndex(pixmap, i, ii)] = colour;
                    }
                }
                pixmap.addFrame(bi);
                break;
            }
            case 139273: { // Format32bppRgb
                datas = new int[pixmap.getWidth() * pixmap.getHeight()];
                bi = pixmap.getFrame(new IntRectangle(0, 0, pixmap.getWidth(), pixmap.getHeight()), 1, pixmap.getPixelFormat());
                int stride = bi.colorCount;
                Guid data = bi.data;
                int bytesBufferLength = Calculations.absInt(stride) * pixmap.getHeight();
                byte[] bytes = new byte[bytesBufferLength];
                ArrayUtil.copyBytesFrom(data, bytes, 0, bytesBufferLength);

                for (int i = 0; i < pixmap.getHeight(); i++) {
                    for (int ii = 0; ii < pixmap.getWidth(); ii++) {
                        // Four bytes per pixel; the fourth byte becomes the top byte, so bytes
                        // 1,2,3,4 give 0x04030201.
                        int workingStride = ii * 4;
                        workingStride = PixelOps.byteOffset(stride, i, workingStride);
                        int red = bytes[workingStride] & 0xff;
                        int green = bytes[workingStride + 1] & 0xff;
                        int blue = bytes[workingStride + 2] & 0xff;
                        int alpha = bytes[workingStride + 3] & 0xff;
                        int colour = (red & 0xff) | ((green & 0xff) << 8) | ((blue & 0xff) << 16) | ((alpha & 0xff) << 24);
                        datas[PixelOps.pixelIndex(pixmap, i, ii)] = colour;
                    }
                }
                pixmap.addFrame(bi);
                break;
            }
            case 196865: { // Format1bppIndexed
                datas = new int[pixmap.getWidth() * pixmap.getHeight()];
                bi = pixmap.getFrame(new IntRectangle(0, 0, pixmap.getWidth(), pixmap.getHeight()), 1, pixmap.getPixelFormat());
                int stride = bi.colorCount;
                Guid data = bi.data;
                int bytesBufferLength = Calculations.absInt(stride) * pixmap.getHeight();
                byte[] bytes = new byte[bytesBufferLength];
                ArrayUtil.copyBytesFrom(data, bytes, 0, bytesBufferLength);

                for (int i = 0; i < pixmap.getHeight(); i++) {
                    for (int x = 0; x < pixmap.getWidth(); x++) {
                        // Eight pixels per byte, most significant bit first: x = 10 reads byte 1
                        // of the row and bit 5 (7 - 2), leaving color as 0 or 1.
                        int xIdx = x / 8;
                        int bit = x % 8;
                        int color = bytes[PixelOps.byteOffset(stride, i, xIdx)] & 0xff;
                        int b = 7 - bit;
                        {
                            color = (color & (1 << b)) >> b;
                            Color2[] z = new Color2[]{};
                            int colour = z[color].toInt();
                            datas[PixelOps.pixelIndex(pixmap, i, x)] = colour;
                        }
                    }
                }
                pixmap.addFrame(bi);
                break;
            }
            case 197634: { // Format4bppIndexed
                datas = new int[pixmap.getWidth() * pixmap.getHeight()];

                bi = pixmap.getFrame(new IntRectangle(0, 0, pixmap.getWidth(), pixmap.getHeight()), 1, pixmap.getPixelFormat());
                int stride = bi.colorCount;
                Guid data = bi.data;
                int bytesBufferLength = Calculations.absInt(stride) * pixmap.getHeight();
                byte[] bytes = new byte[bytesBufferLength];
                ArrayUtil.copyBytesFrom(data, bytes, 0, bytesBufferLength);

                for (int i = 0; i < pixmap.getHeight(); i++) {
                    for (int x = 0; x < pixmap.getWidth(); x++) {
                        // Two pixels per byte: even x takes the high nibble (shift 4), odd x the
                        // low nibble (shift 0); x = 5 reads byte 2 with shift 0.
                        int xPixel = x / 2;
                        int nibble = (1 - (x % 2)) * 4;

                        int color = bytes[PixelOps.byteOffset(stride, i, xPixel)] & 0xff;

                        {
                            color = (color >> nibble) & 0xf;
                            Color2[] z = new Color2[]{};
                            int colour = z[color].toInt();
                            datas[PixelOps.pixelIndex(pixmap, i, x)] = colour;
                        }
                    }
                }
                pixmap.addFrame(bi);
                break;
            }
            case 198659: { // Format8bppIndexed
                datas = new int[pixmap.getWidth() * pixmap.getHeight()];
                bi = pixmap.getFrame(new IntRectangle(0, 0, pixmap.getWidth(), pixmap.getHeight()), 1, pixmap.getPixelFormat());
                int stride = bi.colorCount;
                Guid data = bi.data;
                int bytesBufferLength = Calculations.absInt(stride) * pixmap.getHeight();
                byte[] bytes = new byte[bytesBufferLength];
                ArrayUtil.copyBytesFrom(data, bytes, 0, bytesBufferLength);

                for (int i = 0; i < pixmap.getHeight(); i++) {
                    for (int x = 0; x < pixmap.getWidth(); x++) {
                        // One byte per pixel, used directly as the colour index 0..255.
                        int pixel8 = bytes[PixelOps.byteOffset(stride, i, x)] & 0xff;
                        Color2[] z = new Color2[]{};
                        int colour = z[pixel8].toInt();
                        datas[PixelOps.pixelIndex(pixmap, i, x)] = colour;
                    }
                }
                pixmap.addFrame(bi);
                break;
            }
            case 397319: { // Format16bppArgb1555
                datas = new int[pixmap.getWidth() * pixmap.getHeight()];

                bi = pixmap.getFrame(new IntRectangle(0, 0, pixmap.getWidth(), pixmap.getHeight()), 1, pixmap.getPixelFormat());
                int stride = bi.colorCount;
                Guid data = bi.data;
                int bytesBufferLength = Calculations.absInt(stride) * pixmap.getHeight();
                byte[] bytes = new byte[bytesBufferLength];
                ArrayUtil.copyBytesFrom(data, bytes, 0, bytesBufferLength);

                for (int i = 0; i < pixmap.getHeight(); i++) {
                    for (int ii = 0; ii < pixmap.getWidth(); ii++) {
                        int localStride = ii * 2;
                        int workingStride = PixelOps.byteOffset(stride, i, localStride);
                        byte r = (byte) (((bytes[workingStride] & 0xff) & 0x1f));
                        byte g = (byte) ((((bytes[workingStride + 1] & 0xff) & 0x03) << 3) | ((bytes[workingStride] & 0xff) >> 5));
                        byte b = (byte) (((bytes[workingStride + 1] & 0xff) >> 2) & 0x1f);
                        // The top bit of the second byte is the one-bit alpha; when set, the alpha
                        // byte of the colour is forced to 0xff, otherwise it stays zero.
                        byte a = (byte) (((bytes[workingStride + 1] & 0xff) >> 7) & 0x01);
                        int colour = (r & 0xff) | ((g & 0xff) << 8) | ((b & 0xff) << 16);
                        colour = (a & 0xff) == 0 ? colour : colour | 0xff000000;
                        datas[PixelOps.pixelIndex(pixmap, i, ii)] = colour;
                    }
                }
                pixmap.addFrame(bi);
                break;
            }
            case 1052676: { // Format16bppGrayScale
                datas = new int[pixmap.getWidth() * pixmap.getHeight()];
                bi = pixmap.getFrame(new IntRectangle(0, 0, pixmap.getWidth(), pixmap.getHeight()), 1, pixmap.getPixelFormat());
                int stride = bi.colorCount;
                Guid data = bi.data;
                int bytesBufferLength = Calculations.absInt(stride) * pixmap.getHeight();
                byte[] bytes = new byte[bytesBufferLength];
                ArrayUtil.copyBytesFrom(data, bytes, 0, bytesBufferLength);

                for (int i = 0; i < pixmap.getHeight(); i++) {
                    for (int ii = 0; ii < pixmap.getWidth(); ii++) {
                        // The offset is computed here from the absolute stride instead of
                        // byteOffset. Only the high 8 bits of each 16-bit sample are kept and
                        // copied into all three low bytes; a sample read as 0xABCD gives
                        // 0x00ABABAB.
                        int gray = (Calculations.readInt16(bytes, Calculations.absInt(stride) * i + ii * 2) & 0xffff) >> 8;
                        int colour = gray | ((gray << 16) | (gray << 8));
                        datas[PixelOps.pixelIndex(pixmap, i, ii)] = colour;
                    }
                }
                pixmap.addFrame(bi);
                break;
            }
            case 1060876: { // Format48bppRgb
                datas = new int[pixmap.getWidth() * pixmap.getHeight()];
                bi = pixmap.getFrame(new IntRectangle(0, 0, pixmap.getWidth(), pixmap.getHeight()), 1, pixmap.getPixelFormat());
                int stride = bi.colorCount;
                Guid data = bi.data;
                int bytesBufferLength = Calculations.absInt(stride) * pixmap.getHeight();
                byte[] bytes = new byte[bytesBufferLength];
                ArrayUtil.copyBytesFrom(data, bytes, 0, bytesBufferLength);

                for (int i = 0; i < pixmap.getHeight(); i++) {
                    for (int ii = 0; ii < pixmap.getWidth(); ii++) {
                        int workingStride = ii * 6;
                        workingStride = PixelOps.byteOffset(stride, i, workingStride);
                        // Six bytes per pixel hold three 16-bit samples; each is shifted right by
                        // 5 and masked to 8 bits, so 0x1FE0 becomes 0xFF. The first sample goes
                        // into the low byte.
                        int blue = ((Calculations.readInt16(bytes, workingStride) & 0xffff) >> 5) & 0xff;
                        int green = ((Calculations.readInt16(bytes, workingStride + 2) & 0xffff) >> 5) & 0xff;
                        int red = ((Calculations.readInt16(bytes, workingStride + 4) & 0xffff) >> 5) & 0xff;

                        int colour = (blue & 0xff) | ((green & 0xff) << 8) | ((red & 0xff) << 16);
                        datas[PixelOps.pixelIndex(pixmap, i, ii)] = colour;
                    }
                }
                pixmap.addFrame(bi);
                break;
            }
            // Both 64-bit formats share one decoder; the stored values are not divided by alpha.
            case 1851406: // Format64bppPArgb
            case 3424269: { // Format64bppArgb
                datas = new int[pixmap.getWidth() * pixmap.getHeight()];
                bi = pixmap.getFrame(new IntRectangle(0, 0, pixmap.getWidth(), pixmap.getHeight()), 1, pixmap.getPixelFormat());
                int stride = bi.colorCount;
                Guid data = bi.data;
                int bytesBufferLength = Calculations.absInt(stride) * pixmap.getHeight();
                byte[] bytes = new byte[bytesBufferLength];
                ArrayUtil.copyBytesFrom(data, bytes, 0, bytesBufferLength);

                for (int i = 0; i < pixmap.getHeight(); i++) {
                    for (int ii = 0; ii < pixmap.getWidth(); ii++) {
                        // Eight bytes per pixel hold four 16-bit samples reduced like the 48-bit
                        // case; the fourth becomes the top byte.
                        int localStride = ii * 8;
                        int workingStride = PixelOps.byteOffset(stride, i, localStride);
                        int blue = ((Calculations.readInt16(bytes, workingStride) & 0xffff) >> 5) & 0xff;
                        int green = ((Calculations.readInt16(bytes, workingStride + 2) & 0xffff) >> 5) & 0xff;
                        int red = ((Calculations.readInt16(bytes, workingStride + 4) & 0xffff) >> 5) & 0xff;
                        int alpha = ((Calculations.readInt16(bytes, workingStride + 6) & 0xffff) >> 5) & 0xff;
                        int colour = (blue & 0xff) | ((green & 0xff) << 8) | ((red & 0xff) << 16) | ((alpha & 0xff) << 24);
                        datas[PixelOps.pixelIndex(pixmap, i, ii)] = colour;
                    }
                }
                pixmap.addFrame(bi);
                break;
            }
            // Any other format is read as four bytes per pixel, exactly like the 32-bit case.
            default: {
                datas = new int[pixmap.getWidth() * pixmap.getHeight()];
                bi = pixmap.getFrame(new IntRectangle(0, 0, pixmap.getWidth(), pixmap.getHeight()), 1, pixmap.getPixelFormat());
                int stride = bi.colorCount;
                Guid data = bi.data;
                int bytesBufferLength = Calculations.absInt(stride) * pixmap.getHeight();
                byte[] bytes = new byte[bytesBufferLength];
                ArrayUtil.copyBytesFrom(data, bytes, 0, bytesBufferLength);

                for (int i = 0; i < pixmap.getHeight(); i++) {
                    for (int ii = 0; ii < pixmap.getWidth(); ii++) {
                        int workingStride = ii * 4;
                        workingStride = PixelOps.byteOffset(stride, i, workingStride);
                        int red = bytes[workingStride] & 0xff;
                        int green = bytes[workingStride + 1] & 0xff;
                        int blue = bytes[workingStride + 2] & 0xff;
                        int alpha = bytes[workingStride + 3] & 0xff;
                        int colour = (red & 0xff) | ((green & 0xff) << 8) | ((blue & 0xff) << 16) | ((alpha & 0xff) << 24);
                        datas[PixelOps.pixelIndex(pixmap, i, ii)] = colour;
                    }
                }
                pixmap.addFrame(bi);
                break;
            }
        }

        // The surface clip, transformed by the matrix from getColor, decides per pixel whether a
        // target point may be written.
        Brush brush = tx.getClip();
        AffineMatrix brushTx = tx.getColor();
        brush.setTransform(brushTx);

        /*
         * Blend the decoded source pixels into the 32-bit target bitmap, scaling in software
         * between the source and destination rectangles.
         */
        RectangleF destRcF = this.blender.createBrush(destRc.duplicate(), ctx).copy();
        // Limits the converted destination rectangle to the target frame: a destination of
        // (-5,-5,20,20) on a 100 by 100 target leaves (0,0,15,15).
        RectangleF clipBounds = RectangleF.intersect(destRcF.copy(), new RectangleF(0.0F, 0.0F, ctx.currentPath.getWidth(), ctx.currentPath.getHeight())).copy();

        // Takes the whole target frame; pixelCount comes from the frame's own height and width and
        // bounds every destIndex below.
        bi = ctx.currentPath.getFrame(new IntRectangle(0, 0, ctx.currentPath.getWidth(), ctx.currentPath.getHeight()), 3, 2498570);
        Guid bits = bi.data;
        int pixelCount = bi.height * bi.width;
        int[] destPixels = new int[pixelCount];
        ArrayUtil.copyGuidToInts(bits, destPixels, 0, pixelCount);

        // Scales source to destination and moves to the destination origin. A 200 by 100
        // destination at (50,20) over a 100 by 50 srcRc gives scale 2 on both axes, so source
        // point (10,5) maps to (70,30).
        AffineMatrix localTx = new AffineMatrix(destRcF.width / srcRc.width, 0.0F, 0.0F, destRcF.height / srcRc.height, destRcF.getLocation().getX(), destRcF.getLocation().getY());
        // The inverse maps target points back to source points; both element arrays feed
        // MatrixMath.transformPoint in the loops.
        AffineMatrix revLocalTx = localTx.copy();
        revLocalTx.invert();
        float[] affineComponents = localTx.getElements();
        float[] revElements = revLocalTx.getElements();

        // Maps the clipped target area back through the inverse, giving the source region that can
        // reach the visible target.
        Brush clipBrush = new Brush(clipBounds.copy());
        clipBrush.setTransform(revLocalTx);
        RectangleF inv_clipBounds = clipBrush.boundsIn(tx).copy();

        float clipY = clipBounds.y;
        float clipX = clipBounds.x;
        float inv_clipHeight = inv_clipBounds.height;
        float inv_clipWidth = inv_clipBounds.width;
        float inv_clipY = inv_clipBounds.y;
        float inv_clipBottom = inv_clipBounds.getBottom();
        float inv_clipX = inv_clipBounds.x;
        float inv_clipRight = inv_clipBounds.getRight();
        float clipHeight = clipBounds.height;
        float clipWidth = clipBounds.width;
        float clipRight = clipBounds.getRight();
        float clipBottom = clipBounds.getBottom();
        int destH = ctx.currentPath.getHeight();
        int destW = ctx.currentPath.getWidth();
        // Row length used for srcIndex, taken as the source width in pixels.
        int pixelsInStride = pixmap.getWidth();

        // Walk whichever of the target clip or its source-space image is larger
        for (int y = 0; y < Calculations.maxFloat(clipHeight, inv_clipHeight); y++) {
            int srcY;
            int destY;
            if (clipHeight > inv_clipHeight) {
                // Stops target-driven rows from going past the target height.
                if (y >= destH) {
                    continue;
                }
                // Only the y part of the inverse is read; the matrix has no shear, so the x passed
                // in does not change it.
                destY = PixelOps.roundToInt(y + clipY, 14);
                srcY = PixelOps.roundToInt(MatrixMath.transformPoint(0.0F, destY, revElements)[1], 14);
            } else {
                if (y >= inv_clipHeight) {
                    continue;
                }
                // Source rows start at the rounded top of the inverse clip, rounding halves to
                // even, so 2.5 starts at row 2.
                srcY = ObjectConverter.toInt32(Calculations.roundHalfToEven(inv_clipY), 14) + y;
                destY = PixelOps.roundToInt(MatrixMath.transformPoint(0.0F, srcY, affineComponents)[1], 14);
            }
            for (int x = 0; x < Calculations.maxFloat(clipWidth, inv_clipWidth); x++) {
                int srcX;
                int destX;
                // Columns pick their driving side the same way rows do, by comparing the target
                // clip width with its source-space width.
                if (clipWidth > inv_clipWidth) {
                    if (x >= destW) {
                        continue;
                    }
                    // The target column is offset by the clip's left edge, and only the x part of
                    // the inverse transform gives the source column.
                    destX = PixelOps.roundToInt(x + clipX, 14);
                    srcX = PixelOps.roundToInt(MatrixMath.transformPoint(destX, 0.0F, revElements)[0], 14);
                } else {
                    if (x >= inv_clipWidth) {
                        continue;
                    }
                    // Source columns start at the rounded left edge of the inverse clip and are
                    // mapped forward to a target column.
                    srcX = ObjectConverter.toInt32(Calculations.roundHalfToEven(inv_clipX), 14) + x;
                    destX = PixelOps.roundToInt(MatrixMath.transformPoint(srcX, 0.0F, affineComponents)[0], 14);
                }
                float destXf = destX;
                float destYf = destY;
                // Target points outside the transformed clip brush are left untouched.
                if (brush.contains(destXf, destYf)) {
                    // Keeps source and target coordinates against the right and bottom edges of
                    // their clip bounds before they become array indices.
                    int clampedSrcX = PixelOps.clampIndex(inv_clipRight, 1.0F, srcX, 13);
                    srcY = PixelOps.clampIndex(inv_clipBottom, 1.0F, srcY, 13);
                    int clampedDestX = PixelOps.clampCoordinate(clipRight, 1.0F, destXf, 13);
                    destY = PixelOps.clampCoordinate(clipBottom, 1.0F, destYf, 13);
                    // Row-major indices. The check after this skips any pixel whose index falls
                    // outside either array, so no index exception is thrown.
                    int destIndex = destY * destW + clampedDestX;
                    int srcIndex = srcY * pixelsInStride + clampedSrcX;
                    if (destIndex < pixelCount && destIndex >= 0 && srcIndex >= 0 && srcIndex < datas.length) {
                        // The long masks keep the values unsigned. Channels are then read by bit
                        // position: alpha from bits 24-31, red 16-23, green 8-15 and blue 0-7.
                        long srcPixel = datas[srcIndex] & 0xffffffffL;
                        long destPixel = destPixels[destIndex] & 0xffffffffL;
                        byte sA = (byte) (int) (srcPixel >> 24 & 0xffffffffL);
                        byte dA = (byte) (int) (destPixel >> 24 & 0xffffffffL);
                        byte sR = (byte) (int) (srcPixel >> 16 & 0xffffffffL);
                        byte dR = (byte) (int) (destPixel >> 16 & 0xffffffffL);
                        byte sG = (byte) (int) (srcPixel >> 8 & 0xffffffffL);
                        byte dG = (byte) (int) (destPixel >> 8 & 0xffffffffL);
                        byte sB = (byte) (int) (srcPixel >> 0 & 0xffffffffL);
                        byte dB = (byte) (int) (destPixel >> 0 & 0xffffffffL);
                        // Converts the record's 0..255 constant alpha to a weight; 128 gives about
                        // 0.502.
                        float constantAlpha = (blend.srcConstantAlpha & 0xff) / 255.0F;
                        int green;
                        int blue;
                        int alphaAndRed;
                        // alphaFormat 0 blends with the constant alpha only, otherwise the source alpha is used too
                        if (blend.alphaFormat == 0) {
                            // The destination weight is 1 minus the constant alpha. Each call gets
                            // the destination channel, this weight and the source channel already
                            // scaled: with constant alpha 0.25, source red 200 is passed as 50.0
                            // and the destination weight is 0.75.
                            float inverseAlpha = 1.0F - constantAlpha;
                            int red = PixelOps.blendChannel(dR & 0xff, inverseAlpha, (sR & 0xff) * constantAlpha, 13);
                            green = PixelOps.blendChannel(dG & 0xff, inverseAlpha, (sG & 0xff) * constantAlpha, 13);
                            blue = PixelOps.blendChannel(dB & 0xff, inverseAlpha, (sB & 0xff) * constantAlpha, 13);
                            alphaAndRed = (PixelOps.blendAlpha(dA & 0xff, inverseAlpha, (sA & 0xff) * constantAlpha, 13) & 0xff) << 24 | red << 16;
                        } else {
                            // The destination weight comes from the raw source alpha, so an opaque
                            // source (255) gives weight 0. Source channels are still scaled by the
                            // constant alpha.
                            float srcAlpha = sA & 0xff;
                            float inverseAlpha = 1.0F - srcAlpha / 255.0F;
                            int red = PixelOps.blendChannel(dR & 0xff, inverseAlpha, (sR & 0xff) * constantAlpha, 13);
                            green = PixelOps.blendChannel(dG & 0xff, inverseAlpha, (sG & 0xff) * constantAlpha, 13);
                            blue = PixelOps.mixChannel(inverseAlpha, dB & 0xff, (sB & 0xff) * constantAlpha, 13);
                            // The alpha written back comes from the source alpha combined with the
                            // constant alpha; its complement weights the destination alpha.
                            float scaledAlpha = PixelOps.scaleAlpha(srcAlpha, constantAlpha, 13);
                            alphaAndRed = red << 16 | (PixelOps.mixAlpha(1.0F - scaledAlpha / 255.0F, dA & 0xff, scaledAlpha, 13) & 0xff) << 24;
                        }
                        // Repacks by OR-ing alpha and red from alphaAndRed, green at bits 8-15 and
                        // blue at 0-7. Each channel result must stay within 0..255, or it spills
                        // into the neighbouring byte.
                        destPixels[destIndex] = (int) ((blue | (alphaAndRed | green << 8)) & 0xffffffffL);
                    }
                }
            }
        }

        // All blending happens in destPixels; only this copy puts the result into the frame data,
        // so it must come before addFrame.
        ArrayUtil.copyFromInts(destPixels, 0, bits, pixelCount);

        // Returns the updated frame to the target, ending the getFrame taken before the loop.
        ctx.currentPath.addFrame(bi);
    }

    /**
     * Returns the same CopyHelper that playText uses to convert destination rectangles.
     */
    @Override
    public BaseRecordPlayer getDrawer() {
        return blender;
    }
}
