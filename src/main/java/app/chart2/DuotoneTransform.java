/*
 * Recolors an image by mapping each pixel's luminance onto the range between two colors, from the
 * first operand at luminance 0 to the second at luminance 1. `initOperands` creates both
 * `ColorFormat3` operands and attaches `operationListener` to each, so a change to either operand
 * reaches `notifyChanged` on this effect. `transform` resolves both colors against the given style
 * host and color value and then rewrites the pixel buffer in place. `getVersion` folds the
 * effect's own version and both operand versions into one 32-bit counter. `copy` rebuilds the
 * operands and their listener wiring on the new instance.
 */
package app.chart2;

import app.drawing3.Color2;
import app.helpers.Calculations;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

/**
 * Represents the two-color transform operation for images.
 */
public class DuotoneTransform extends ImageEffect implements AnchoredBox, StyleProvider3 {

    /**
     * That listener's method is called when operation state is changed.
     */
    public final UpdateTask operationListener = new UpdateTask() {

        @Override
        public String getText() {
            return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
        }

        @Override
        public void execute() {
            // Either operand reports a change here, and it is passed on as a change of the whole
            // effect.
            notifyChanged();
        }
    };
    /**
     * The underlying operand.
     */
    public ColorFormat3 firstOperand, secondOperand;


    /**
     * Initializes a new instance of the {@link DuotoneTransform} class.
     */
    public DuotoneTransform(ParentProvider dp) {
        super(dp);

        // Both operands must exist before anything else touches them, because every other member
        // dereferences them without a null check.
        initOperands();
    }

    /**
     * Initializes a new instance of the {@link DuotoneTransform} class.
     *
     * @param firstColor An operand.
     * @param secondColor An operand.
     */
    public DuotoneTransform(ColorFormat3 firstColor,
                            ColorFormat3 secondColor, ParentProvider dp) {
        super(dp);

        initOperands();

        // The operands stay the ones created by `initOperands`, so their owner and listener remain
        // in place; only the given formats' colors are taken over.
        firstOperand.assignColor(firstColor);
        secondOperand.assignColor(secondColor);
    }


    /**
     * Applies the transform.
     *
     * @param sourceImage The source image to be transformed.
     * @param sp
     * @param rc
     * @return Transformed image.
     */
    @Override
    public PixelImage transform(PixelImage sourceImage, StyleHost sp, ColorValue2 rc) {

        Color2 color0 = firstOperand.applyColorTransformAndGet(sp, rc).copy();
        Color2 color1 = secondOperand.applyColorTransformAndGet(sp, rc).copy();

        int r0 = color0.getRed(),
                r1 = color1.getRed(),
                g0 = color0.getGreen(),
                g1 = color1.getGreen(),
                b0 = color0.getBlue(),
                b1 = color1.getBlue();

        // Keeps only the low 8 bits, so each base channel is in 0..255 even if the getter yields a
        // sign-extended value.
        r0 = r0 & 0xFF;
        g0 = g0 & 0xFF;
        b0 = b0 & 0xFF;


        // The second color is turned into a difference from the first; for example, red 40 and 240
        // give a base of 40 and a delta of 200, and these go to `packScaledByte` with the
        // luminance.
        r1 = (r1 & 0xFF) - r0;
        g1 = (g1 & 0xFF) - g0;
        b1 = (b1 & 0xFF) - b0;

        int i = 0;
        // The buffer is read in groups of 4 bytes: byte i+2 is treated as red, i+1 as green and i
        // as blue, and i+3 is left unchanged. The length must be a multiple of 4, or the last
        // group indexes past the end.
        while (i < sourceImage.pixels.length) {
            // The three weights sum to 1.0, so luminance stays in 0..1; a pixel of 255,255,255
            // gives (255 × 0.9999) / 255 ≈ 1, and a black pixel gives 0.
            float luminance = ((sourceImage.pixels[i + 2] & 0xFF) * 0.2126f + (sourceImage.pixels[i + 1] & 0xFF) * 0.7151f + (sourceImage.pixels[i] & 0xFF) * 0.0722f) / 255;

            sourceImage.pixels[i + 2] = Calculations.packScaledByte(r1, luminance, r0, 13);
            sourceImage.pixels[i + 1] = Calculations.packScaledByte(g1, luminance, g0, 13);
            sourceImage.pixels[i] = Calculations.packScaledByte(b1, luminance, b0, 13);

            i += 4;
        }

        // The source image itself is modified and returned; no new image is allocated.
        return sourceImage;
    }


    /**
     * Sets the owner collection of this element.
     * @param dp
     */
    @Override
    public void setOwner(ParentProvider dp) {
        // The version is bumped before and after the operands are re-owned to this effect, so both
        // the parent change and the operand change count.
        this.parent = dp;
        bumpVersion();

        firstOperand.setOwner(this);
        secondOperand.setOwner(this);

        bumpVersion();
    }

    @Override
    public BaseEffect getStyle() {
        return new ColorTransformPair(firstOperand, secondOperand);
    }

    @Override
    public long getVersion() {
        // Each term is masked to 32 bits and each sum wraps modulo 2^32; for example, an own
        // version of 0xFFFFFFFF plus operand versions 1 and 0 gives 0.
        return (((version & 0xFFFFFFFFL) + (firstOperand.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL)
                + (secondOperand.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;

    }

    public final void initOperands() {
        firstOperand = new ColorFormat3(this);
        secondOperand = new ColorFormat3(this);

        firstOperand.listeners.add(operationListener);
        secondOperand.listeners.add(operationListener);
    }


    @Override
    public boolean equals(Object obj) {
        // Anything that is not a `DuotoneTransform`, including null, is unequal; otherwise the two
        // operands are compared pairwise.
        DuotoneTransform imgTransf = ObjectConverter.castOrNull(obj, DuotoneTransform.class);

        if (imgTransf == null) {
            return false;
        }

        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }

        return ArrayHelper.equalsNullable(firstOperand, imgTransf.firstOperand) &&
                ArrayHelper.equalsNullable(secondOperand, imgTransf.secondOperand);

    }


    @Override
    public int hashCode() {
        // The hash comes from the base class and does not look at the operands that `equals`
        // compares.
        return super.hashCode();
    }


    @Override
    public final ParagraphFormat getLeftAnchor() {
        return this.firstOperand;
    }

    @Override
    public final ParagraphFormat getRightAnchor() {
        return this.secondOperand;
    }

    @Override
    public ImageEffect copy() {
        // The constructor already makes operands owned by the new instance; these are replaced
        // with ownerless ones. The listener is attached again, so changes to the copy's operands
        // notify the copy.
        DuotoneTransform newTransform = new DuotoneTransform(null);

        // Copy colors.
        newTransform.firstOperand = new ColorFormat3(null);
        newTransform.firstOperand.assignColor(firstOperand);
        newTransform.secondOperand = new ColorFormat3(null);
        newTransform.secondOperand.assignColor(secondOperand);
        newTransform.firstOperand.listeners.add(newTransform.operationListener);
        newTransform.secondOperand.listeners.add(newTransform.operationListener);

        return newTransform;
    }


    @Override
    public String describe(StyleHost sp, ColorValue2 rc) {
        // Appends both resolved operand colors, separated by a space, to the base description.
        return StringUtils.concatObjects(super.describe(sp, rc), firstOperand.applyColorTransformAndGet(sp, rc), ' ',
                secondOperand.applyColorTransformAndGet(sp, rc));
    }
}
