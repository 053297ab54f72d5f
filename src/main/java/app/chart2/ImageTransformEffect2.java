/*
 * An image effect that paints every pixel with the color produced by its ColorFormat3 transform,
 * leaving each pixel's alpha byte unchanged. The effect owns the transform. The transform's change
 * listener forwards to notifyChanged, and getVersion adds the transform's version to the effect's
 * own. copy and cloneObject give the duplicate a fresh ColorFormat3 with the color assigned, so
 * the duplicate does not share the original's transform.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.media.chunks.ArrayHelper;
import app.text.StringUtils;
import app.drawing3.Color2;

public class ImageTransformEffect2 extends ImageEffect implements OptionsHolder, Cloneable, StyleProvider3 {
    public ColorFormat3 transform;

    /**
     * Starts with a null parent. It creates its own transform, attaches the change listener, and
     * then takes the color of srcOperation.
     */
    public ImageTransformEffect2(ColorFormat3 srcOperation, ParentProvider owner) {
        super(null);
        this.transform = new ColorFormat3(this);
        this.transform.listeners.add(listener);
        this.transform.assignColor(srcOperation);
    }

    @Override
    public ImageEffect copy() {
        ImageTransformEffect2 copy;
        try {
            copy = (ImageTransformEffect2) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        // The fresh transform has a null owner and replaces the reference that clone() copied
        // over. No listener is attached to it.
        copy.transform = new ColorFormat3(null);
        copy.transform.assignColor(this.transform);
        return copy;
    }

    @Override
    public BaseEffect getStyle() {
        return new ColorTransform(this.transform);
    }

    @Override
    public final ParagraphFormat getOptions() {
        return this.transform;
    }

    public final UpdateTask listener = new UpdateTask() {

        @Override
        public String getText() {
            return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
        }

        @Override
        public void execute() {
            ImageTransformEffect2.this.notifyChanged();
        }
    };

    /**
     * The version is bumped once before and once after the transform is re-owned.
     */
    @Override
    public void setOwner(ParentProvider owner) {
        this.parent = owner;
        bumpVersion();
        this.transform.setOwner(this);
        bumpVersion();
    }

    @Override
    public long getVersion() {
        // An unsigned 32-bit sum of the effect's version and the transform's version, wrapping
        // modulo 2^32.
        return (this.version & 0xFFFFFFFFL) + (this.transform.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    public ImageTransformEffect2(ParentProvider owner) {
        super(owner);
        this.transform = new ColorFormat3(this);
        this.transform.listeners.add(listener);
    }

    @Override
    public String describe(StyleHost layoutingContext, ColorValue2 effectContext) {
        // Appends the text of the transformed color, resolved for the given contexts, to the base
        // description.
        return StringUtils.concatStrings(super.describe(layoutingContext, effectContext),
                this.transform.applyColorTransformAndGet(layoutingContext, effectContext).toString());
    }

    @Override
    public Object cloneObject() {
        try {
            ImageTransformEffect2 clone = (ImageTransformEffect2) this.clone();
            clone.transform = new ColorFormat3(null);
            clone.transform.assignColor(this.transform);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        ImageTransformEffect2 that = ObjectConverter.castOrNull(obj, ImageTransformEffect2.class);
        if (that == null) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        // Past the type and reference checks, two effects are equal when their transforms are
        // equal by equalsNullable.
        return ArrayHelper.equalsNullable(this.getOptions(), that.getOptions());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public PixelImage transform(PixelImage source, StyleHost layoutingContext, ColorValue2 effectContext) {
        ColorFormat3 newFillFormat = this.transform;
        // The color is resolved once and then written into every pixel. The source image is
        // changed in place and returned.
        Color2 c = newFillFormat.applyColorTransformAndGet(layoutingContext, effectContext).copy();
        int r = c.getRed();
        int g = c.getGreen();
        int b = c.getBlue();
        // pixels are stored as BGRA, so red goes to offset 2 and blue to offset 0
        for (int i = 0; i < source.pixels.length; i += 4) {
            source.pixels[i + 2] = (byte) (r);
            source.pixels[i + 1] = (byte) (g);
            source.pixels[i] = (byte) (b);
        }
        return source;
    }
}
