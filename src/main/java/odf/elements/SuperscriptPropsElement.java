/*
 * Holds the optional ctrlPr child of a superscript property element. readContent reads a ctrlPr
 * child into ctrlPrElement and skips all others, and a later ctrlPr replaces an earlier one.
 * writeContent emits the child with prefix m only when it is set. The listener built by
 * initHandlers is a second route that creates the child and refuses to create another once one
 * exists.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SuperscriptPropsElement extends ElementBase {
    public CtrlPropsParser ctrlPrElement;

    public static final AttributeNames ctrlPrName = new AttributeNames(new String[]{"ctrlPr"});

    /**
     * Builds the listener before reading, so it exists once the constructor returns.
     */
    public SuperscriptPropsElement(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }


    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        if (ctrlPrElement != null) ctrlPrElement.writeContent("m", writer, "ctrlPr");
        writer.endElement(false);
    }

    public SuperscriptPropsElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }


    @Override
    public void readContent(XmlReader reader) {
        // true right after a skip, when the reader already stands on the next node
        boolean advanced = false;
        String elementName = reader.getLocalName();
        if (reader.isEmptyElement()) return;
        while (((advanced && !reader.isEof()) || reader.hasNextNode())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            advanced = false;
            if (reader.getNodeType() != 1) continue;
            // After a ctrlPr child is read, advanced stays false, so hasNextNode moves the reader
            // on; after a skip it does not.
            if (ctrlPrName.indexOf(reader.getLocalName()) == 0) {
                ctrlPrElement = new CtrlPropsParser(reader);
            } else {
                reader.skip();
                advanced = true;
            }
        }
    }


    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        ctrlPrListener = new CtrlPropsParser.CtrlPropsFactory() {
            @Override
            public CtrlPropsParser createCtrlProps() {
                // Throws when ctrlPrElement is already set, whether it came from this factory or
                // from readContent.
                if (ctrlPrElement != null) throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
                return ctrlPrElement = new CtrlPropsParser();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_SSupPrElementData.AddCtrlPrInternal()";
            }
        };

    }

    public abstract static class SuperscriptPropsBase extends MemberInfoBase {
    }

    /**
     * Null until initHandlers runs.
     */
    public CtrlPropsParser.CtrlPropsFactory ctrlPrListener;
}
