package f.g.a.mc.draw;

import app.layout.model.FloatPoint;

/**
 * An explicit destination, written as its own object [page /XYZ left top 0]: the page (by index,
 * so a link may point ahead to a page not written yet) and the point on it, top down like the
 * drawing, that the viewer shows at the top left.
 */
public class Destination extends ResourceRef {
    public int pageIndex;
    public FloatPoint point;

    public Destination(PdfDocument document, int pageIndex, FloatPoint point) {
        super(document);
        this.pageIndex = pageIndex;
        this.point = point;
    }

    @Override
    public void writeTo(ContentStreamWriter writer) throws Exception {
        FillType state = this.document.state;
        writer.beginObject(this);
        // A page that was never written leaves the destination empty.
        if (this.pageIndex >= 0 && this.pageIndex < state.pageHeights.size()) {
            StringBuilder sb = new StringBuilder(32);
            sb.append('[').append(state.catalog.pageTree.kids.get(this.pageIndex)).append(" /XYZ ");
            ContentStreamWriter.appendFloat(this.point.x, sb);
            sb.append(' ');
            ContentStreamWriter.appendFloat(state.pageHeights.get(this.pageIndex) - this.point.y, sb);
            writer.writeRaw(sb.append(" 0]").toString());
        } else {
            writer.writeRaw("null");
        }
        writer.writeRaw("\r\nendobj\r\n");
    }
}
