/*
 * Holds at most one ctrlPr child and converts it between XML and a CtrlPropsParser object. The
 * reader constructor sets up the builder through initHandlers and then parses; readContent reads
 * no attributes, stores the last ctrlPr child it finds and skips all others. writeContent writes
 * ctrlPr under the m prefix only when it is set.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CtrlProperties extends ElementBase {

    /**
     * Position 0 is ctrlPr, the only case that readContent's switch handles.
     */
    public static final AttributeNames childNames = new AttributeNames("ctrlPr");

    // Children
    public CtrlPropsParser ctrlPr;

    // Children factories
    public CtrlPropsParser.CtrlPropsFactory ctrlPrBuilder;

    // Loads from xml.
    public CtrlProperties(XmlReader reader) {
        // Initializes handlers and children builders.

        initHandlers();

        // Read from xml.

        readContent(reader);
    }

    // Writes to xml.
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // Subnodes

        // ctrlPr
        if (ctrlPr != null) {
            // The child is written with the m prefix, whatever prefix this element itself uses.
            ctrlPr.writeContent("m", writer, "ctrlPr");
        }

        writer.writeEndElement(false);
    }

    // Ctor.
    public CtrlProperties() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    // Cursor is on start element.
    @Override
    public void readContent(XmlReader reader) {
        // Attributes are not visited here, so the empty-element test runs directly on the start
        // tag.
        String startName = reader.getLocalName();

        // Empty element.
        if (reader.isEmptyElement())
            return;

        // Elements

        boolean skipped = false;

        // Event type 15 is an end element, 1 a start element.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getEventType() != 15
                        || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
            skipped = false;

            if (reader.getEventType() != 1)
                continue;

            // Element.
            switch (childNames.indexOf(reader.getLocalName())) {
                // ctrlPr
                case 0: {
                    // A repeated ctrlPr child replaces the previous one instead of going through
                    // ctrlPrBuilder, so the one-child limit is not applied while reading.
                    ctrlPr = new CtrlPropsParser(reader);

                    break;
                }

                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // Children builders
        ctrlPrBuilder = new CtrlPropsParser.CtrlPropsFactory() {

            @Override
            public CtrlPropsParser createCtrlProps() {
                // Builder creation is limited to one child: a second call, or a call after
                // readContent has set ctrlPr, throws.
                if (ctrlPr != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");

                ctrlPr = new CtrlPropsParser();

                return ctrlPr;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_SPrePrElementData.AddCtrlPrInternal()";
            }
        };
    }

    public static abstract class CtrlPropertiesBase extends MemberInfoBase {
    }
}
