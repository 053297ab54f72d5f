/*
 * Writes the filter name, and writes DecodeParms only when getDecodeParams has text. Subclasses
 * supply the name, the parameters and encode, which turns one ByteStream2 into another.
 */
package app.codec2;

public abstract class StreamFilter {
    public final void writeFilter(final PdfWriter pdfWriter) throws Exception {
        pdfWriter.writeEntry("/Filter", this.getFilterName());
        final String decodeParams = this.getDecodeParams();
        if (StringUtil.hasText(decodeParams)) {
            pdfWriter.write("/DecodeParms");
            pdfWriter.writeValue(decodeParams);
        }
    }
    
    public abstract ByteStream2 encode(final ByteStream2 input) throws Exception;
    
    public abstract String getFilterName();
    
    public abstract String getDecodeParams();
}
