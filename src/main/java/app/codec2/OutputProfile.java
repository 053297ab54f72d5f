package app.codec2;

/** The ICC profile stream that the PDF/A output intent names: sRGB, three components. */
public final class OutputProfile extends ObjectWriter {
    public OutputProfile(RenderContext3 context) throws Exception {
        super(context);
        byte[] profile = ((app.io2.MemoryStream) app.profiles.StandardProfiles.fallbackTarget().target).toArray();
        writeData(profile, profile.length);
    }

    @Override
    public void writeDictionary(PdfWriter dictionary) throws Exception {
        dictionary.writeIntEntry("/N", 3);
    }
}
