/*
 * Holds a placeholder element made of one optional placeholder child and any number of attr
 * children. Reading stores the placeholder value and appends each attr in document order, skipping
 * other children. Writing emits the placeholder first, then every attr, all under the "w" prefix.
 * setDefaults creates the attr list and must run before reading, as the reader constructor does.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.collections2.ResizableArray;

public class Placeholder extends ElementBase {

    public static final AttributeNames childNames = new AttributeNames("placeholder", "attr");

    public ValueElement10 placeholder;
	public ResizableArray<NamedValueElement> attributes;

    public Placeholder(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }


    @Override
    public void readContent(XmlReader input) {
        String endElementName = input.getLocalName();

        // Attributes of the element itself are not read; an empty element leaves placeholder null
        // and the list empty.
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

            int elementIndex = childNames.indexOf(input.getLocalName());
           
            switch (elementIndex) {
            case 0:
                // A second placeholder child replaces the first.
                placeholder = new ValueElement10(input);
                isParsed = false;
                break;
            case 1:
            	NamedValueElement attr = new NamedValueElement(input);
            	// Duplicate attr children are all kept, in order.
            	attributes.appendItem(attr);
            	isParsed = false;
            	break;
            default:
                isParsed = true;
                input.skip();
            }
        }
    }
    

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementLocalName) {
        writer.writeStartElement(prefix, elementLocalName,  null);
    
       
           
            // Left out when no placeholder child was read.
            if (placeholder != null) {
            	placeholder.writeContent("w", writer, "placeholder");
            }
            
       // The attrs follow the placeholder, whatever their order in the input.
       ResizableArray.ListEnumerator<NamedValueElement> it = attributes.iterator();
        try {
            while (it.hasNext()) {
            	NamedValueElement item = it.next();
        	item.writeContent("w", writer, "attr");
            }
        } finally {
            Callback.class.isInstance(it);
        }
        

        
        
        writer.writeEndElement(false);
    }


	@Override
	public void setDefaults() {
		// Replaces the list, so calling this after reading discards the attrs already read.
		attributes = new ResizableArray<NamedValueElement>();
	}


	@Override
	public void initDefaults() {
	}


	@Override
	public void initHandlers() {
	}
    
    

}
