/*
 * Reads an element that may hold a pos child and a ctrlPr child from an XmlReader, and writes the
 * same shape back out. The reading constructor registers the callbacks and then walks the
 * element's children. It hands each recognized child to its own parser, which consumes that child,
 * and skips the rest. writeContent emits pos before ctrlPr, both in the m namespace, whatever
 * order they arrived in.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class BarPrParser extends ElementBase {

    public BarPrParser(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Captured before reading on, because the reader moves off this element and the loop needs
        // this name to find the matching end tag.
        String closingTag = reader.getLocalName();

        if (!reader.isEmptyElement()) {
            // after a skip the reader already stands on the next node
            boolean skipped = false;
            // node type 15 is an end element, 1 a start element
            while ((skipped && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), closingTag))) {
                skipped = false;
                if (reader.getNodeType() != 1) {
                    continue;
                }
                // Indices follow attrNames: 0 is pos and 1 is ctrlPr. A second pos or ctrlPr in
                // the input replaces the earlier one.
                switch (attrNames.indexOf(reader.getLocalName())) {
                case 0:
                    posNode = new MathValElement2(reader);
                    break;
                case 1:
                    ctrlPrNode = new CtrlPropsParser(reader);
                    break;
                default:
                    reader.skip();
                    skipped = true;
                    break;
                }
            }
        }

    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter writer, String name) {

        // Each child is written only when it is non-null, so with neither child set the result is
        // an empty element.
        writer.writeStartElement(ns, name, null);
        if (posNode != null) {
            posNode.writeContent("m", writer, "pos");
        }
        if (ctrlPrNode != null) {
            ctrlPrNode.writeContent("m", writer, "ctrlPr");
        }

        writer.writeEnd(false);
    }

    public BarPrParser() {
        initialize();
    }

    @Override
    public void setDefaults() {

    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {
        // assign stores the given value straight into posNode, and getText returns a fixed
        // descriptive string.
        posCallback = new MathValElement2.MathValBase() {

            @Override
            public void assign(MathValElement2 value) {
                BarPrParser.this.posNode = value;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BarPrElementData.SetPosInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_TopBotElementData)";
            }
        };
        // createCtrlProps builds a fresh CtrlPropsParser and stores it in ctrlPrNode. It throws if
        // one is already present, so this path allows at most one ctrlPr.
        ctrlPrCallback = new CtrlPropsParser.CtrlPropsFactory() {
            @Override
            public CtrlPropsParser createCtrlProps() {
                BarPrParser parser = BarPrParser.this;
                if (parser.ctrlPrNode != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
                }

                return parser.ctrlPrNode = new CtrlPropsParser();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BarPrElementData.AddCtrlPrInternal()";
            }
        };
    }

    public abstract static class BarPrBase extends MemberInfoBase {
    }
    public MathValElement2 posNode;

    public CtrlPropsParser ctrlPrNode;

    public MathValElement2.MathValBase posCallback;

    public CtrlPropsParser.CtrlPropsFactory ctrlPrCallback;

    public static final AttributeNames attrNames;
    static {
        attrNames = new AttributeNames("pos", "ctrlPr");
    }

}
