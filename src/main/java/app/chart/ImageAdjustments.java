/*
 * Reads and writes a drawing object's picture settings as numbered properties of its attribute
 * block, converting between stored integers or floats and the percentages callers use. Rotation
 * and contrast use paired conversions, so each getter undoes its setter apart from truncation and
 * rounding. The lock flags share property 319 as separate bits. The static apply pulls values from
 * graphic styles and feeds them through the setters.
 */
package app.chart;

import app.chart.MathUtil;
import java.util.ArrayList;

public class ImageAdjustments {
    public AttributeBlock props;
    public TwoSlots cropping = null;
    public ArrayList effects = null;
    public String label = null;
    public int index = -1;
    public String name = null;
    public Attribute settings;

    public double getBrightness() {
        return this.props.getFloat(257, 0.0f);
    }

    public double getContrast() {
       // The stored value is divided by 32768, multiplied by 100 and rounded to two places: 16384
       // reads as 50.0.
       double doubleVal = (double) this.props.getInt(265, 0);
       double fullScale = 100.0;
        double ratio = doubleVal / 32768;
        double contrast = ratio * fullScale;
        double rounded = MathUtil.round(contrast, 2);

        return rounded;
    }

    public double getRotation() {
        // An unset value reads as 65536, which maps to 0. At or above 65536 the percentage is 100
        // minus 100/(v/32768); below it, v/131072 times 100. Then ×2−100 spreads it to −100..100.
        // Example: 32768 gives 25, so −50.
        double doubleVal = (double) this.props.getInt(264, 65536);
        if (doubleVal == 0.0) {
            doubleVal = 0.0;
        }
        double percent;
        if (doubleVal >= 65536.0) {
            percent = 100.0;
            double ratio = doubleVal / 32768;
            double quotient = percent / ratio;
            percent = 100.0 - quotient;
        } else {
            percent = doubleVal / 131072.0;
            percent = percent * 100;
        }
        return percent * 2.0 - 100.0;
    }

    public double getCropTop() {
        return this.props.getFloat(258, 0.0f);
    }

    public double getCropBottom() {
        return this.props.getFloat(259, 0.0f);
    }

    /**
     * Reads property 257, the same one getBrightness reads and setBrightness writes.
     */
    public double getCropRight() {
        return this.props.getFloat(257, 0.0f);
    }

    public double getCropLeft() {
        return this.props.getFloat(256, 0.0f);
    }

    public boolean isLockAspectRatio() {
        // Bit 1 of property 319; bit 2 holds the rotation lock.
        return this.props.getFlag(319, 1, false);
    }

    public boolean isLockRotation() { return this.props.getFlag(319, 2, false);
    }

    public void setLockAspectRatio(boolean value) {
        this.props.setFlag(319, 1, value);
    }

    public void setBrightness(double value) {
        this.props.setFloat(257, (float) value);
    }

    public void setContrast(double value) {
        // Inverse of getContrast, truncated: 50 stores 16384.
        this.props.setInt(265, 0, (int) ((value * 32768.0) / 100.0));
    }

    public void setRotation(double value) {
        // Inverse of getRotation: the input is first moved to 0..100, so 0 becomes 50 and stores
        // 65536, while −50 becomes 25 and stores 32768.
        value = ((value + 100.0) / 2.0);
        double unit;
        double stored;

        if (value >= 50.0) {
            unit = 32768.0;
            stored = 2.0;
            stored = unit*stored;
            stored = stored * 50.0;
            stored /= (100.0 - value);
        } else {
            stored = value * 131072.0 / 100.0;
        }

        this.props.setInt(264, 0, (int) stored);
    }

    public void setLockRotation(boolean value) {
        this.props.setFlag(319, 2, value);
    }

    public void setCropTop(double value) {
        this.props.setFloat(258, (float) value);
    }

    public void setCropBottom(double value) {
        this.props.setFloat(259, (float) value);
    }

    public void setCropLeft(double value) {
        this.props.setFloat(256, (float) value);
    }

    public ImageAdjustments(DrawingObject drawingObject) {
        this.props = drawingObject.drawContext.getAttributeBlock();
    }

    /**
     * Gives a picture the adjustments of its frame's graphic styles (GraphicStyle entries, in
     * order): the luminance as the picture brightness (property 265, the percentage in units of
     * 32768 per 100, as getContrast reads it) and the contrast as the picture contrast (property
     * 264, the curve setRotation writes). Values are percentages ("-20%"); the other settings of the
     * styles (gamma, colour channels, clip) are not kept by the picture properties.
     */
    public static void apply(ArrayList adjustments, FormatContainer format, ColorPalette2 palette) {
        // Returns without change when the format's owner is not a DrawingObject.
        if (!(format.owner instanceof DrawingObject)) {
            return;
        }
        ImageAdjustments settings = ((DrawingObject) format.owner).getPictureSettings();
        // Non-GraphicStyle entries are skipped, and later styles overwrite values set by earlier
        // ones.
        for (Object entry : adjustments) {
            if (!(entry instanceof GraphicStyle)) {
                continue;
            }
            GraphicStyle style = (GraphicStyle) entry;
            double luminance = percent(style.luminance);
            // NaN means absent or unreadable, leaving the current value in place.
            if (!Double.isNaN(luminance)) {
                settings.setContrast(luminance);
            }
            double contrast = percent(style.contrast);
            if (!Double.isNaN(contrast)) {
                // setRotation divides by zero at 100, the top of the range.
                settings.setRotation(Math.max(-100.0, Math.min(99.0, contrast)));
            }
        }
    }

    /** A percentage value ("35%" or "35") as a number; NaN when absent or unreadable. */
    private static double percent(String value) {
        if (value == null) {
            return Double.NaN;
        }
        // Trims, drops one trailing % and trims again, so " 12.5 % " gives 12.5 and "abc" gives
        // NaN.
        String text = value.trim();
        if (text.endsWith("%")) {
            text = text.substring(0, text.length() - 1).trim();
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException ex) {
            return Double.NaN;
        }
    }
}
