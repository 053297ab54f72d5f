/*
 * Holds a font face link: an xlink:href URI, link type and actuate codes, and an ordered list of
 * font-face-format children. The reader constructor applies setDefaults before readContent, so any
 * attribute left out keeps its default. writeContent omits type and actuate while they still equal
 * those defaults, so defaults round-trip by being absent. Children are parsed as SvgStringElement
 * and written back as svg:font-face-format elements that carry svg:string.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FontFaceUri extends ElementBase
{

    /**
     * Holds the code that SimpleModeValues.parseMode gives for "simple", set in the static block
     * below; it is both the default type and the type value that writeContent leaves unwritten.
     */
    public static final int simpleType;
    /**
     * Index 0 is matched against child element names, and indices 1 to 3 are the attributes that
     * readContent switches on.
     */
    public static final AttributeNames attributeNames = new AttributeNames( "font-face-format", "xlink:href",
    "xlink:type", "xlink:actuate" );

	public String uri ;
	public int type ;
	public int actuate ;
	public ResizableArray<SvgStringElement> sources ;

	public FontFaceUri(XmlReader context)
	{
		this.setDefaults();
		this.readContent( context );
	}

	public FontFaceUri()
	{
		this.initialize();
	}

	@Override
	public void setDefaults()
	{
		this.type = simpleType;
		this.actuate = 0;
		// A fresh empty list is made each time, so a reader-built element has a non-null sources
		// list that writeContent can iterate directly.
		this.sources = new ResizableArray<SvgStringElement>();
		
	}
	
	@Override
	public void readContent(XmlReader context)
	{
		String cachedElementName = context.getName();

		// Atributes; the switch values are indices into attributeNames
		while (context.moveToNextAttribute())
		{
		   if( "xmlns".equals( context.getAttributeName() ) ) { continue; }

            String attributeName = context.getAttributeQName();
            
            switch( attributeNames.indexOf( attributeName ) )
            {
            case 1:
            	this.uri = ( context.getAttributeValue() );
            	break;
            case 2:
            	this.type = ( SimpleModeValues.parseMode( context.getAttributeValue() ) );
            	break;
            case 3:
            	// Actuate is stored as the index of its name in RequestEvents and mapped back with
            	// nameAt when written.
            	this.actuate = RequestEvents.indexOf( context.getAttributeValue() );
            	break;
            default:
            	// Try read prefixed attributes
            	switch( attributeNames.indexOf( this.resolvePrefixedName( context ) ) )
                {
                case 1:
                	this.uri = ( context.getAttributeValue() );
                	break;
                case 2:
                	this.type = ( SimpleModeValues.parseMode( context.getAttributeValue() ) );
                	break;
                case 3:
                	this.actuate = RequestEvents.indexOf( context.getAttributeValue() );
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
    		          
    		          // The match uses the full qualified name, so only a child named exactly
    		          // font-face-format is kept and any other child is skipped.
    		          switch( attributeNames.indexOf( childElementName ) )
    		          {
    		          case 0:
    		          	SvgStringElement svgString = new SvgStringElement( context ) ;
    		          	// appendItem keeps document order, which the write loop reproduces.
    		          	this.sources.appendItem( svgString );
    		          	
    		          	break;
    		          default:
    		          	context.skipElement();
    		          	// The flag makes the next pass examine the reader's current node instead
    		          	// of advancing past it, except at end of file.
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
	public void writeContent(String namespace, OoxmlRelationshipWriter context, String localName)
	{
		context.writeStartElement(namespace, localName, null);
		context.writeAttribute( "xlink:href", this.uri );

		if( this.type != simpleType )
		{
			context.writeAttribute( "xlink:type", SimpleModeValues.formatMode( this.type ) );
		}

		if( this.actuate != 0 )
		{
        		context.writeAttribute( "xlink:actuate", RequestEvents.nameAt( this.actuate ) );
    		}

		ResizableArray.ListEnumerator<SvgStringElement> enumerator = this.sources.iterator();
		try
		{
			while( enumerator.hasNext() )
			{
				SvgStringElement item = enumerator.next();
				context.writeStartElement( "svg", "font-face-format", null );
				String svgString = item.content;
				// A child with null content is written as an empty font-face-format element
				// without an svg:string attribute.
				if( svgString != null )
				{
					context.writeAttribute( "svg:string", svgString );
				}
				context.endElement( false );
			}
		}
		finally
		{
			Disposable.class.isInstance( enumerator );
		}

		context.endElement( false );
		
	}

	@Override
	public void initDefaults ()
	{
	}
	
	static
	{
		simpleType = SimpleModeValues.parseMode( "simple" );
	}
	
	@Override
	public void initHandlers ()
	{
	}
}
