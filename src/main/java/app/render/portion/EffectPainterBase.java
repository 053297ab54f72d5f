/*
 * Base for the text-drawing steps; each step forwards to the render context's Graphics surface.
 * beforeExecute stores the surface's AffineMatrix and afterExecute writes it back, so the two must
 * bracket each record. openGroup returns a RenderState that closeGroup later puts back. drawGlyphs
 * normally draws text in one call, but in pixel offset mode 5 it copies the affected pixels first,
 * draws, writes back the changed pixels, and draws the text again.
 */
package app.render.portion;

import app.drawing3.Brush;

import app.helpers.Calculations;
import app.registry.ObjectConverter;

import dispatch.TextRenderer;

import app.events.dispatch.BaseDrawingRecordPlayer;
import app.image.model.BitmapInfo;
import app.drawing3.FloatSize;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.graphics.brush.RenderState;
import app.drawing3.SolidBrush;

import app.graphics.brush.AffineMatrix;
import emf.render.state.ColorBlender;
import emf.render.state.EmfRenderContext;
import app.drawing3.FloatPoint;
import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.RectangleF;
import app.drawing3.StringFormat;
import app.drawing3.Transformable;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.RenderUtil;
import app.chart2.ArrayUtil;
import app.geometry.model.RecordHeader;

public abstract class EffectPainterBase extends TextRenderer {
    /**
     * Set by beforeExecute and read by afterExecute. It stays null until beforeExecute has run at
     * least once.
     */
    public AffineMatrix savedState;

    /**
     * RasterOpState bound to this painter; getPlayer returns it for every subclass.
     */
    public final RasterOpState drawer = new RasterOpState(this);

    @Override
    public FloatPoint layoutRun(FloatPoint point, String text, Font font, int formatOptions, float digitLanguage, EmfRenderContext context) {
        // A copy is made so that advanceString never receives the caller's point object.
        point = point.duplicate();
        Graphics graphics = context.getSurface();
        // The incoming formatOptions value is discarded and replaced by the low 16 bits of
        // strokeHandle. For example, a handle of 0x00030002 gives 2.
        formatOptions = (int) (context.strokeHandle & 0xFFFFL);
        // digitLanguage is never used; advanceString always receives a fixed factor of 1.
        float f = 1.0F;
        return RenderUtil.advanceString(point, text, font, graphics, formatOptions, f);
    }

