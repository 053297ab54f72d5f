package f.g.a.mc.draw;

/**
 * An explicit destination: the page and the point on it (in PDF space) the viewer shows at the
 * top left, written as its own object [page /XYZ left top 0].
 */
public class Destination extends ResourceRef {
    public String pageRef;
    public float left;
    public float top;

    public Destination(PdfDocument document, String pageRef, float left, float top) {
        super(document);
        this.pageRef = pageRef;
        this.left = left;
        this.top = top;
    }

    @Override
    public void writeTo(ContentStreamWriter writer) throws Exception {
        writer.beginObject(this);
        StringBuilder sb = new StringBuilder(32);
        sb.append('[').append(this.pageRef).append(" /XYZ ");
        ContentStreamWriter.appendFloat(this.left, sb);
        sb.append(' ');
        ContentStreamWriter.appendFloat(this.top, sb);
        sb.append(" 0]");
        writer.writeRaw(sb.toString());
        writer.writeRaw("\r\nendobj\r\n");
    }
}
