/*
 * Reads and writes an element whose table settings come from attributes and whose body is an
 * ordered mix of connection-resource child elements and text. Both kinds go into connectionList as
 * StyleEntry items tagged "connection-resource" or "_TEXT", so writeContent can replay them in the
 * order read. Optional attributes start at sentinel values from setDefaults, and writeContent
 * leaves out an optional attribute still holding its sentinel.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableSource2 extends ElementBase
{
    /**
     * One list serves three roles: index 0 is a child element name, 1 to 6 are attributes, and 7
     * is the tag for stored text; each index is tied to a case number below.
     */
    public static final AttributeNames connectionNames = 
    	new AttributeNames("connection-resource", "text:table-name", "text:table-type", "text:database-name", "style:num-format", "style:num-letter-sync", "text:value", "_TEXT");

    public String tableName;
    public int numberingType;
    public String databaseName;
    public String numFormat;
    /**
     * -1 means absent; on write 1 gives "true" and any other value "false".
     */
    public byte numLetterSync;
    /**
     * Unsigned 32-bit value held in a long; 4294967295 means absent.
     */
    public long value;
    
    public ResizableArray<StyleEntry> connectionList;

    public TableSource2(XmlReader r)
    {
        super();
        // Defaults come first so the list exists for appends and the sentinels stand for
        // attributes the element leaves out.
        setDefaults();
        readContent(r);
    }

    public TableSource2()
    {
        super();
        initialize();
    }
    
    @Override
    public void setDefaults()
    {
        this.numberingType = 0;
        this.numLetterSync = -1;
        this.value = 4294967295L;
        this.connectionList = new ResizableArray<StyleEntry>();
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
            // Indexes 0 and 7 have no case here, so an attribute by those names is ignored by both
            // switches.
            switch (connectionNames.indexOf(r.getName())) //Try fast read.
            {
                case 1:
                    this.tableName = r.getValue();
                    break;
                case 2:
                    this.numberingType = SourceKindAttr.parseSource(r.getValue());
                    break;
                case 3:
                    this.databaseName = r.getValue();
                    break;
                case 4:
                    this.numFormat = r.getValue();
                    break;
                case 5:
                    this.numLetterSync = parseBoolean(r.getValue());
                    break;
                case 6:
                    // The mask keeps the low 32 bits, so a parsed -1 becomes 4294967295.
                    this.value = XmlValues.parseUInt(r.getValue()) & 0xffffffffL;
                    break;
                default:
                	handled = false;
                    break;
            }
            if (!handled) {
        		switch (connectionNames.indexOf(resolvePrefixedName(r)))
        		{
	        		case 1:
	                    this.tableName = r.getValue();
	                    break;
	                case 2:
	                    this.numberingType = SourceKindAttr.parseSource(r.getValue());
	                    break;
	                case 3:
	                    this.databaseName = r.getValue();
	                    break;
	                case 4:
	                    this.numFormat = r.getValue();
	                    break;
	                case 5:
	                    this.numLetterSync = parseBoolean(r.getValue());
	                    break;
	                case 6:
	                    this.value = XmlValues.parseUInt(r.getValue()) & 0xffffffffL;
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
	            switch (connectionNames.indexOf(r.getLocalName())) //Try fast read.
	            {
	    			case 0:
	            	{
	    				XlinkHrefElement textConnectionResource = new XlinkHrefElement(r);
	    				// Wrapping the child with its name lets writeContent cast it back and
	    				// keeps its place among the text entries.
	    				this.connectionList.appendItem(new StyleEntry("connection-resource", textConnectionResource));
	    				continue;
	            	}
	    	        default:
    	        	{
    	        		sequenceComplete = true;
    	        		r.skip();
    	        		
    	                continue;
    	        	}
	            }
	        }
	        else if (r.getNodeType() == 3 || r.getNodeType() == 13 || r.getNodeType() == 14) //Text or whitespace in body.
	        {
	        	// Text is stored as a String under "_TEXT", which writeContent writes out raw at
	        	// the same position.
	        	this.connectionList.appendItem(new StyleEntry("_TEXT", r.getValue()));
	        }
	    }
    }

    @Override
    public void writeContent(String nsPrefix, OoxmlRelationshipWriter w, String elementName)
    {
    	w.writeStartElement(nsPrefix, elementName, null);
    	
        // text:table-name is written every time; the attributes below only when they differ from
        // their sentinels.
        w.writeAttribute("text:table-name", this.tableName);
        if (this.numberingType != 0)
        {
            w.writeAttribute("text:table-type", SourceKindAttr.nameOf(this.numberingType));
        }
        if (this.databaseName!=null) {   
        	w.writeAttribute("text:database-name", this.databaseName);
        }
        if (this.numFormat!=null) {   
        	w.writeAttribute("style:num-format", this.numFormat);
        }
        if (this.numLetterSync!=-1) {   
        	w.writeAttribute("style:num-letter-sync", this.numLetterSync==1? "true" : "false");
		}
        // Compares the low 32 bits against the sentinel; value 7 writes text:value while the
        // default 4294967295 writes nothing.
        if ((this.value & 0xffffffffL)!=0xffffffffL) {   
        	w.writeAttribute("text:value", XmlValues.formatUInt(this.value));
		}
		
        for(ResizableArray.ListEnumerator<StyleEntry> elemIter = this.connectionList.iterator(); elemIter.hasNext();)
        {
            StyleEntry style = elemIter.next();
            switch (connectionNames.indexOf(style.name))
            {
                case 0:
                    ((XlinkHrefElement)style.value).writeContent("form", w, style.name);
                    break;
                case 7:
                    w.writeString((String)style.value);
                    break;
            }
        }
        
        w.writeEndElement(false);
    }
}
