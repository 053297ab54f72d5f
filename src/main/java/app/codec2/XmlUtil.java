package app.codec2;

/** Creates the XML writers XmlWriter writes through. */
public final class XmlUtil {
    public static XmlWriter2 createWriter(ByteStream2 stream, TextCodec encoding) throws Exception {
        return new XmlWriter2(stream, encoding);
    }
}
