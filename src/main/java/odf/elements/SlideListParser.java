/*
 * Reads the sld child elements of a list into a growable array, in document order, and writes them
 * back as p:sld elements in that same order. The reading constructor calls setDefaults to create
 * the array before readContent appends to it. Other child elements are skipped, and an empty list
 * produces an empty element.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class SlideListParser extends ElementBase {

    public SlideListParser(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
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
                // Index 0 is sld. Each one is appended, so repeated entries are all kept rather
                // than replaced.
                switch (tagNames.indexOf(reader.getLocalName())) {
                case 0:
                    children.appendItem(new RelationshipRef4(reader));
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

        writer.writeStartElement(ns, name, null);

        // Walks the list front to back, so output order equals input order.
        ResizableArray.ListEnumerator<RelationshipRef4> childrenEnumerator = children.iterator();
        try {
            while (childrenEnumerator.hasNext()) {
                childrenEnumerator.next().writeContent("p", writer, "sld");
            }
        } finally {
            Disposable.class.isInstance(childrenEnumerator);
        }

        writer.writeEnd(false);
    }

    public SlideListParser() {
        initialize();
    }

    @Override
    public void setDefaults() {
        children = new ResizableArray<RelationshipRef4>();

    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // This callback only supplies a fixed descriptive string through getText.
        handleProvider = new RelationshipRef4.RelationParser() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_OutlineViewSlideListElementData.AddSldInternal()";
            }
        };
    }

    public static abstract class SlideListBase extends MemberInfoBase {
    }

    /**
     * Holds element names only, since this element has no attributes to read.
     */
    public static final AttributeNames tagNames = new AttributeNames("sld");
    public ResizableArray<RelationshipRef4> children;
    public RelationshipRef4.RelationParser handleProvider;

}
