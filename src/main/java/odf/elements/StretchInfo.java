/*
 * Holds an optional fillRect child and moves it between XML and the writer. Parsing keeps a
 * fillRect child and skips all other children. Writing emits the wrapper and, if present, the
 * fillRect under the a prefix. The factory built in initHandlers is a second way to create the
 * fillRect, and it refuses when one is already set.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Stretch info properties holding an optional {@code fillRect} element.
 */
public class StretchInfo extends ElementBase {
	public static final AttributeNames FILL_RECT_NAMES = new AttributeNames("fillRect");

    public RelativeRect fillRect;

    public RelativeRect.Factory fillRectFactory;

    /**
     * Installs the factory before parsing; setDefaults is not called on this path.
     */
    public StretchInfo(XmlReader xmlReader) {
        initHandlers();
        readContent(xmlReader);
    }

    @Override
    public void writeContent(String nsKey, OoxmlRelationshipWriter writer, String name) {
        // The DrawingML namespace URI is passed only when the writer's prefix for it is not "a";
        // otherwise null is passed.
        writer.writeStartElement(nsKey, name,
                "a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")) ? null
                : "http://schemas.openxmlformats.org/drawingml/2006/main");

        if (this.fillRect != null)
            this.fillRect.writeContent("a", writer, "fillRect");

        writer.writeEndElement(false);
    }


    public StretchInfo() {
        this.initialize();
    }

    @Override
    public void setDefaults() {

    }

    @Override
    public void initDefaults(){}

    @Override
    public void readContent(XmlReader xmlReader) {

        String str;
        boolean skipped;

        str = xmlReader.getLocalName();

        // A self-closing element has no children, so fillRect stays null.
        if (xmlReader.isEmptyElement()) {
            return;
        }

        // after skip() the reader already stands on the next node, so no read is needed
        skipped = false;

        // Reads one node per pass unless a skip already advanced the reader. The loop ends when
        // reading fails or at a type-15 node carrying this element's local name.
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15
                        || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), str))) {

            skipped = false;

            if (xmlReader.getNodeType() != 1) {
                continue;
            }

            switch (FILL_RECT_NAMES.indexOf(xmlReader.getLocalName())) {
                case 0: {
                    // A later fillRect child replaces an earlier one, because the field is simply
                    // overwritten.
                    this.fillRect = new RelativeRect(xmlReader);
                    break;
                }
                default:
                    xmlReader.skip();
                    skipped = true;
            }

        }

    }

    @Override
    public void initHandlers() { fillRectFactory = new RelativeRect.Factory() {
        @Override
        public RelativeRect create() {
            // At most one fillRect may exist when created through the factory; a call made while
            // one is set throws.
            if (fillRect != null)
                throw new com.aspose.slides.exceptions.Exception("Only one <fillRect> element can be added.");
            fillRect = new RelativeRect();
            return fillRect;
        }

        @Override
        public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StretchInfoPropertiesElementData.AddFillRectInternal()";
        }
    };
    }
}
