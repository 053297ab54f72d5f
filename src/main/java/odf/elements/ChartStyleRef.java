/*
 * Reads and writes an element whose only data is a chart:style-name attribute. readContent stores
 * that attribute, then walks past every child element with skip and keeps none of them.
 * writeContent emits the start element, the style name when it is set, and the end element.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartStyleRef extends ElementBase {

    public String styleName;

    /**
     * Does not call setDefaults, which is empty here; styleName stays null unless the attribute is
     * present.
     */
    public ChartStyleRef(XmlReader xmlreader1) {

        this.readContent(xmlreader1);
    }

    public static final AttributeNames STYLE_NAME_ATTR = new AttributeNames("chart:style-name");

    @Override
    public void readContent(XmlReader xmlreader1) {

        // The full name rather than the local name is captured here and compared against the
        // closing node's getName below.
        String s = xmlreader1.getName();
        boolean flag = false;
        while (xmlreader1.moveToNextAttribute()) {
            flag = false;
            if ("xmlns".equals(xmlreader1.getAttributePrefix()))
                continue;
            switch (STYLE_NAME_ATTR.indexOf(xmlreader1.getAttributeName())) {
            case 0:
                this.styleName = (xmlreader1.getValue());
                flag = true;
                break;
            }
            if (!flag) {
                // Fallback lookup on the getReference key for an attribute whose name didn't
                // match.
                switch (STYLE_NAME_ATTR.indexOf(getReference(xmlreader1))) {
                case 0:
                    this.styleName = (xmlreader1.getValue());
                    break;
                }
            }
        }
        xmlreader1.moveToContent();
        if (xmlreader1.isEmptyElement())
        {
            return;
        }
        // flag marks that the previous child was skipped
        flag = false;
        do {
            if (flag && !xmlreader1.isEof() || xmlreader1.hasNextNode()) {
                if (xmlreader1.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlreader1.getName(), s)) {
                    break;
                }
                if (xmlreader1.getNodeType() != 1) {
                	flag = false;
                    continue;
                }
                // The lookup result is unused and no case handles children, so every element child
                // reaches skip below.
                STYLE_NAME_ATTR.indexOf(xmlreader1.getName());
            }
            else
            {
                break;
            }
            xmlreader1.skip();
            flag = true;
        }
        while (true);
    }

    @Override
    public void writeContent(String s, OoxmlRelationshipWriter ooxmlrelationshipwriter1, String s1) {

        ooxmlrelationshipwriter1.writeStartElement(s, s1, null);
        if (this.styleName != null) {
            ooxmlrelationshipwriter1.writeAttribute("chart:style-name", this.styleName);
        }
        ooxmlrelationshipwriter1.writeEndElement(false);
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
