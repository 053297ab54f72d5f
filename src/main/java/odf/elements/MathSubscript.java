/*
 * Reads and writes a math subscript built from an optional property block, a base and a subscript,
 * taken from the children at positions 0, 1 and 2 of SUB_CHILD_NAMES. Reading reads no attributes
 * and skips unknown children. Writing emits the property wrapper if present, then the base as "e"
 * and the subscript as "sub", in that fixed order.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathSubscript extends ElementBase
{
    public static final AttributeNames SUB_CHILD_NAMES = new AttributeNames("sSubPr", "e", "sub");

    public CtrlPrElement subPr;

    /**
     * Written unconditionally, so it must be non-null before writeContent runs. The reader
     * constructor leaves it null when the input has no "e" child, and the same holds for subscript
     * with "sub".
     */
    public OMathParser base;

    public OMathParser subscript;

    public CtrlPrElement.CtrlPrElementBase nameProvider;

    /**
     * Calls initHandlers rather than setDefaults or initDefaults, so base and subscript come only
     * from the input.
     */
    public MathSubscript(XmlReader reader) {
        this.initHandlers();
        this.readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        CtrlPrElement subProp;
        writer.writeStartElement(prefix, localName, null);

        subProp = this.subPr;

        // Only the ctrlPr content of subPr is written. The sSubPr wrapper is emitted even when
        // that content is null, which gives an empty wrapper.
        if (subProp != null) {
            writer.writeStartElement("m", "sSubPr", null);

            CtrlPropsParser content = subProp.content;

            if (content != null) {
                content.writeContent("m", writer, "ctrlPr");
            }

            writer.writeEndElement(false);
        }

        this.base.writeContent("m", writer, "e");
        this.subscript.writeContent("m", writer, "sub");
        writer.writeEndElement(false);
    }

    public MathSubscript() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String startTag;
        startTag = reader.getLocalName();

        // No attribute pass comes before this, so the reader is still on the start tag and needs
        // no moveToElement.
        if (reader.isEmptyElement())
            return;

        // After a skip the reader already stands on the next node.
        boolean skipped = false;

        // Node type 15 is an end element, 1 a start element.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startTag))) {
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            String str = reader.getLocalName();
            switch (SUB_CHILD_NAMES.indexOf(str)) {
                case 0:
                    // A repeated child replaces the earlier value, so the last one wins; the same
                    // holds for "e" and "sub".
                    this.subPr = new CtrlPrElement(reader);
                    continue;

                case 1:
                    this.base = new OMathParser(reader);
                    continue;

                case 2:
                    this.subscript = new OMathParser(reader);
                    continue;

                default:
                    reader.skip();
                    skipped = true;
                    continue;
            }
        }
    }

    @Override
    public void initDefaults() {
        // Gives both parts empty parsers, so writeContent has a base and a subscript to write.
        this.base = new OMathParser();
        this.subscript = new OMathParser();
    }

    @Override
    public void initHandlers() {
        // The provider's text is a fixed string that does not depend on this element's fields.
        this.nameProvider = new CtrlPrElement.CtrlPrElementBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_SSubElementData.AddSSubPrInternal()";
            }
        };
    }
}
