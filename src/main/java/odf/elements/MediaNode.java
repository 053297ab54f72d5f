/*
 * Reads and writes a media timing wrapper with an optional fullScrn flag and one cMediaNode child.
 * Index 0 of its name table is the child element and index 1 is the attribute. The flag defaults
 * to false and is written only when true, while the child is always written with the "p" prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class MediaNode extends ElementBase {

    public static final AttributeNames ELEMENT_NAME = new AttributeNames("cMediaNode", "fullScrn");

    public boolean fullScreen;
    public MediaTimingParser mediaNode;

    public MediaNode(XmlReader reader) {
        fullScreen = false;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader input) {
        String endElementName = input.getLocalName();

        while (input.moveToNextAttribute()) {
            if ("xmlns".equals(input.getPrefix())) 
                continue;

            boolean processed = false;
            // Tried first by the reported name, then by the result of resolvePrefixedName if that
            // did not match.
            if (ELEMENT_NAME.indexOf(input.getName()) == 1) {
                // XmlValues.toBoolean turns the attribute text into the flag.
                fullScreen = XmlValues.toBoolean(input.getValue());
                processed = true;
            }
            if (!processed && ELEMENT_NAME.indexOf(resolvePrefixedName(input)) == 1) {
                fullScreen = XmlValues.toBoolean(input.getValue());
            }
        }

        // Returns from the attributes to the element, so the empty check and the child loop start
        // from it.
        input.moveToElement();

        if (input.isEmptyElement()) {
            return;
        }

        // true after a skipped child: the reader already stands on the next node
        boolean isParsed = false;

        // node type 1: element start, 15: element end
        while ((isParsed && !input.isEof() || input.read())
                && (input.getNodeType() != 15 || !StringUtils.equalsNullSafe(input.getLocalName(), endElementName))) {

            if (input.getNodeType() != 1) {
                isParsed = false;
                continue;
            }

            // Index 0 is cMediaNode; a child named fullScrn would match index 1 and be skipped
            // like any other unknown child.
            int elementIndex = ELEMENT_NAME.indexOf(input.getLocalName());
           
            switch (elementIndex) {
            case 0:
                // A repeated cMediaNode replaces the earlier one.
                mediaNode = new MediaTimingParser(input);
                isParsed = false;
                break;
            default:
                isParsed = true;
                input.skip();
                break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementLocalName) {
        writer.writeStartElement(prefix, elementLocalName,  null);
    

        // A false flag leaves the attribute out entirely.
        if (fullScreen) {
            writer.writeAttribute("fullScrn", (fullScreen? "1" : "0"));
        }
        
        mediaNode.writeContent("p", writer, "cMediaNode");

        writer.writeEndElement(false);
    }


    public MediaNode() {
        initialize();
    }

    @Override
    public void setDefaults() {
        fullScreen = false;
    }

    @Override
    public void initDefaults() {
        // Gives mediaNode an empty value so writeContent has a child to write.
        mediaNode = new MediaTimingParser();

    }

    @Override
    public void initHandlers() {
    }

}
