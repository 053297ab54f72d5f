package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * A list of shape guides (a:avLst, a:gdLst): its gd children in document order. Other children
 * are skipped.
 */
public class GuideListParser extends ElementBase {
    public static final AttributeNames CHILD_NAMES = new AttributeNames("gd");
    public ResizableArray<NamedFormula> guides;

    public GuideListParser(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public GuideListParser() {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        String localName = reader.getLocalName();
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // After skip() the reader already stands on the next node, so no read is needed.
        boolean nodeRead = false;
        while ((nodeRead && !reader.isEOF() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
            nodeRead = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            if (CHILD_NAMES.indexOf(reader.getLocalName()) == 0) {
                guides.appendItem(new NamedFormula(reader));
            } else {
                reader.skip();
                nodeRead = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        for (NamedFormula guide : guides) {
            guide.writeContent("a", writer, "gd");
        }
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        guides = new ResizableArray<NamedFormula>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public abstract static class GuideListParserFactory extends MemberInfoBase {
        public abstract GuideListParser create();
    }

    public abstract static class Factory extends GuideListParserFactory {
    }
}
