/*
 * Turns a metafile image into a raster. createRenderer picks a subclass from the image's type
 * code. render or renderToSize then allocates the raster and calls the prepare hook. Next it
 * builds a matrix that shifts by the negated getKind and getFlags values and scales to the
 * requested size, opens a Graphics on the raster, applies the optional settings, and hands both to
 * the subclass's drawRecords. As a result, prepare always runs before drawRecords for the same
 * raster.
 */
package rendering.core;

import app.drawing.DrawingShape;
import app.drawing3.FloatSize;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.Size;
import app.graphics.brush.AffineMatrix;
import app.helpers.Calculations;
import app.imaging.model.MetafileImage;
import app.text.Nullable2;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import rendering.emf.EmfMetafile;

public abstract class MetafileRenderer {

    public MetafileImage metafile;

    public final RenderSettings settings;

    public IntRectangle clipRegion = new IntRectangle();

    public int dpiX = 96;

    public int dpiY = 96;

    public Size viewport = new Size();

    public FloatSize worldTransform = new FloatSize();

    public MetafileRenderer(MetafileImage metafile, RenderSettings settings) {
        if (metafile == null) throw new ArgumentNullException("metafile");
        if (settings == null) throw new ArgumentNullException("settings");
        this.metafile = metafile;
        this.settings = settings;
    }

    /**
     * Types 1 and 2 get a WmfHost, and 3 to 5 an EmfRenderer, which is the range
     * EmfMetafile.getType returns; any other value throws ArgumentException, and each cast fails
     * if the image is not of the matching class.
     */
    public static MetafileRenderer createRenderer(MetafileImage metafile) {
        MetafileRenderer result;
        RenderSettings settings = RenderSettings.getInstance();
        int type = metafile.getType();
        switch (type) {
            case 1:
            case 2: {
                result = new WmfHost((DrawingShape)metafile, settings);
                break;
            } case 3:
            case 4:
            case 5: {
                result = new EmfRenderer((EmfMetafile)metafile, settings);
                break;
            }
            default: throw new ArgumentException("Invalid metafile type");
        }
        return result;
    }

    public RasterImage renderToSize(float px, float py) {
        RasterImage outline = new RasterImage(Calculations.decodeNumericValue(px, 14), Calculations.decodeNumericValue(py, 14), 2498570);
        prepare(outline);
        AffineMatrix matrix = new AffineMatrix();
        // Scale is the target size over getIndex and getCount, which for EmfMetafile are the
        // bounds width and height: a 200 by 100 image rendered at 400 by 300 gives sx 2 and sy 3.
        // A zero width or height yields an infinite or NaN factor rather than an exception.
        float sx = px / metafile.getIndex();
        float sy = py / metafile.getCount();
        matrix.scaleWithOrder(sx, sy, 0);
        matrix.translate(-metafile.getKind(), -metafile.getFlags());
        Graphics canvas = Graphics.create(outline);
        try {
            if (!settings.defaults.isEmpty()) {
                canvas.setTransform(settings.defaults.copy());
            }
            // Interpolation mode 3 is set first, and applySettings runs afterwards, so a set
            // textMode replaces it.
            canvas.setInterpolationModeValue(3);
            applySettings(canvas);
            drawRecords(canvas, matrix);
        } finally {
            // The Graphics is disposed even when drawing throws; the raster is returned only on
            // success.
            canvas.dispose();
        }
        return outline;
    }

    /**
     * Each optional setting reaches the Graphics only when it holds a value, so unset ones leave
     * the surface defaults alone. Each field feeds the setter beside it, not the one its name
     * suggests; for example, units drives compositing quality.
     */
    public final void applySettings(Graphics g) {
        Nullable2 p;
        p = settings.units;
        if (p.hasValue) {
            g.setCompositingQuality((int)p.getValueOrThrow());
        }
        p = settings.scaleMode;
        if (p.hasValue) {
            g.setTextRenderingHint((int)p.getValueOrThrow());
        }
        p = settings.fillMode;
        if (p.hasValue) {
            g.setRenderingMode((int)p.getValueOrThrow());
        }
        p = settings.strokeMode;
        if (p.hasValue) {
            g.setTextContrast((int)p.getValueOrThrow());
        }
        p = settings.textMode;
        if (p.hasValue) {
            g.setInterpolationModeValue((int)p.getValueOrThrow());
        }
        p = settings.rotation;
        if (p.hasValue) {
            g.setSmoothingMode((int)p.getValueOrThrow());
        }
        p = settings.quality;
        if (p.hasValue) {
            g.setCompositingMode((int)p.getValueOrThrow());
        }
    }

    public RasterImage render() {
        // Renders at the image's own width and height, which gives a scale of 1 on both axes
        // unless either is zero.
        return renderToSize(metafile.getIndex(), metafile.getCount());
    }

    public abstract <TSurface> void drawRecords(TSurface surface, AffineMatrix matrix);

    /**
     * Built from the same four values renderToSize uses for the offset and the scale.
     */
    public final IntRectangle createBounds() {
        return new IntRectangle(
            this.metafile.getKind(),
            this.metafile.getFlags(),
            this.metafile.getIndex(),
            this.metafile.getCount());
    }

    /**
     * Hook that renderToSize calls with the fresh raster before any drawing; the base version does
     * nothing.
     */
    public void prepare(RasterImage outline) {
    }
}
