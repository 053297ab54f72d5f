package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextlessElement extends ElementBase {

    public TextlessElement(XmlReader oReader) {
        readContent(oReader);
    }

    public TextlessElement() {
        initialize();
    }

    public static final AttributeNames emptyAttributes = new AttributeNames("");

    @Override
    public void writeContent(String currentNamespaceName, OoxmlRelationshipWriter oWriter, String sStartName) {
        // Always written with no attributes and no children.
        oWriter.writeStartElement(currentNamespaceName, sStartName, null);
        oWriter.writeEndElement(false);
    }

    @Override
    public void setDefaults() {

    }

    @Override
    public void readContent(XmlReader oReader) {
        String sStartName = oReader.getLocalName();
        // Attributes are not read and moveToElement is not called, so the reader must be on the
        // element itself for this empty check to hold.
        if (oReader.isEmptyElement()) return;

        // node type 1 is an element start, 15 an element end
        boolean bNeedRead = false;
        // Every child subtree is skipped, so the element keeps no content.
        while ((bNeedRead && !oReader.isEof() || oReader.read())
                && (oReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(oReader.getLocalName(), sStartName))) {
            bNeedRead = false;
            if (oReader.getNodeType() != 1) {
                continue;
            }
            emptyAttributes.indexOf(oReader.getLocalName());
            oReader.skip();
            bNeedRead = true;
        }
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }
}
