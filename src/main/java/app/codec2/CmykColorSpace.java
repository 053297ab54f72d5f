/*
 * Describes the device CMYK color space for PDF output: four components, the name /DeviceCMYK, and
 * conversion of an RGB color into an operand string.
 */
package app.codec2;

public final class CmykColorSpace extends ColorSpace2
{
    @Override
    public final String typeName() {
        return "k";
    }
    
    @Override
    public final String description() {
        return "K";
    }
    
    @Override
    public final int componentCount() {
        return 4;
    }
    
    @Override
    public final String pdfName() {
        return "/DeviceCMYK";
    }
    
    @Override
    public final String convert(final ColorRef colorRef) {
        // Each channel is narrowed to a byte before ByteSwap.rgbToCmyk. Each resulting byte is
        // masked back to 0..255 and divided by 255, so 255 gives 1 and 0 gives 0, and the four
        // numbers are formatted separated by spaces.
        final byte[] cmyk = ByteSwap.rgbToCmyk((byte)colorRef.red(), (byte)colorRef.green(), (byte)colorRef.blue());
        return StringFormatter.format("{0} {1} {2} {3}", PdfWriter.formatNumber((cmyk[0] & 0xFF) / 255.0f), PdfWriter.formatNumber((cmyk[1] & 0xFF) / 255.0f), PdfWriter.formatNumber((cmyk[2] & 0xFF) / 255.0f), PdfWriter.formatNumber((cmyk[3] & 0xFF) / 255.0f));
    }
}