    @Override
    public void drawGlyphs(String text, Font font, Transformable transform, RectangleF rect, StringFormat format, byte smoothingMode, long initialArg, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        // Any pixel offset mode other than 5 draws the text once and returns. Mode 5 goes through
        // the pixel save-and-restore path below.
        if (graphics.getPixelOffsetMode() != 5) {
            // An empty rectangle means the text is drawn at the rectangle's location; otherwise it
            // is laid out inside the rectangle with the format.
            if (rect.isEmpty()) {
                graphics.drawStringAtPoint(text, font, transform, rect
                        .getLocation().duplicate(), format);
            } else {
                graphics.drawStringInRectWithFormat(text, font, transform, rect.copy(), format);
            }
            return;
        }
        // device bounds of the measured text, with the clip and transform temporarily reset
        FloatSize floatSize = graphics.measureStringAt(text, font, rect
                .getLocation().duplicate(), format);
        floatSize = floatSize.copy();
        RectangleF textBounds = new RectangleF(rect.getLocation().duplicate(), floatSize.copy());
        // The clip is taken before reset so it can be restored once the measurement is finished.
        Brush region = graphics.getClip();
        graphics.reset();
        // The current AffineMatrix is kept and a new AffineMatrix is installed while measuring;
        // the kept matrix is set back afterwards.
        AffineMatrix affineMatrix = graphics.getColor();
        AffineMatrix affineMatrix1 = new AffineMatrix();
        graphics.setFillColor(affineMatrix1);
        affineMatrix1 = affineMatrix.copy();
        affineMatrix1.invert();
        // textBounds is intersected into a region under the inverted matrix. The region then gets
        // the original matrix, and measureWith returns its bounds on the surface.
        Brush region1 = new Brush();
        region1.setTransform(affineMatrix1);
        region1.intersect(textBounds.copy());
        region1.setTransform(affineMatrix);
        RectangleF rectangleF1 = region1.measureWith(graphics);
        rectangleF1 = rectangleF1.copy();
        graphics.setFillColor(affineMatrix);
        graphics.setClipPath(region);
        // The origin is moved back by one pixel on each axis, and the size is converted with
        // decodeFloatSum.
        int i = ObjectConverter.toInt32(rectangleF1.x, 13) - 1;
        int j = ObjectConverter.toInt32(rectangleF1.y, 13) - 1;
        int k = Calculations.decodeFloatSum(rectangleF1.width, 13, 3);
        int m = Calculations.decodeFloatSum(rectangleF1.height, 13, 3);
        long l = context.defaultTextColor.toInt() & 0xFFFFFFFFL;
        RasterImage rasterImage = context.currentPath;
        // Clamp the box to the raster. Negative origins become 0, and the width and height are cut
        // so the box ends at the image edge. For example, i=95 and k=10 on a 100-wide image gives
        // k=5.
        if (i < 0)
            i = 0;
        if (j < 0)
            j = 0;
        if (i + k > rasterImage.getWidth())
            k = rasterImage.getWidth() - i;
        if (j + m > rasterImage.getHeight())
            m = rasterImage.getHeight() - j;
        // A box with no area returns early, so in this mode no text is drawn at all.
        if (k <= 0 || m <= 0)
            return;
        // keep the pixels as they were before the text is drawn
        BitmapInfo bitmapInfo1 = rasterImage.getPixels(new IntRectangle(i, j, k, m), 1, 2498570);
        // colorCount is used as the row stride in bytes, so pixel (x, y) starts at x*4 + y*n.
        int n = bitmapInfo1.colorCount;
        // Snapshot of one int per pixel in row-major order, at index y*k + x.
        int[] arrayOfInt = new int[k * m];
        for (int i1 = 0; i1 < m; i1++) {
            for (int i2 = 0; i2 < k; i2++) {
                arrayOfInt[i1 * k + i2] = ArrayUtil.readInt(bitmapInfo1.data, i2 * 4 + i1 * n);
            }
        }
        // Done only after the loop has read every pixel out of bitmapInfo1, and before any text is
        // drawn.
        rasterImage.addFrame(bitmapInfo1);
        // First draw; it changes the pixels that the loop below compares against the snapshot.
        if (rect.isEmpty()) {
            graphics.drawStringAtPoint(text, font, transform, rect
                    .getLocation().duplicate(), format);
        } else {
            graphics.drawStringInRectWithFormat(text, font, transform, rect.copy(), format);
        }
        // write the saved pixels back where the text changed them, blending translucent ones
        BitmapInfo bitmapInfo2 = rasterImage.getPixels(new IntRectangle(i, j, k, m), 3, 2498570);
        for (int i2 = 0; i2 < m; i2++) {
            for (int i3 = 0; i3 < k; i3++) {
                int i4 = i3 * 4 + i2 * n;
                int i5 = ArrayUtil.readInt(bitmapInfo2.data, i4);
                int i6 = i2 * k + i3;
                // Only pixels that the text altered are rewritten; every other pixel is left as
                // read.
                if (arrayOfInt[i6] != i5) {
                    int i7 = arrayOfInt[i6];
                    // A saved pixel with alpha under 255 is blended with the default text colour,
                    // using that alpha, before it is written back. Opaque pixels are written back
                    // unchanged.
                    byte alpha = (byte) (i7 >> 24 & 0xFF);
                    if ((alpha & 0xFF) < 255)
                        i7 = (int) ColorBlender.blend(i7 & 0xFFFFFFFFL, l, alpha);
                    // Writing needs a backing array; without one an ArgumentNullException is
                    // thrown in the middle of the loop.
                    if (bitmapInfo2.data != null && bitmapInfo2.data.value != null) {
                        ArrayUtil.writeInts(new int[]{i7}, 4, 0, bitmapInfo2.data, bitmapInfo2.data.value.offset + i4, 1);
                        continue;
                    }
                    throw new ArgumentNullException();
                }
            }
        }
        // The restored buffer goes back to the image, and then the text is drawn a second time
        // over the restored pixels.
        rasterImage.addFrame(bitmapInfo2);
        if (rect.isEmpty()) {
            graphics.drawStringAtPoint(text, font, transform, rect
                    .getLocation().duplicate(), format);
        } else {
            graphics.drawStringInRectWithFormat(text, font, transform, rect.copy(), format);
        }
    }

    @Override
    public void afterExecute(RecordHeader header, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        // Relies on beforeExecute having stored savedState for the same record.
        graphics.setFillColor(this.savedState);
    }

    @Override
    public void beforeExecute(RecordHeader header, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        // Captured before the record runs so that afterExecute can put it back.
        this.savedState = graphics.getColor();
    }

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.drawer;
    }

    @Override
    public FloatSize measureText(String text, Font font, FloatPoint point, StringFormat format, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        // Forwards to the surface using a copy of the point.
        FloatSize floatSize1 = graphics.measureStringAt(text, font, point
                .duplicate(), format);
        return floatSize1;
    }

    @Override
    public RenderState openGroup(EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        // The state returned here is what closeGroup expects to receive later.
        RenderState renderState = graphics.getFont();
        return renderState;
    }

    @Override
    public void applyStyle(int smoothingMode, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        graphics.setSmoothingMode(smoothingMode);
    }

    @Override
    public void applyEffect(IntRectangle rect, int mode, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        rect = rect.duplicate();
        // Passes a copy of the rectangle together with the mode to setSizeWithMode.
        graphics.setSizeWithMode(rect, mode);
    }

    @Override
    public void drawDecoration(SolidBrush brush, RectangleF rect, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        // Fills a copy of the rectangle with the given solid brush.
        rect = rect.copy();
        graphics.fillRectangleRect(brush, rect);
    }

    @Override
    public void closeGroup(RenderState state, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        // Puts back a state that openGroup obtained earlier.
        graphics.setFont(state);
    }

    @Override
    public void applyTransform(AffineMatrix matrix, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        // Installs the matrix through setColor; beforeExecute and afterExecute capture and restore
        // it through getColor and setFillColor.
        graphics.setColor(matrix);
    }

    @Override
    public void setMode(int contrast, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        // Forwards the contrast value to the surface unchanged.
        graphics.setTextContrast(contrast);
    }
}
