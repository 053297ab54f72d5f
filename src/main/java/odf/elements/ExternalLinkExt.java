/*
 * Reads and writes an element that holds a relationship link in its r:link attribute and an
 * optional extension list child. readContent reads the attribute values first, then walks the
 * child nodes until the matching end tag. It builds an ExtensionList2 for an extLst child and
 * skips any other child. writeContent writes the same shape back and declares the relationships
 * namespace prefix when the writer has none mapped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ExternalLinkExt extends ElementBase
{
    /**
     * Index 1 is the r:link attribute, while index 0 is matched against child element names rather
     * than attributes.
     */
    public static final app.registry.AttributeNames attributeNames;
	
	static
    {
        attributeNames = new AttributeNames( "extLst", "r:link" );
    }
	
	public ExtensionList2 extLst;
	public String linkTarget;
	
	@Override
	public void setDefaults()
	{
	}
	
	public ExternalLinkExt(XmlReader context)
	{
	    this.readContent( context );
    }

	public ExternalLinkExt()
	{
	    this.initialize();
	}
	
	@Override
	public void readContent(XmlReader context)
	{
		// The name is kept so the child loop stops only at an end tag with this same qualified
		// name, not at the end tag of a nested child.
		String cachedElementName = context.getName();

        // Atributes; the switch values are indices into attributeNames
		while (context.moveToNextAttribute())
		{
		    if( "xmlns".equals( context.getAttributeName() ) ) { continue; }

			String attributeName = context.getAttributeQName();

			// The exact qualified name is tried first, and only when that misses does the default
			// branch retry with the name resolved through its prefix.
			switch( attributeNames.indexOf( attributeName ) )
            {
            case 1:

                this.linkTarget = context.getAttributeValue();
				break;
			default:
                // Try read prefixed attributes
                switch( attributeNames.indexOf( this.resolvePrefixedName( context ) ) )
                {
                case 1:

                    this.linkTarget = context.getAttributeValue();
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
		   // After skipElement, the next pass looks at the reader's current node again instead of
		   // calling moveNext, unless the reader is at end of file.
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
    		          
    		          // The prefix is cut off before the lookup, so "a:extLst" becomes "extLst"
    		          // and matches index 0; with no colon, indexOf gives -1 and substring(0)
    		          // keeps the whole name.
    		          switch( attributeNames.indexOf( childElementName.substring( childElementName.indexOf( ':' ) + 1 ) ) )
                        {
                        case 0:
                        	extLst = new ExtensionList2( context );
                        	break;
                        default:
                        	context.skipElement();
                        	skipChildReading = true;
                        	continue;
                        }
    		          
    		          break;   
                      }
    		   }
    		   
    		   skipChildReading = false;
		   }
		   else break;
		}
		while (true);
		
	}
	
	@Override
	public void initDefaults ()
	{
	}
	
	@Override
	public void initHandlers ()
	{
	}
	
	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStartElement( namespace, localName, null );

        // The xmlns:r declaration is written only when no prefix is mapped to the relationships
        // namespace yet, so the r:link attribute below has a bound prefix.
        if( writer.findPrefix( "http://schemas.openxmlformats.org/officeDocument/2006/relationships" ) == null )
            writer.writeMappedAttribute( "xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships" );
        writer.writeAttribute( "r:link", this.linkTarget );
		
		if( this.extLst != null ) this.extLst.writeContent( "a", writer, "extLst" );
		
        writer.endElement( false );
	}
}
