/*
 * Holds four style name references as plain strings: table:style-name, table:paragraph-style-name,
 * text:style-name and text:paragraph-style-name. readContent takes them from attributes, first by
 * exact qualified name and then by prefix-resolved name, and skips every child element.
 * writeContent writes all four, checking each one through DebugLog first. The only constructor
 * reads from an XmlReader, so each instance is built from parsed content.
 */
package odf.elements;

import app.logging.DebugLog;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableStyleNames extends ElementBase
{
    /**
     * Indices 0 to 3 select the four fields in the order they are declared.
     */
    public static final app.registry.AttributeNames styleAttributeNames;
	
	public String tableStyleName;
	public String tableParagraphStyleName;
	public String textStyleName;
	public String textParagraphStyleName;
	
	static
	{
		styleAttributeNames = new app.registry.AttributeNames( "table:style-name", "table:paragraph-style-name",
														  "text:style-name", "text:paragraph-style-name" );
	}
	
	@Override
	public void setDefaults() {}
	
	public TableStyleNames(XmlReader context)
	{
		this.readContent( context );
    }
	
	@Override
	public void readContent(XmlReader context)
	{
		// The name is kept so the child loop ends only on this element's own end tag.
		String cachedElementName = context.getName();

        // Atributes; the switch values are indices into styleAttributeNames
		while (context.moveToNextAttribute())
		{
		    if( "xmlns".equals( context.getAttributeName() ) ) { continue; }
            
            String attributeName = context.getAttributeQName();
            
            // An attribute that is not in the table gets a non-matching index and goes to the
            // prefix-resolved retry; if that also misses, the attribute is ignored.
            switch( styleAttributeNames.indexOf( attributeName ) )
            {
            case 0:
            	this.tableStyleName = context.getAttributeValue();
            	break;
            case 1:
            	this.tableParagraphStyleName = context.getAttributeValue();
            	break;
            case 2:
            	this.textStyleName = context.getAttributeValue();
            	break;
            case 3:
            	this.textParagraphStyleName = context.getAttributeValue();
            	break;
            default:
            	// Try read prefixed attributes
            	switch( styleAttributeNames.indexOf( this.resolvePrefixedName( context ) ) )
                {
                case 0:
                	this.tableStyleName = context.getAttributeValue();
                	break;
                case 1:
                	this.tableParagraphStyleName = context.getAttributeValue();
                	break;
                case 2:
                	this.textStyleName = context.getAttributeValue();
                	break;
                case 3:
                	this.textParagraphStyleName = context.getAttributeValue();
                	break;
                }
            	break;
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
    		          
    		          // No case matches here, so every child, whatever its name, is skipped by the
    		          // lines below.
    		          switch( styleAttributeNames.indexOf( childElementName ) )
                        {
                        default:
                            break;
                        }
    		          context.skipElement();
    		          skipChildReading = true;
    		          // With skipChildReading set, the next pass looks at the reader's current
    		          // node rather than calling moveNext, except at end of file.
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
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStartElement( namespace, localName, null );
		// Each required name is checked just before its attribute is written, in the same fixed
		// order as the attribute table.
		DebugLog.checkWithMessage( this.tableStyleName != null, "Required property \"Table_StyleName\" is uninitialized." );

		writer.writeAttribute( "table:style-name", this.tableStyleName );

		DebugLog.checkWithMessage( this.tableParagraphStyleName != null, "Required property \"Table_ParagraphStyleName\" is uninitialized." );

		writer.writeAttribute( "table:paragraph-style-name", this.tableParagraphStyleName );

		DebugLog.checkWithMessage( this.textStyleName != null, "Required property \"Text_StyleName\" is uninitialized." );

		writer.writeAttribute( "text:style-name", this.textStyleName );

		DebugLog.checkWithMessage( this.textParagraphStyleName != null, "Required property \"Text_ParagraphStyleName\" is uninitialized." );

		writer.writeAttribute( "text:paragraph-style-name", this.textParagraphStyleName );

		// The element is closed right after the four attributes, so it never has children on
		// output.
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
}
