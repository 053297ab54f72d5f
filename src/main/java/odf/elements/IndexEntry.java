/*
 * Carries the seven text: attributes of an index-entry element, six as plain strings and one
 * boolean, reading them from the reader and writing them back as attributes of an otherwise empty
 * element. Values are stored unchanged except text:main-entry, which is parsed; child elements are
 * skipped and not kept. Optional strings left null stand for absent attributes and are left out on
 * write.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;

public class IndexEntry extends ElementBase
{
    /**
     * Positions 0 to 6 are the case numbers in both attribute switches of readContent; the names
     * include the text: prefix, so the first switch matches only when the document uses that exact
     * prefix.
     */
    public static final AttributeNames textNames =
    	new AttributeNames("text:string-value", "text:key1", "text:key2", "text:string-value-phonetic", "text:key1-phonetic", "text:key2-phonetic", "text:main-entry");


    /**
     * String Value
     */
    public String stringValue;
    /**
     * Key 1
     */
    public String key1;
    /**
     * Key 2
     */
    public String key2;
    /**
     * String Value Phonetic String
     */
    public String stringValuePhonetic;
    /**
     * Key 1 Phonetic String
     */
    public String key1Phonetic;
    /**
     * Key 2 Phonetic String
     */
    public String key2Phonetic;
    /**
     * Main Entry
     */
    public boolean mainEntry = false;

    /**
     * Initializes a new instance of the <see cref="IndexEntry"/> class from a reader.
     */
    public IndexEntry(XmlReader r)
    {
        super();
        readContent(r);
    }

    /**
     * Initializes a new instance of the <see cref="IndexEntry"/> class.
     */
    public IndexEntry()
    {
        super();
        initialize();
    }
    
    /**
     * Sets the default value. 
     */
    @Override
    public void setDefaults()
    {
        // Only mainEntry has a default; the strings stay null until read.
        this.mainEntry = false;
    }

	@Override
	public void initDefaults()
	{
        
    }
	
	@Override
    public void initHandlers()
    {
    }

    /**
     * Reads data from a stream into a <see cref="IndexEntry"/> object.
     *
     * @param r A reader that reads document data from a stream
     */
    @Override
	public void readContent(XmlReader r)
    {
        String blockName = r.getLocalName();
        while (r.moveToNextAttribute())
        {
            // Namespace declarations carry no entry data and are passed over.
            if ("xmlns".equals(r.getPrefix()))
                continue;
            boolean handled = true;
            switch (textNames.indexOf(r.getName()))
            {
                case 0:
                    this.stringValue = r.getValue();
                    break;
                case 1:
                    this.key1 = r.getValue();
                    break;
                case 2:
                    this.key2 = r.getValue();
                    break;
                case 3:
                    this.stringValuePhonetic = r.getValue();
                    break;
                case 4:
                    this.key1Phonetic = r.getValue();
                    break;
                case 5:
                    this.key2Phonetic = r.getValue();
                    break;
                case 6:
                    this.mainEntry = XmlValues.parseBoolean(r.getValue());
                    break;
                default:
                	handled = false;
                	break;
            }
            // When the written name failed to match, for example under a different prefix, the
            // name from resolvePrefixedName is tried against the same list; a second miss ignores
            // the attribute.
            if (!handled) {
        		switch (textNames.indexOf(resolvePrefixedName(r)))
        		{
	                case 0:
	                    this.stringValue = r.getValue();
	                    break;
	                case 1:
	                    this.key1 = r.getValue();
	                    break;
	                case 2:
	                    this.key2 = r.getValue();
	                    break;
	                case 3:
	                    this.stringValuePhonetic = r.getValue();
	                    break;
	                case 4:
	                    this.key1Phonetic = r.getValue();
	                    break;
	                case 5:
	                    this.key2Phonetic = r.getValue();
	                    break;
	                case 6:
	                    this.mainEntry = XmlValues.parseBoolean(r.getValue());
	                    break;
        		}
            }
        }
		// Back on the element so isEmptyElement checks it rather than the last attribute.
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
	            // None of textNames is a child name, so every child element is skipped through the
	            // default branch.
	            switch (textNames.indexOf(r.getLocalName()))
	            {
	    	    	default:
		            {
			            sequenceComplete = true;
			            r.skip();
			            break;
		            }
	            }
	        }
	    }
    }

    /**
     * Writes the content of the section. 
     *
     * @param w Writes content to an XML file
     */
    @Override
    public void writeContent(String nsPrefix, OoxmlRelationshipWriter w, String elementName)
    {
    	w.writeStartElement(nsPrefix, elementName, null);
    	// text:string-value is written on every call, while each optional string below is written
    	// only when non-null.
    	w.writeAttribute("text:string-value", this.stringValue);
        if (this.key1!=null) {   
        	w.writeAttribute("text:key1", this.key1);
        }
        if (this.key2!=null) {   
        	w.writeAttribute("text:key2", this.key2);
        }
        if (this.stringValuePhonetic!=null) {   
        	w.writeAttribute("text:string-value-phonetic", this.stringValuePhonetic);
        }
        if (this.key1Phonetic!=null) {   
        	w.writeAttribute("text:key1-phonetic", this.key1Phonetic);
        }
        if (this.key2Phonetic!=null) {   
        	w.writeAttribute("text:key2-phonetic", this.key2Phonetic);
        }
        // main-entry is written only when true, so a false value and an absent attribute both
        // write as absent.
        if (this.mainEntry!=false) {   
			w.writeAttribute("text:main-entry", this.mainEntry? "true" : "false");
		}
		w.writeEndElement(false);
    }
}
