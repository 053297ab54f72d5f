/*
 * Reads and writes a behavior element with optional type and cmd attributes and one cBhvr child.
 * One name table serves both: index 0 is the child element, and indexes 1 and 2 are the
 * attributes. The type is kept as a byte index into the trigger keyword table, with -1 meaning
 * absent, and is turned back into its name when written. cBhvr is always written, and the reader
 * constructor and initDefaults each give behavior an empty CommonBehavior.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class Behavior extends ElementBase {

    public static final AttributeNames attrNames = new AttributeNames("cBhvr", "type", "cmd");

    public String command;
    public byte typeValue;
    public CommonBehavior behavior;

    public Behavior(XmlReader reader) {
        // -1 marks a missing type, so writeContent leaves the attribute out unless one is read.
        typeValue = -1;
        behavior = new CommonBehavior();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader input) {
        String endElementName = input.getLocalName();

        while (input.moveToNextAttribute()) {
            // Namespace declarations are not data attributes.
            if ("xmlns".equals(input.getPrefix())) continue;

            boolean processed = false;
            // The attribute is matched first by its reported name; if that fails, the second
            // switch retries with the name from resolvePrefixedName.
            int attrIndex = attrNames.indexOf(input.getName());

            switch (attrIndex) {
            case 1: { // type
                String typeText = input.getValue();
                // The keyword's position in the table is narrowed to a byte; writeContent reverses
                // it as names[typeValue - baseIndex].
                typeValue = (byte) TriggerKeywords.keywords.indexOf(typeText);
                processed = true;
                break;
            }
            case 2: // cmd
                command = input.getValue();
                processed = true;
                break;
            }

            if (!processed) {
                attrIndex = attrNames.indexOf(resolvePrefixedName(input));
                switch (attrIndex) {
                case 1: {
                    String typeText = input.getValue();
                    typeValue = (byte) TriggerKeywords.keywords.indexOf(typeText);
                    break;
                }
                case 2:
                    command = input.getValue();
                    break;
                }
            }
        }

        // Moves back from the last attribute to the element node, so isEmptyElement and the read
        // loop refer to the element itself.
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

            int elementIndex = attrNames.indexOf(input.getLocalName());
            // Only cBhvr is taken; a child whose name matches an attribute entry such as "type"
            // also falls to the skip branch.
            if (elementIndex == 0) {
                // A second cBhvr replaces the first.
                behavior = new CommonBehavior(input);
                isParsed = false;
            } else {
                isParsed = true;
                input.skip();
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementLocalName) {

        writer.writeStartElement(prefix, elementLocalName, null);
    	
    	if (typeValue != -1) 
    		writer.writeAttribute("type", TriggerKeywords.keywords.names[typeValue - TriggerKeywords.keywords.baseIndex]);

    	if (command != null) {
    		writer.writeAttribute("cmd", command);
    	}
    	
    	 // Written with prefix "p" after the attributes, because attributes must precede child
    	 // content.
    	 behavior.writeContent("p", writer, "cBhvr");
    	 
    	 writer.writeEndElement(false);
    }
    

    public Behavior() {
        initialize();
    }

    @Override
    public void setDefaults() {
        typeValue = -1;
    }

    @Override
    public void initDefaults() {
        behavior = new CommonBehavior();
    }

    @Override
    public void initHandlers() {
    }

}
