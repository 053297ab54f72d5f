package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DrawParam extends ElementBase {

    public DrawParam(XmlReader oReader) {
        readContent(oReader);
    }

    public DrawParam() {
        initialize();
    }

    public String name;

    public String value;

    public static final AttributeNames attributes = new AttributeNames("draw:name", "draw:value");

    @Override
    public void readContent(XmlReader oReader) {
        String sStartName = oReader.getLocalName();
        while (oReader.moveToNextAttribute()) {
            if ("xmlns".equals(oReader.getPrefix())) {
                continue;
            }
            boolean processed = false;
            switch (attributes.indexOf(oReader.getName())) {
                case 0:
                    name = oReader.getValue();
                    processed = true;
                    break;
                case 1:
                    value = oReader.getValue();
                    processed = true;
                    break;
            }
            if (!processed) {
                // Fallback lookup by resolvePrefixedName when the qualified name as written
                // matches neither entry.
                switch (attributes.indexOf(resolvePrefixedName(oReader))) {
                    case 0:
                        name = oReader.getValue();
                        break;
                    case 1:
                        value = oReader.getValue();
                        break;
                }
            }
        }
        // Return to the element node so the empty check applies to the element and not to its last
        // attribute.
        oReader.moveToElement();

        if (oReader.isEmptyElement()) {
            return;
        }

        // node type 1 is an element start, 15 an element end
        boolean bNeedRead = false;
        // skip() leaves the reader on the node after the skipped subtree. bNeedRead therefore
        // stops the next pass from calling read(), which would drop that node. The loop ends at
        // the end tag with this element's local name.
        while ((bNeedRead && !oReader.isEof() || oReader.read())
                && (oReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(oReader.getLocalName(), sStartName))) {
            bNeedRead = false;
            if (oReader.getNodeType() != 1) {
                continue;
            }
            attributes.indexOf(oReader.getLocalName());
            oReader.skip();
            bNeedRead = true;
        }
    }

    @Override
    public void writeContent(String currentNamespaceName, OoxmlRelationshipWriter oWriter, String sStartName) {
        oWriter.writeStartElement(currentNamespaceName, sStartName, null);
        oWriter.writeAttribute("draw:name", name);
        // value is left out when unset; name is written as it is.
        if (value != null) {
            oWriter.writeAttribute("draw:value", value);
        }
        oWriter.writeEndElement(false);
    }

    @Override
    public void setDefaults() {

    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }
}
