package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * The svg:font-face-src of a font face: its font-face-uri and font-face-name children, kept in
 * document order. A font-face-name is kept as its markup; other children are skipped.
 */
public class FontFaceDeclarations extends ElementBase {
    public static final AttributeNames CHILD_NAMES = new AttributeNames("font-face-uri", "font-face-name");
    public ResizableArray<StyleEntry> sources;

    public FontFaceDeclarations(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public FontFaceDeclarations() {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        String localName = reader.getLocalName();
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // After a child is read or skipped the reader already stands on the next node.
        boolean nodeRead = false;
        while ((nodeRead && !reader.isEOF() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
            nodeRead = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
            case 0:
                sources.appendItem(new StyleEntry("font-face-uri", new FontFaceUri(reader)));
                break;
            case 1:
                sources.appendItem(new StyleEntry("font-face-name", new NamespacedElement(reader)));
                nodeRead = true;
                break;
            default:
                reader.skip();
                nodeRead = true;
                break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        for (StyleEntry source : sources) {
            ((ElementBase) source.value).writeContent("svg", writer, source.name);
        }
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        sources = new ResizableArray<StyleEntry>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
