package app.codec2;

/**
 * The calibrated RGB space: three components like device RGB, set with the general color
 * operators sc and SC.
 */
public final class CalRgbColorSpace extends ColorSpace2 {
    @Override
    public final String typeName() {
        return "sc";
    }

    @Override
    public final String description() {
        return "SC";
    }

    @Override
    public final String convert(ColorRef color) {
        return ColorSpace2.DEVICE_RGB.convert(color);
    }

    @Override
    public final int componentCount() {
        return 3;
    }

    @Override
    public final String pdfName() {
        return "/CalRGB";
    }
}
