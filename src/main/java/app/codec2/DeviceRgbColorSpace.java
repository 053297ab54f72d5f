package app.codec2;

/**
 * The device RGB space: a color is written as its red, green and blue bytes scaled to 0..1.
 */
public final class DeviceRgbColorSpace extends ColorSpace2 {
    @Override
    public final String typeName() {
        return "rg";
    }

    @Override
    public final String description() {
        return "RG";
    }

    @Override
    public final String convert(ColorRef color) {
        return StringFormatter.format("{0} {1} {2}", PdfWriter.formatNumber(color.red() / 255.0f),
                PdfWriter.formatNumber(color.green() / 255.0f), PdfWriter.formatNumber(color.blue() / 255.0f));
    }

    @Override
    public final int componentCount() {
        return 3;
    }

    @Override
    public final String pdfName() {
        return "/DeviceRGB";
    }
}
