/*
 * Reads and writes a math upper-limit construct made of three child elements: an optional limUppPr
 * property block, a base e and the limit lim. Reading stores whichever children appear. Writing
 * emits limUppPr, then e, then lim, all with the "m" prefix. Only the ctrlPr of the property block
 * is written back, and the wrapper is assembled here rather than through MathLimitUpper's own
 * writer.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LimitUpper extends ElementBase {

    public static final AttributeNames childNames = new AttributeNames("limUppPr", "e", "lim");

    public MathLimitUpper.Factory propertiesFactory;

    public MathLimitUpper properties;
 	public OMathParser eElement;
 	public OMathParser limElement;

    public LimitUpper(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader input) {
        String endElementName = input.getLocalName();

        if (input.isEmptyElement()) return;

        // true after a skipped child: the reader already stands on the next node
        boolean isParsed = false;

        // node type 1: element start, 15: element end
        while ((isParsed && !input.isEof() || input.read())
                && (input.getNodeType() != 15 || !StringUtils.equalsNullSafe(input.getLocalName(), endElementName))) {

            if (input.getNodeType() != 1) {
                isParsed = false;
                continue;
            }

            // Index 0 is limUppPr, 1 is e and 2 is lim; a later duplicate replaces an earlier one.
            int elementIndex = childNames.indexOf(input.getLocalName());
            switch (elementIndex) {
            case 0:
                properties = new MathLimitUpper(input);
                isParsed = false;
                break;
            case 1:
            	eElement = new OMathParser(input);
            	isParsed = false;
                break;
            case 2:
            	limElement = new OMathParser(input);
            	isParsed = false;
                break;
            default:
                isParsed = true;
            // The unknown child is passed over whole, leaving the reader on the following node.
            input.skip();
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementLocalName) {

        writer.writeStartElement(prefix, elementLocalName,  null);
    
    	
    	 if (properties != null) {
    		 // The property wrapper is written directly and holds ctrlPr only when present; an
    		 // empty wrapper is still written when ctrlPr is null.
    		 writer.writeStartElement("m", "limUppPr", null);
    		 if (properties.ctrlPr != null) {
            	 properties.ctrlPr.writeContent("m", writer, "ctrlPr");
    		 }
    		 writer.writeEndElement(false);
         }
        
        
    	 // e and lim are written in this order regardless of the order in which they were read.
    	 eElement.writeContent("m", writer, "e");

    	 limElement.writeContent("m", writer, "lim");
    	 
    	
        writer.writeEndElement(false);
    }
    
    public LimitUpper() {
		initialize();
	}

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
        // Supplies empty e and lim values so both can be written even when none were read.
        eElement = new OMathParser();
        limElement = new OMathParser();
    }

    @Override
    public void initHandlers() {
        // Supplies only the descriptive text.
        propertiesFactory = new MathLimitUpper.Factory() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_LimUppElementData.AddLimUppPrInternal()";
            }
        };
    }
}
