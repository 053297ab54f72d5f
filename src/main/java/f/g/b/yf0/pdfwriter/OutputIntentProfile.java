package f.g.b.yf0.pdfwriter;

import app.io2.MemoryStream;
import app.profiles.StandardProfiles;

/**
 * The ICC profile stream that a PDF/A output intent names: the sRGB profile, three components.
 */
public class OutputIntentProfile extends PdfContentStream {

    public OutputIntentProfile(PdfContext context) {
        super(context);
    }

    @Override
    public void writeExtra(PdfObjectWriter writer) {
        writer.writeIntEntry("/N", 3);
    }

    @Override
    public void write(PdfObjectWriter writer) {
        byte[] profile = ((MemoryStream) StandardProfiles.fallbackTarget().target).toArray();
        writeStream(writer, profile, profile.length);
    }
}
