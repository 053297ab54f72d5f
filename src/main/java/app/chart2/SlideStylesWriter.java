/*
 * Writes a slide master's text styles as one p:txStyles element. It declares the a, r and p
 * namespaces on that element, then writes each present part in the fixed order title, body, other,
 * extension list.
 */
package app.chart2;

import odf.elements.SlideMasterTextStyles;
import app.contenttype.ContentPart;

public class SlideStylesWriter extends SlideShapeBase {

    public SlideStylesWriter(ContentPart part, MediaCache2 hyperlinks) {
        super(part, hyperlinks);
    }

    public final void writeTextStyles(SlideMasterTextStyles v) {
        beginWrite();

        xmlStream.startElement(null, "p:txStyles", null);

        xmlStream.writeAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        xmlStream.writeAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        xmlStream.writeAttribute("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Null parts are skipped, and the element is still written, empty, when all four are null.
        if (v.titleStyle != null) {
            v.titleStyle.writeContent("p", xmlStream, "titleStyle");
        }
        if (v.bodyStyle != null) {
            v.bodyStyle.writeContent("p", xmlStream, "bodyStyle");
        }
        if (v.otherStyle != null) {
            v.otherStyle.writeContent("p", xmlStream, "otherStyle");
        }
        if (v.extLst != null) {
            v.extLst.writeContent("p", xmlStream, "extLst");
        }
        // Closes p:txStyles before endWrite, matching the beginWrite at the start.
        xmlStream.closeElement(false);
        endWrite();
    }
}
