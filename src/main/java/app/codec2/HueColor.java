package app.codec2;

/**
 * A colour's hue on the 0..255 scale of Office's HSL (85 is a third of the circle), and hue turns on
 * that scale that keep saturation, lightness and alpha.
 */
public final class HueColor {
    public final float hue;

    public HueColor(Color2 color) {
        this.hue = (float) (new HslColor(color).hue * 255.0);
    }

    /** The colour with its hue turned by delta on the 0..255 scale; -85 and 170 give the same hue. */
    public static Color2 shiftHue(Color2 color, float delta) {
        HslColor hsl = new HslColor(color);
        double turned = (hsl.hue + delta / 255.0) % 1.0;
        hsl.setHue(turned < 0.0 ? turned + 1.0 : turned);
        return new Color2(color.alpha(), hsl.toRgb());
    }
}
