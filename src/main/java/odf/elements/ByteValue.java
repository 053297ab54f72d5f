/*
 * Holds one signed byte read from the val attribute of an element and writes it back as that
 * attribute. readContent scans attributes first, then skips every child element; writeContent
 * emits the element with val only when the value is nonzero.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ByteValue extends ElementBase
{
    public static final AttributeNames valNames = new AttributeNames("val");
    
    /**
     * 0 doubles as the absent value: an element without val reads as 0, and 0 is never written.
     */
    public byte value = 0;

    public ByteValue(XmlReader r)
    {
        super();
        readContent(r);
    }

    public ByteValue()
    {
        super();
        initialize();
    }
    
    @Override
    public void setDefaults()
    {
        this.value = 0;
    }

	@Override
	public void initDefaults()
	{
        
    }
	
	@Override
    public void initHandlers()
    {
    }

    @Override
	public void readContent(XmlReader r)
    {
        String blockName = r.getLocalName();
        
        //Attributes of this element.
        while (r.moveToNextAttribute())
        {
            if ("xmlns".equals(r.getPrefix()))
                continue;
            boolean handled = true;
            // First tries the attribute name as written; a miss is retried with the name from
            // resolvePrefixedName, which only val can match.
            switch (valNames.indexOf(r.getName())) //Try fast read.
            {
                case 0:
                    // parseSByte reads the text as a signed byte, so val="5" stores 5, which is
                    // nonzero and is therefore written back.
                    this.value = XmlValues.parseSByte(r.getValue());
                    break;
                default:
                	handled = false;
                    break;
            }
            if (!handled) {
        		switch (valNames.indexOf(resolvePrefixedName(r)))
        		{
	                case 0:
	                    this.value = XmlValues.parseSByte(r.getValue());
	                    break;
        		}
            }
        }
        r.moveToElement();
        
        if(r.isEmptyElement())
            return;
		
		// Set right after a child was skipped, so the reader already stands on the next node.
		boolean sequenceComplete = false;
		
	    while ((sequenceComplete && !r.isEOF()) || r.read())
	    {
	        // 15: end of this element
	        if (r.getNodeType() == 15 && StringUtils.equalsNullSafe(r.getLocalName(), blockName))
	            break;

	        sequenceComplete = false;

	        // 1: child element
	        if (r.getNodeType() == 1)
	        {
	            // No child is known, so each is skipped and the flag lets the loop look at the
	            // node after it.
	            switch (valNames.indexOf(r.getLocalName())) //Try fast read.
	            {
	    	        default:
    	        	{
    	        		sequenceComplete = true;
    	        		r.skip();
    	        		
    	                continue;
    	        	}
	            }
	        }
	    }
    }

    @Override
    public void writeContent(String nsPrefix, OoxmlRelationshipWriter w, String elementName)
    {
    	w.writeStartElement(nsPrefix, elementName, null);
    	
        if (this.value != 0)
        {
            w.writeAttribute("val", XmlValues.formatSByte(this.value));
        }
        
        w.writeEndElement(false);
    }

    public static abstract class ValueBaseElement extends MemberInfoBase
    {
    	
    }
}
