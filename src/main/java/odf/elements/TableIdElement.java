/*
 * Reads and writes an element whose only content is a table:id attribute. Attributes are matched
 * by exact qualified name first and then by prefix-resolved name. Every child element is skipped,
 * and writeContent writes the id only when it is set.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableIdElement extends ElementBase
{
	/**
	 * This table has a single entry, so index 0 is the only match possible.
	 */
	public static final app.registry.AttributeNames tableIdAttr = new app.registry.AttributeNames( "table:id" );
	
	public TableIdElement(XmlReader context)
	{
	    this.readContent( context );
    }

	public TableIdElement()
	{
	    this.initialize();
	}
	
	@Override
	public void setDefaults()
	{
	}
	
	@Override
	public void readContent(XmlReader context)
	{
		String cachedElementName = context.getName();

        // Atributes
		while (context.moveToNextAttribute())
		{
		    if( "xmlns".equals( context.getAttributeName() ) ) { continue; }
            
            String attributeName = context.getAttributeQName();
		    
			// Any other attribute falls through to the prefix-resolved check below and is ignored
			// if that misses too.
			if (tableIdAttr.indexOf(attributeName) == 0)
			{
				this.tableId = ( context.getAttributeValue() );
				// The continue skips the second lookup once the exact name has matched.
				continue;
			}
			
			if( tableIdAttr.indexOf( this.resolvePrefixedName(context) ) == 0 )
			{
				this.tableId = ( context.getAttributeValue() );
			}
		}
		context.finishStartTag();
		if (context.isEmptyElement())
		    return;
		
		// Elements; node type 1 is an element, 15 an end element
		boolean skipChildReading = false;
		do {
		   if ((skipChildReading && !context.isEof()) || context.moveNext())
		   {
    		   if (context.getNodeType() == 15 &&
    		       StringUtils.equalsNullSafe(context.getName(), cachedElementName))
    		       break;
    		       
    		   switch (context.getNodeType())
    		   {
    		      case 1:
    		      {
    		          String childElementName = context.getName();
    		          
    		          // The lookup selects no case, so every child reaches skipElement below
    		          // whatever its name is.
    		          switch( tableIdAttr.indexOf( childElementName ) )
                        {
                        default:
                            break;
                        }
    		          context.skipElement();
    		          skipChildReading = true;
    		          // Continuing with skipChildReading set makes the next pass inspect the
    		          // reader's current node instead of advancing past it, except at end of file.
    		          continue;
                      }
    		   }
    		   skipChildReading = false;

		   }
		   else break;
		}
		while (true);
		
	}
	
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStartElement( prefix, localName, null );

        // A missing id gives an element with no attributes.
        if (this.tableId != null)
        {
            writer.writeAttribute( "table:id", this.tableId );
        }

        writer.endElement( false );
	}

	@Override
	public void initDefaults ()
	{
	}

	@Override
	public void initHandlers ()
	{
	}
	
	// element data
	public String tableId;
	
}
