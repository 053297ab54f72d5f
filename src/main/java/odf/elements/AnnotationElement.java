package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * An InkML annotation: its type and encoding attributes and its text. Child elements are skipped.
 */
public class AnnotationElement extends ElementBase {
    public static final AttributeNames attributeNames = new AttributeNames("type", "encoding");
    public String type;
    public String encoding;
    /** The text content; "" for an empty element. */
    public String text;

    public AnnotationElement() {
        initialize();
    }

    public AnnotationElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void setDefaults() {
        text = "";
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String nodeName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;
            switch (attributeNames.indexOf(reader.getAttributeLocalName())) {
                case 0: type = reader.getAttributeValue(); break;
                case 1: encoding = reader.getAttributeValue(); break;
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;
        StringBuilder sb = new StringBuilder();
        // skip() leaves the reader on the next node already, so no read follows it.
        boolean skipped = false;
        while ((skipped && !reader.isEof()) || reader.read()) {
            skipped = false;
            int nodeType = reader.getNodeType();
            if (nodeType == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), nodeName))
                break;
            // 3 text, 4 CDATA, 13 whitespace, 14 significant whitespace
            if (nodeType == 3 || nodeType == 4 || nodeType == 13 || nodeType == 14) {
                sb.append(reader.getValue());
            } else if (nodeType == 1) {
                reader.skip();
                skipped = true;
            }
        }
        text = sb.toString();
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (type != null)
            writer.writeAttribute("type", type);
        if (encoding != null)
            writer.writeAttribute("encoding", encoding);
        writer.writeString(text);
        writer.writeEndElement(false);
    }

    public static abstract class AnnotationAppender extends MemberInfoBase {
    }

    public static abstract class AnnotationListener extends MemberInfoBase {
    }
}
