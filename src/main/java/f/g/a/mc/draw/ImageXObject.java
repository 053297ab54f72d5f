package f.g.a.mc.draw;

/**
 * An image external object (/XObject /Image) over the data of an image source; its alpha mask,
 * when there is one, is a gray image written right after it and named under /SMask.
 */
public class ImageXObject extends BaseStream {
    public ImageSource source;
    public ImageXObject mask;

    public ImageXObject(PdfDocument document, ImageSource source) throws Exception {
        super(document, false);
        this.source = source;
        this.buffer.write(source.data, 0, source.data.length);
        if (source.mask != null) {
            this.mask = new ImageXObject(document, source.mask);
        }
    }

    @Override
    public int getKind() {
        return 4;
    }

    @Override
    public void writeDictionary(ContentStreamWriter writer) throws Exception {
        writer.writeName("/Type", "/XObject");
        writer.writeName("/Subtype", "/Image");
        writer.writeInt("/Width", this.source.width);
        writer.writeInt("/Height", this.source.height);
        writer.writeName("/ColorSpace", "/" + this.source.colorSpace.name);
        writer.writeInt("/BitsPerComponent", 8);
        writer.writeName("/Filter", this.source.filter);
        writer.writeName("/Decode", this.source.decode);
        if (this.mask != null) {
            writer.writeName("/SMask", this.mask.getRef());
        }
    }

    @Override
    public void writeTo(ContentStreamWriter writer) throws Exception {
        super.writeTo(writer);
        if (this.mask != null) {
            this.mask.writeTo(writer);
        }
    }

    /** Writes the image into the content stream between BI and EI, with the abbreviated keys. */
    public static void drawInline(BaseStream stream, ImageSource source) throws Exception {
        StringBuilder sb = new StringBuilder(64);
        sb.append("BI /W ").append(source.width).append(" /H ").append(source.height)
            .append(" /CS /").append(source.colorSpace.abbreviation).append(" /BPC 8 /F ")
            .append("/DCTDecode".equals(source.filter) ? "/DCT" : "/Fl");
        if (source.decode != null) {
            sb.append(" /D ").append(source.decode);
        }
        // A single space separates ID from the data.
        stream.writer.writeRaw(sb.append(" ID ").toString());
        stream.writer.output.write(source.data, 0, source.data.length);
        stream.writer.writeRaw("\r\n");
        stream.writeLine("EI");
    }
}
