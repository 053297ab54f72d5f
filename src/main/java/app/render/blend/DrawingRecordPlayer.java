/*
 * Wraps each drawing record so it can be combined with the target under the ROP2 code held in
 * polyFillMode. beforeExecute stores the surface font in the StateHolder that getPlayerKeys
 * returns and, while recording, fills in default surface settings; afterExecute puts that font
 * back. execute sets the clip and transform, then skips drawing for mode 11, draws straight
 * through drawRecord, or draws into a scratch RasterImage and merges it pixel by pixel into
 * currentStretch. Subclasses supply drawRecord and shouldApplyRop2, and getPlayerKeys must return
 * a StateHolder because every override casts it.
 */
package app.render.blend;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.image.model.BitmapInfo;
import app.draw.ops3.StateHolder;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.BaseHandler;
import emf.render.EmfRenderContext;
import app.util.refs.ArrayUtil;
import app.text.Guid;
import com.aspose.slides.exceptions.NotSupportedException;

/**
 * Base player for drawing records; applies the context's ROP2 mode when drawing.
 */
public abstract class DrawingRecordPlayer extends BaseHandler {

    @Override
    public void afterExecute(RecordHeader record, EmfRenderContext renderContext) {
        // Restores the font captured in beforeExecute; if beforeExecute did not run first,
        // whatever the cache last held is applied.
        final StateHolder stateHolder = (StateHolder) getPlayerKeys();

        ((Graphics) renderContext.getSurface()).setFont(stateHolder.cache);
    }

    @Override
    public void beforeExecute(RecordHeader record, EmfRenderContext renderContext) {
        final StateHolder stateHolder = (StateHolder) getPlayerKeys();

        Graphics surface = (Graphics) renderContext.getSurface();
        // Kept on the shared StateHolder so afterExecute can put the same font back after the
        // record is played.
        stateHolder.cache = surface.getFont();

        // Only while recording: each setter below runs only when the matching hashContext setting
        // has no value, so the surface keeps its setting otherwise.
        if (renderContext.isRecording) {
            if (!renderContext.host.hashContext.textMode.hasValue) {
                surface.setInterpolationModeValue(3);

            }
            if (!renderContext.host.hashContext.scaleMode.hasValue) {
                surface.setTextRenderingHint(0);
            }
            if (!renderContext.host.hashContext.fillMode.hasValue) {
                surface.setRenderingMode(3);

            }
            if (!renderContext.host.hashContext.strokeMode.hasValue) {
                surface.setTextContrast(0);
            }
        }
    }

