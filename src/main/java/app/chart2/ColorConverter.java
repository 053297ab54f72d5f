/*
 * Moves animate-color settings between an AnimateColorBehavior and a ColorTarget, in both
 * directions. applyColorChoice reads the from and to colors, the direction, the color space and an
 * optional by offset into the target. exportColorChoice builds a new behavior from a style factory
 * and writes the same values back. The two methods mirror each other: by components are divided by
 * 100 on read and multiplied by 100 on write, while hue stays in degrees.
 */
package app.chart2;

import app.registry.AttributeNames;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.Exception;
import odf.elements.AnimateColorBehavior;
import odf.elements.ColorChoice4;
import odf.elements.ColorTransformElement;
import odf.elements.CommonBehavior;
import odf.elements.HslColor;
import odf.elements.RgbColor;
import odf.elements.StyleEntry.StyleFactory;

public class ColorConverter {
    /**
     * The position of a name in this list picks the by-element type: 0 for rgb, 1 for hsl. Any
     * other name makes applyColorChoice throw.
     */
    public static final AttributeNames COLOR_MODELS = new AttributeNames("rgb", "hsl");

    public static void applyColorChoice(ColorTarget tag, AnimateColorBehavior common) {
        // The from color fills the target's end color and the to color fills its start color, the
        // same pairing that exportColorChoice writes back.
        ColorWriter.readBrushFrom(tag.getEndColor(), common.from);
        ColorWriter.readBrushFrom(tag.getStartColor(), common.to);
        Vector3 color;

        tag.setDirection(common.direction);
        // The behavior's color-space byte is stored through setSpeed, and exportColorChoice reads
        // it back through getSpeed.
        tag.setSpeed(common.clrSpace);

        ColorTransformElement avAniVal = common.by;
        if (avAniVal != null) {
            int i = COLOR_MODELS.indexOf(avAniVal.colorTransform.name);
            switch (i) {
                case 0: {//rgb
                    RgbColor rgb = (RgbColor) common.by.colorTransform.value;
                    color = tag.getHsl();
                    // Percentages become fractions here, so a stored red of 50 becomes 0.5 on the
                    // target.
                    color.dimX = (rgb.red / 100f);
                    color = tag.getHsl();
                    color.dimY = (rgb.green / 100f);
                    color = tag.getHsl();
                    color.dimZ = rgb.blue / 100f;
                    break;
                }
                case 1: {//hsl
                    HslColor hsl = (HslColor) common.by.colorTransform.value;
                    color = tag.getHsl();
                    color.dimX = hsl.hue;
                    color = tag.getHsl();
                    // Java's % keeps the sign of its left operand, so a hue of -30 stays -30 and
                    // is then lifted to 330, while a hue of 400 becomes 40.
                    color.dimX = (color.dimX % 360);
                    if (color.dimX < 0)
                        color.dimX += 360;
                    color = tag.getHsl();
                    color.dimY = (hsl.saturation / 100f);
                    color = tag.getHsl();
                    color.dimZ = (hsl.luminance / 100f);
                    break;
                }
                default:
                    throw new Exception(StringUtils.concatStrings("Unknown element \"", common.by.colorTransform.name, "\""));
            }
        }
    }

    /**
     * The new behavior's common part is handed back through behavior[0], so callers must pass an
     * array with at least one element.
     */
    public static void exportColorChoice(ColorTarget tag, StyleFactory clo, CommonBehavior[] behavior) {
        AnimateColorBehavior common = (AnimateColorBehavior) clo.create("animClr").value;

        behavior[0] = common.cBhvr;
        Vector3 color;

        common.clrSpace = (byte) tag.getSpeed();

        // A color type of -1 marks an unset color, so no from or to element is written for it.
        if (tag.getEndColor().getColorType() != -1) {
            ColorChoice4 eff = common.fromAdder.createColor();
            ColorWriter.writeAltColor(tag.getEndColor(), eff);
        }
        if (tag.getStartColor().getColorType() != -1) {
            ColorChoice4 eff = common.toAdder.createColor();
            ColorWriter.writeAltColor(tag.getStartColor(), eff);
        }

        common.direction = (byte) tag.getDirection();

        // The by element is written only when all three offset components are set (not NaN) and
        // the color space is set (not -1).
        if (ValueConverter.isNaN(tag.getHsl().dimX) == false &&
                ValueConverter.isNaN(tag.getHsl().dimY) == false &&
                ValueConverter.isNaN(tag.getHsl().dimZ) == false &&
                common.clrSpace != -1) {
            AnimateColorBehavior avAniVal = common;
            if (avAniVal.by != null) {
                throw new Exception("Only one <by> element can be added.");
            }
            avAniVal.by = new ColorTransformElement();
            // Color space 1 writes an HSL offset, and any other value writes an RGB offset.
            if (common.clrSpace == 1) {
                HslColor hsl = (HslColor) common.by.colorTransformFactory.create("hsl").value;
                color = tag.getHsl();
                // The hue is wrapped into the range 0 to 360 in place on the target before it is
                // copied, so 370 becomes 10.
                color.dimX = (color.dimX % 360);
                if (color.dimX < 0)
                    color.dimX += 360;
                hsl.hue = (tag.getHsl().dimX);
                // Fractions go back to percentages here, so 0.25 is written as 25.
                hsl.saturation = (tag.getHsl().dimY * 100f);
                hsl.luminance = (tag.getHsl().dimZ * 100f);
            } else {
                RgbColor rgb = (RgbColor) common.by.colorTransformFactory.create("rgb").value;
                rgb.red = (tag.getHsl().dimX * 100f);
                rgb.green = (tag.getHsl().dimY * 100f);
                rgb.blue = (tag.getHsl().dimZ * 100f);
            }
        }
    }
}
