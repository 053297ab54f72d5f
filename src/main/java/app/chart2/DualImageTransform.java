/*
 * Recolors an image by replacing pixels close to a source color with a target color. Both colors
 * come from two ColorFormat3 operations, resolved against the given style host and color value on
 * each call. initOperations creates the operations and connects their change listeners to this
 * effect's notifyChanged, so every constructor must run it before using them. The version adds the
 * effect's own version to both operations' versions.
 */
package app.chart2;

import app.drawing3.Color2;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class DualImageTransform extends ImageEffect implements AnchoredShape, StyleProvider3 {
    public ColorFormat3 firstOperation;
    public ColorFormat3 secondOperation;
    public boolean alphaEnabled = true;

    // Replaces every pixel close to the first color by the second color.
    @Override
    public PixelImage transform(PixelImage image, StyleHost input, ColorValue2 output)
    {
        Color2 source = firstOperation.applyColorTransformAndGet(input, output).copy();
        Color2 target = secondOperation.applyColorTransformAndGet(input, output).copy();
        // 255 / 15 is integer division and gives 17, and the tests below are strict, so a channel
        // matches when it is at most 16 away from the source; for source red 100 the bounds are 83
        // and 117, which accepts 84 through 116.
        int redMin = (source.getRed() & 255) - 255 / 15;
        int redMax = (source.getRed() & 255) + 255 / 15;
        int greenMin = (source.getGreen() & 255) - 255 / 15;
        int greenMax = (source.getGreen() & 255) + 255 / 15;
        int blueMin = (source.getBlue() & 255) - 255 / 15;
        int blueMax = (source.getBlue() & 255) + 255 / 15;
        // With alpha enabled, the pixel's alpha must also be in range and is replaced as well;
        // otherwise alpha is neither tested nor changed.
        if (alphaEnabled) {
            int alphaMin = (source.getAlpha() & 255) - 255 / 15;
            int alphaMax = (source.getAlpha() & 255) + 255 / 15;
            for (int i = 0; i < image.pixels.length; i += 4) {
                // Pixels are stored as 4-byte groups in blue, green, red, alpha order, and each
                // byte is masked to 0–255 before it is compared.
                if (alphaMin < (image.pixels[i + 3] & 255) && (image.pixels[i + 3] & 255) < alphaMax && redMin < (image.pixels[i + 2] & 255) && (image.pixels[i + 2] & 255) < redMax && greenMin < (image.pixels[i + 1] & 255) && (image.pixels[i + 1] & 255) < greenMax && blueMin < (image.pixels[i] & 255) && (image.pixels[i] & 255) < blueMax) {
                    image.pixels[i + 3] = target.getAlpha();
                    image.pixels[i + 2] = target.getRed();
                    image.pixels[i + 1] = target.getGreen();
                    image.pixels[i] = target.getBlue();
                }
            }
        } else {
            for (int i2 = 0; i2 < image.pixels.length; i2 += 4) {
                if (redMin < (image.pixels[i2 + 2] & 255) && (image.pixels[i2 + 2] & 255) < redMax && greenMin < (image.pixels[i2 + 1] & 255) && (image.pixels[i2 + 1] & 255) < greenMax && blueMin < (image.pixels[i2] & 255) && (image.pixels[i2] & 255) < blueMax) {
                    image.pixels[i2 + 2] = target.getRed();
                    image.pixels[i2 + 1] = target.getGreen();
                    image.pixels[i2] = target.getBlue();
                }
            }
        }
        return image;
    }

    @Override
    public BaseEffect getStyle() {
        // Builds a separate ChartTransformEffect that carries the same two operations and the
        // alpha flag.
        return new ChartTransformEffect(firstOperation, secondOperation, alphaEnabled);
    }

    @Override
    public long getVersion() {
        // Each version is masked to its low 32 bits and the running sum is masked again, so the
        // total wraps modulo 2^32; for example 0xFFFFFFFF plus 1 gives 0.
        return ((((version & 4294967295L) + (firstOperation.getVersion() & 4294967295L)) & 4294967295L) + (secondOperation.getVersion() & 4294967295L)) & 4294967295L;
    }

    public DualImageTransform(ParentProvider parent) {
        super(parent);
        initOperations();
    }

    public DualImageTransform(ColorFormat3 input, ColorFormat3 ouput, boolean transparency, ParentProvider parent) {
        super(null);
        // Both operations stay null until initOperations runs, so it has to come before
        // assignColor.
        initOperations();
        firstOperation.assignColor(input);
        secondOperation.assignColor(ouput);
        alphaEnabled = transparency;
    }

    public DualImageTransform(Color2 input, int ouput, boolean transparency, ParentProvider parent) {
        super(null);
        initOperations();
        firstOperation.setColorValue(input.copy());
        // The target is set from the integer through setLevel rather than from a color.
        secondOperation.setLevel(ouput);
        alphaEnabled = transparency;
    }

    public DualImageTransform(Color2 input, Color2 output, boolean transparency, ParentProvider parent) {
        super(null);
        initOperations();
        firstOperation.setColorValue(input.copy());
        secondOperation.setColorValue(output.copy());
        alphaEnabled = transparency;
    }

    @Override
    public String describe(StyleHost input, ColorValue2 ouput) {
        // Joins the base description, the resolved first color, a space, the resolved second
        // color, a space and the alpha flag.
        return StringUtils.concatObjects(super.describe(input, ouput), firstOperation.applyColorTransformAndGet(input, ouput), " ", secondOperation.applyColorTransformAndGet(input, ouput), Character.valueOf(' '), Boolean.valueOf(alphaEnabled));
    }

    /**
     * The start anchor is the source-color operation; getEndAnchor returns the target operation.
     */
    @Override
    public final ParagraphFormat getStartAnchor() {
        return firstOperation;
    }

    public final void initOperations() {
        firstOperation = new ColorFormat3(this);
        secondOperation = new ColorFormat3(this);
        // A change to either operation calls notifyChanged on this effect; getText returns the
        // handler's label.
        firstOperation.listeners.add(new UpdateTask() {
            @Override
            public String getText() {
                return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
            }

            @Override
            public void execute() {
                DualImageTransform.this.notifyChanged();
            }
        });
        secondOperation.listeners.add(new UpdateTask() {
            @Override
            public String getText() {
                return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
            }

            @Override
            public void execute() {
                DualImageTransform.this.notifyChanged();
            }
        });
    }

    @Override
    public final ParagraphFormat getEndAnchor() {
        return secondOperation;
    }

    @Override
    public boolean equals(Object obj) {
        DualImageTransform t = ObjectConverter.castOrNull(obj, DualImageTransform.class);
        if (t == null) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        // The cast comes first, so null or another type returns false; otherwise both operations
        // are compared with null-tolerant equality and the alpha flags must match.
        return ArrayHelper.equalsNullable(firstOperation, t.firstOperation) && ArrayHelper.equalsNullable(secondOperation, t.secondOperation) && this.alphaEnabled == t.alphaEnabled;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
