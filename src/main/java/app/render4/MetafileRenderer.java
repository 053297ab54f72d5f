/*
 * Abstract base for drawing a metafile image, either into a new raster image or onto an existing
 * Graphics. createRenderer picks the subclass from image.count(): 1 or 2 gives WmfRenderer, 3 to 5
 * gives MetafilePlayerRenderer, and anything else throws. Both render paths call onGraphicsChanged
 * first. They then build an AffineMatrix from the target size, the metafile size and two offsets,
 * and hand it to the subclass's drawMetafile.
 */
package app.render4;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

import app.drawing3.FloatSize;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.Size;
import f.g.b.yf0.metafile.Metafile;
import app.graphics.brush.AffineMatrix;
import f.g.b.yf0.color.MetafileImage;
import app.text.Nullable2;
import app.helpers.BasicCalculations;
import app.metafile.wmf.WmfImage;

public abstract class MetafileRenderer {
    public MetafileImage metafile;
    public final RenderSettings settings;

    public IntRectangle frame = new IntRectangle();
    public int horizontalDpi = 96;
    public int verticalDpi = 96;
    public Size size = new Size();
    public FloatSize origin = new FloatSize();

    /**
     * Uses the shared RenderSettings.getDefault instance, so changes to that object affect every
     * renderer created this way.
     */
    public static MetafileRenderer createDefault(MetafileImage image) {
        return createRenderer(image, RenderSettings.getDefault());
    }

    public static MetafileRenderer createRenderer(MetafileImage image, RenderSettings settings) {
        // Example: a count of 4 returns a MetafilePlayerRenderer, so the image must then be a
        // Metafile or the cast throws ClassCastException.
        int count = image.count();
        switch (count)  {
            case 1:
            case 2:{
                return new WmfRenderer((WmfImage)image, settings);
            }
            case 3:
            case 4:
            case 5:
                return new MetafilePlayerRenderer((Metafile)image, settings);
            default: throw new ArgumentException("Invalid metafile type");
        }
    }

    public MetafileRenderer(MetafileImage image, RenderSettings settings) {
        // Both arguments are required. The settings reference is held as final and shared with the
        // caller.
        if (image == null) {
            throw new ArgumentNullException("metafile");
        }
        if (settings == null) {
            throw new ArgumentNullException("settings");
        }
        this.metafile = image;
        this.settings = settings;
    }

    public RasterImage renderDefault() {
        // Renders at the metafile's own width and height, so both size ratios in renderToBitmap
        // come out as 1.
        return renderToBitmap(metafile.getWidth(), metafile.getHeight());
    }

    public RasterImage renderToBitmap(float width, float height) {
        // Pixel dimensions come from decodeNumericValue with argument 14, while the unconverted
        // float width and height drive the transform below.
        int intW = BasicCalculations.decodeNumericValue(width, 14);
        int intH = BasicCalculations.decodeNumericValue(height, 14);
        RasterImage image = new RasterImage(intW, intH, 2498570);

        // Lets subclasses point their state at the new image before any drawing happens.
        onGraphicsChanged(image);

        AffineMatrix transform = new AffineMatrix();
        // The arguments are the target-to-metafile size ratios. Example: a 200-wide bitmap of a
        // 100-wide metafile gives 200 / 100 = 2 for the first argument.
        transform.translateWithOrder(width / metafile.getWidth(), height / metafile.getHeight(), 0);
        // The offsets are the negated getFrameCount and getFrameIndex values, the same two values
        // getBounds reports as its first coordinates.
        transform.translate(-metafile.getFrameCount(), -metafile.getFrameIndex());

        Graphics graphics = Graphics.create(image);
        try {
            // A non-empty textSettings value is copied onto the graphics through setTransform
            // before drawing.
            if (!settings.textSettings.isEmpty()) {
                graphics.setTransform(settings.textSettings.copy());
            }

            // Interpolation value 3 is set before applyDefaults, so a quality setting, when
            // present, overrides it.
            graphics.setInterpolationModeValue(3);
            applyDefaults(graphics);
            drawMetafile(graphics, transform);
        } finally {
            graphics.dispose();
        }

        return image;
    }

    /**
     * Hook that does nothing here; RecordRenderer overrides it to attach the target image to its
     * context.
     */
    public void onGraphicsChanged(RasterImage image) {

    }

    public abstract void drawMetafile(Object graphics, AffineMatrix transform);

    /**
     * Draws onto the caller's graphics instead of a new bitmap. It first translates to the
     * destination's x and y, then applies the same size ratios and offsets as renderToBitmap. It
     * neither applies the defaults nor disposes the graphics.
     */
    public void renderRecord(Graphics graphics, RasterImage image, RectangleF destination) {
        onGraphicsChanged(image);

        AffineMatrix transform = new AffineMatrix();
        transform.translate(destination.x, destination.y);
        transform.translateWithOrder(destination.width / metafile.getWidth(), destination.height / metafile.getHeight(), 0);
        transform.translate(-metafile.getFrameCount(), -metafile.getFrameIndex());

        drawMetafile(graphics, transform);
    }

    /**
     * Each setting is applied only when its Nullable2 holds a value; unset ones leave the graphics
     * as they are. The pairing is exactly as coded, for example antialiasing feeds
     * setCompositingQuality and compositing feeds setSmoothingMode.
     */
    public final void applyDefaults(Graphics graphics) {
        if (Nullable2.notEquals(settings.antialiasing, null)) {
            graphics.setCompositingQuality(settings.antialiasing.getValueOrThrow());
        }
        if (Nullable2.notEquals(settings.textAntialias, null)) {
            graphics.setTextRenderingHint(settings.textAntialias.getValueOrThrow());
        }
        if (Nullable2.notEquals(settings.interpolation, null)) {
            graphics.setRenderingMode(settings.interpolation.getValueOrThrow());
        }
        if (Nullable2.notEquals(settings.smoothing, null)) {
            graphics.setTextContrast(settings.smoothing.getValueOrThrow());
        }
        if (Nullable2.notEquals(settings.quality, null)) {
            graphics.setInterpolationModeValue(settings.quality.getValueOrThrow());
        }
        if (Nullable2.notEquals(settings.compositing, null)) {
            graphics.setSmoothingMode(settings.compositing.getValueOrThrow());
        }
        if (Nullable2.notEquals(settings.blendMode, null)) {
            graphics.setCompositingMode(settings.blendMode.getValueOrThrow());
        }
    }

    public final IntRectangle getBounds() {
        // Puts getFrameCount and getFrameIndex first, then the metafile's width and height; the
        // render paths negate those first two values as offsets.
        return new IntRectangle(metafile.getFrameCount(), metafile.getFrameIndex(), metafile.getWidth(), metafile.getHeight());
    }

}
