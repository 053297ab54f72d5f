/*
 * Provides binary raster-operation (ROP2) drawing for record handlers. For each record,
 * handleRecord decides whether the subclass's renderRecord draws straight onto the target graphics
 * or into the offscreen raster held in the state's viewportExtent; offscreen drawing sets the
 * dirty flag. drawAndRelease, called by NewRasterHandler, later merges that raster into
 * windowExtent pixel by pixel using the ROP2 code kept in textAlign, then discards it. Both
 * rasters must have windowExtent's width and height.
 */
package wmf.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.graphics.brush.RenderState;
import app.image.model.BitmapInfo;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.text.Guid;
import app.util.refs.ArrayUtil;
import app.wmf.model.BaseRecord;
import com.aspose.slides.exceptions.NotSupportedException;

public abstract class RopRecordBase extends RecordHandler {

    /**
     * Merges the offscreen raster into windowExtent and releases it. The finally block disposes
     * the raster, nulls the field and clears dirty even when the merge throws, so a failed merge
     * is not attempted again.
     */
    public static void drawAndRelease(WmfRenderState state) {
        try {
            applyRop2(state.viewportExtent, state.textAlign, state);
        } finally {
            state.viewportExtent.dispose();
            state.viewportExtent = null;
            state.dirty = false;
        }
    }
    /**
     * Here destination is the offscreen image and acts as the ROP2 source; windowExtent holds the
     * pixels being combined. Each nonzero source pixel is combined with the matching windowExtent
     * pixel using the given code, and the results are written back into windowExtent only.
     */
    public static void applyRop2(RasterImage destination, int rop2, WmfRenderState state) {
        // 1. Prepare source (current drawing) and destination (existing pixels)
        int w = state.windowExtent.getWidth();
        int h = state.windowExtent.getHeight();

        // Both pixel blocks cover the same area, measured from windowExtent.
        BitmapInfo srcInfo = destination.getPixels(new IntRectangle(0, 0, w, h), 1, 2498570);
        BitmapInfo dstInfo = state.windowExtent.getPixels(new IntRectangle(0, 0, w, h), 3, 2498570);

        // 2. Get arrays of pixel data

        Guid srcPixels = srcInfo.data;
        Guid dstPixels = dstInfo.data;

        // Each image gets w * h ints, one packed ARGB value each, in row-major order so that index
        // i = y * w + x.
        int[] src = new int[w * h];
        int[] dst = new int[w * h];

        ArrayUtil.copyToInts(srcPixels, src, 0, src.length);
        ArrayUtil.copyToInts(dstPixels, dst, 0, dst.length);

        // This color fills in empty destination pixels below; a value of 0 turns that substitution
        // off.
        int sourceBackColor = state.fontSpec.textSettings.toArgb();

        // 3. Loop over pixels
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int srcPixel = src[i];
                int dstPixel = dst[i];

                // A zero source pixel leaves the destination pixel, alpha included, exactly as
                // read.
                if ((srcPixel != 0)) {
                    // Use the background color where the destination is empty
                    if (dstPixel == 0 && sourceBackColor != 0) {
                        dstPixel = sourceBackColor;
                    }
                    // Combined results keep the destination's alpha
                    int alpha = dstPixel & ~0xffffff;
                    int color;
                    // Example for code 7: source 0xFF00FF00 over destination 0x80FF0000 gives
                    // alpha 0x80000000 and XOR 0x00FFFF00, so the result is 0x80FFFF00. Codes 1
                    // and 16 drop the alpha; code 13 and any unlisted code take the default and
                    // copy the source.
                    switch (rop2) {
                        case 1: // black
                            color = 0xff000000; break;
                        case 2: // NOT (source OR destination)
                            color = alpha | (~(srcPixel | dstPixel) & 0xffffff); break;
                        case 3: // NOT source AND destination
                            color = alpha | (~srcPixel & dstPixel & 0xffffff); break;
                        case 4: // NOT source
                            color = alpha | (~srcPixel & 0xffffff); break;
                        case 5: // source AND NOT destination
                            color = alpha | (srcPixel & ~dstPixel & 0xffffff); break;
                        case 6: // NOT destination
                            color = alpha | (~dstPixel & 0xffffff); break;
                        case 7: // source XOR destination
                            color = alpha | ((srcPixel ^ dstPixel) & 0xffffff); break;
                        case 8: // NOT (source AND destination)
                            color = alpha | (~(srcPixel & dstPixel) & 0xffffff); break;
                        case 9: // source AND destination
                            color = alpha | (srcPixel & dstPixel & 0xffffff); break;
                        case 10: // NOT (source XOR destination)
                            color = alpha | (~(srcPixel ^ dstPixel) & 0xffffff); break;
                        case 11: // destination unchanged
                            color = dstPixel; break;
                        case 12: // NOT source OR destination
                            color = alpha | ((~srcPixel | dstPixel) & 0xffffff); break;
                        case 14: // source OR NOT destination
                            color = alpha | ((srcPixel | ~dstPixel) & 0xffffff); break;
                        case 15: // source OR destination
                            color = alpha | ((srcPixel | dstPixel) & 0xffffff); break;
                        case 16: // white
                            color = 0xffffffff; break;
                        default:
                            color = srcPixel; break;
                    }
                    dstPixel = color;
                }
                // Pixels that were skipped are written back as read, so dst ends as the full
                // combined image.
                dst[i] = dstPixel;
            }
        }

        // 4. Write the result back and hand the pixel data back to both images
        ArrayUtil.copyFromInts(dst, 0, dstPixels, dst.length);
        // Each image gets its pixel block back: the offscreen image unchanged and windowExtent
        // with the combined pixels.
        destination.addFrame(srcInfo);
        state.windowExtent.addFrame(dstInfo);
    }

    /**
     * Sets g's clip path and combined matrix from the state, then routes by the ROP2 code in
     * textAlign. Codes other than 11 and 13 go offscreen only when a pen or image is set;
     * otherwise the record draws straight onto g. The RenderState read first is put back in
     * finally.
     */
    @Override
    public void handleRecord(BaseRecord rec, Graphics g, WmfRenderState s) {
        RenderState renderState = g.getFont();
        try {
            g.save();
            g.setClipPath(s.clipRegion.toPath());
            g.setColorWithAlpha(s.getCombinedMatrix(), 0);
            // Mode 11 leaves the destination unchanged; mode 13 copies the source and needs no offscreen pass
            if (s.textAlign != 11) {
                if (s.textAlign != 13 && (s.currentPen != null || s.currentImage != null)) {
                    if (s.windowExtent == null) {
                        // Offscreen output is merged into windowExtent later, so that raster must
                        // exist before drawing starts.
                        throw new NotSupportedException("Unable to apply ROP2. RasterImage is null");
                    }
                    renderWithOffscreen(rec, g, s);
                } else {
                    renderRecord(rec, g, s);
                }
            }
        } finally {
            g.setFont(renderState);
        }
    }
    /**
     * Renders the record onto a Graphics that wraps viewportExtent, using the same clip and g's
     * matrix. It then marks the state dirty so that the next NewRasterHandler merges the result;
     * dirty is set only when renderRecord returns normally.
     */
    public final void renderWithOffscreen(BaseRecord rec, Graphics g, WmfRenderState s) {
        RenderState o = g.getFont();
        try{
            Graphics offscreen = Graphics.create(s.viewportExtent);
            try {
                offscreen.setClipPath(s.clipRegion.toPath());
                // g's matrix, read through getColor, is copied onto the offscreen graphics so that
                // both use the same mapping.
                offscreen.setFillColor(g.getColor());
                renderRecord(rec, offscreen, s);
                s.dirty = true;
            } finally {
                offscreen.dispose();
            }
        } finally {
            g.setFont(o);
        }
    }
    /**
     * Subclasses draw onto whichever graphics handleRecord chose, which is not always the caller's
     * g.
     */
    public abstract void renderRecord(BaseRecord rec, Graphics g, WmfRenderState s);
}
