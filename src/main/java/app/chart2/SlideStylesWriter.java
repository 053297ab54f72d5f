package app.chart2;

import odf.elements.SlideMasterTextStyles;
import app.contenttype.ContentPart;

public class SlideStylesWriter extends SlideShapeBase {

    public SlideStylesWriter(ContentPart part, MediaCache2 hyperlinks) {
        super(part, hyperlinks);
    }

    /**
     * This writes p:txStyles with the a, r and p namespaces declared on it. The title, body and
     * other styles follow, then the extension list, in that fixed order; each is skipped when
     * null.
     */
    public final void writeTextStyles(SlideMasterTextStyles v) {
        beginPart();

        writer.startElement(null, "p:txStyles", null);

        writer.writeAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        writer.writeAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writer.writeAttribute("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
        if (v.titleStyle != null) {
            v.titleStyle.writeContent("p", writer, "titleStyle");
        }
        if (v.bodyStyle != null) {
            v.bodyStyle.writeContent("p", writer, "bodyStyle");
        }
        if (v.otherStyle != null) {
            v.otherStyle.writeContent("p", writer, "otherStyle");
        }
        if (v.extLst != null) {
            v.extLst.writeContent("p", writer, "extLst");
        }
        // The element is closed before endPart so the part ends on a complete p:txStyles.
        writer.closeElement(false);
        endPart();
    }
}