    @Override
    public final void execute(RecordHeader record, EmfRenderContext renderContext) {
        // Cast to StateHolder, so getPlayerKeys must return one even though its declared type is
        // PlayerKeys.
        final PlayerKeys playerKeys = (StateHolder) getPlayerKeys();
        Graphics surface = (Graphics) renderContext.getSurface();
        // Read before setColor below overwrites it; this earlier value is what goes to
        // setFillColor.
        AffineMatrix currentColor = surface.getColor();

        surface.save();
        // Drawing is limited to the host's outbound path, and the inbound region is then applied
        // as a further clip through clipToPath.
        surface.setClipPath(renderContext.host.outbound.toPath());
        surface.setFillColor(currentColor);
        surface.setColor(renderContext.buildTransform());
        Brush brush = renderContext.host.inbound.toBrush();
        AffineMatrix currentTransform = renderContext.buildTransform();

        // invert() changes currentTransform in place, and the brush is moved by that inverse
        // before it becomes the clip.
        currentTransform.invert();
        brush.applyTransform(currentTransform);
        surface.clipToPath(brush);

        long argbColor = 0; // using long type to pass intended 32 bit value
        int color;
        // polyFillMode is used here as the ROP2 code that selects the branch below.
        int format = renderContext.polyFillMode;

        switch (format) {

            // With the no-op mode the record is not drawn at all.
            case 11: // Rop2Nop
                break;

            default: // another Rop2 operations

                // Copy-pen (13), records with neither pen nor brush, and records for which
                // shouldApplyRop2 returns false all skip blending and reach the plain draw at the
                // end.
                if (format != 13 && (renderContext.getPen() != null || renderContext.getBrush() != null)) {
                    if (playerKeys.rop2Key.invoke(record, renderContext)) {

                        RenderState font = null;

                        // Blending needs a target image; without currentStretch, execute reaches
                        // the NotSupportedException below.
                        if (renderContext.currentStretch != null) {
                            final int width = renderContext.currentStretch.getWidth();
                            final int height = renderContext.currentStretch.getHeight();
                            RasterImage clone = null;

                            // Saved here and restored in the innermost finally, whether or not
                            // drawing or blending throws.
                            font = surface.getFont();

                            try {
                                // draw the record alone into a scratch image, then combine it with the target
                                clone = new RasterImage(width, height, 2498570);

                                // A separate Graphics on the scratch image, disposed in the
                                // finally right after the record is drawn.
                                Graphics surfaceHdc = Graphics.create(clone);

                                try {
                                    // Gives the scratch surface the same clip and the same value
                                    // the main surface received from setColor above.
                                    surfaceHdc.setClipPath(renderContext.host.outbound.toPath());
                                    surfaceHdc.setFillColor(surface.getColor());
                                    final Graphics context = (Graphics) renderContext.getSurface();

                                    // drawRecord draws to whatever surface the context holds, so
                                    // the context points at the scratch surface for this one call
                                    // and then back at the original.
                                    renderContext.setSurface(surfaceHdc);
                                    playerKeys.drawKey.invoke(record, renderContext);
                                    renderContext.setSurface(context);

                                } finally {
                                    surfaceHdc.dispose();
                                }

                                BitmapInfo src = clone.getPixels(new IntRectangle(0, 0, width, height), 1, 2498570);
                                BitmapInfo dst = renderContext.currentStretch.getPixels(
                                        new IntRectangle(0, 0, width, height), 3, 2498570);
                                Guid ptr1 = src.data;
                                Guid ptr2 = dst.data;
                                // One int per pixel, so a 100 by 50 stretch gives 5000 entries in
                                // each buffer.
                                final int length = width * height;
                                int[] col1 = new int[length];
                                int[] col2 = new int[length];

                                ArrayUtil.copyToInts(ptr1, col1, 0, length);
                                ArrayUtil.copyToInts(ptr2, col2, 0, length);

                                int argbBackColor = renderContext.host.hashContext.defaults.toArgb();

                                for (int y = 0; y < height; ++y) {
                                    for (int x = 0; x < width; ++x) {
                                        // Row-major index: with width 100, pixel x=3, y=2 is entry
                                        // 203.
                                        int index = y * width + x;
                                        int srcColor = col1[index];
                                        int dstColor = col2[index];

                                        // target pixels not covered by the record stay unchanged
                                        if ((srcColor != 0) && (renderContext.polyFillMode != 11)) {
                                            if (dstColor == 0) {
                                                // empty target pixel: use the background, or a fixed fallback colour
                                                dstColor = argbBackColor != 0 ? argbBackColor : 854796;
                                            }

                                            // Starting value; when polyFillMode matches no case
                                            // (13, or any value outside 1 to 16), the source pixel
                                            // is copied as is.
                                            argbColor = srcColor & 0xFFFFFFFFL;

                                            switch (renderContext.polyFillMode) {
                                                case 1: // Rop2Black
                                                    argbColor = 0xFF000000L;
                                                    break;
                                                case 2: // Rop2NotMergePen
                                                    color = srcColor | dstColor;

                                                    // Example: src 0xFF0000FF merged with dst 0xFF00FF00
                                                    // gives 0xFF00FFFF; inverting gives 0x00FF0000, and
                                                    // forcing alpha gives 0xFFFF0000.
                                                    argbColor = ((~color) | 0xFF000000L) & 0xFFFFFFFFL;
                                                    break;
                                                case 3:// Rop2MaskNotPen
                                                    color = (~srcColor) & dstColor;

                                                    argbColor = (color | 0xFF000000L) & 0xFFFFFFFFL;
                                                    break;
                                                case 4: // Rop2NotCopyPen
                                                    color = srcColor;

                                                    argbColor = ((~color) | 0xFF000000L) & 0xFFFFFFFFL;
                                                    break;
                                                case 5: // Rop2MaskPenNot
                                                    color = srcColor & (~dstColor);

                                                    argbColor = (color | 0xFF000000L) & 0xFFFFFFFFL;
                                                    break;
                                                case 6: // Rop2Not
                                                    argbColor = ((~dstColor) | 0xFF000000L) & 0xFFFFFFFFL;
                                                    break;
                                                case 7: // Rop2XorPen
                                                    // Example: src 0xFFFF0000 xor dst 0xFFFFFFFF is
                                                    // 0x0000FFFF, which becomes 0xFF00FFFF once alpha is
                                                    // forced.
                                                    color = srcColor ^ dstColor;

                                                    argbColor = (color | 0xFF000000L) & 0xFFFFFFFFL;
                                                    break;
                                                case 8: // Rop2NotMaskPen
                                                    color = srcColor & dstColor;

                                                    argbColor = ((~color) | 0xFF000000L) & 0xFFFFFFFFL;
                                                    break;
                                                case 9: // Rop2MaskPen
                                                    // srcColor & dstColor is an int, so a negative
                                                    // result is sign-extended in the long; only its low
                                                    // 32 bits survive the cast below.
                                                    argbColor = (srcColor & dstColor) | 0xFF000000L;
                                                    break;
                                                case 10: // Rop2NotXorPen
                                                    color = srcColor ^ dstColor;

                                                    argbColor = ((~color) | 0xFF000000L) & 0xFFFFFFFFL;
                                                    break;
                                                case 11: // Rop2Nop
                                                    argbColor = dstColor & 0xFFFFFFFFL;
                                                    break;
                                                case 12: // Rop2MergeNotPen
                                                    color = (~srcColor) | dstColor;
                                                    argbColor = color | 0xFF000000L;
                                                    break;
                                                case 13: // Rop2CopyPen
                                                    break;
                                                case 14: // Rop2MergePenNot
                                                    color = srcColor | (~dstColor);
                                                    argbColor = color | 0xFF000000L;
                                                    break;
                                                case 15: // Rop2MergePen
                                                    color = srcColor | dstColor;

                                                    argbColor = (color | 0xFF000000L) & 0xFFFFFFFF;
                                                    break;
                                                case 16: // Rop2White
                                                    argbColor = 0xFFFFFFFFL;
                                                    break;
                                            }

                                            // The cast keeps only the low 32 bits, so cases with
                                            // or without the 0xFFFFFFFFL mask give the same pixel.
                                            dstColor = (int) argbColor;
                                        }

                                        col2[index] = dstColor;
                                    }
                                }

                                // Writes the blended buffer back into the target's pixel data; the
                                // scratch pixels in src are not changed.
                                ArrayUtil.copyFromInts(col2, 0, ptr2, length);
                                clone.addFrame(src);
                                renderContext.currentStretch.addFrame(dst);
                            } finally {
                                // Nested finally: the font is restored even if disposing the
                                // scratch image throws.
                                try {
                                    if (clone != null) {
                                        clone.dispose();
                                    }
                                } finally {
                                    surface.setFont(font);
                                }
                            }

                            // The record was already drawn through the scratch image, so the plain
                            // draw below must not run a second time.
                            return;
                        }

                        // Reached when ROP2 should be applied but the context has no
                        // currentStretch image to blend into.
                        throw new NotSupportedException("Unable to apply ROP2. RasterImage is null");
                    }
                }

                // Plain draw straight onto the clipped, transformed surface.
                playerKeys.drawKey.invoke(record, renderContext);

                break;
        }
    }

    /**
     * Must return a StateHolder; its cache field carries the font from beforeExecute to
     * afterExecute.
     */
    public abstract PlayerKeys getPlayerKeys();

    /**
     * Called through PlayerKeys.drawKey, either on the real surface or on the scratch surface
     * during blending.
     */
    public abstract void drawRecord(RecordHeader record, EmfRenderContext renderContext);

    /**
     * Called through PlayerKeys.rop2Key; returning false makes execute draw without blending.
     */
    public abstract boolean shouldApplyRop2(RecordHeader record, EmfRenderContext renderContext);
}
