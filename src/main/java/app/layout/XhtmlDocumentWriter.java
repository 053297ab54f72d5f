package app.layout;

import app.codec2.ByteStream2;
import app.codec2.CharRefEncoder;
import app.codec2.TextCodec;
import app.codec2.ReverseStack;

// Class to write HTML/XHTML
public final class XhtmlDocumentWriter extends XmlAttributeWriter
{
	public SaveOptions3 config;
	/**
	 * Names of open elements, pushed and popped by the start and end callbacks; finish closes what
	 * remains.
	 */
	public ReverseStack<String> elementStack;
	public ReverseStack<Boolean> indentStack;
	public ReverseStack<Boolean> breakStack;
	public boolean closed;
	
	// Initializes a new writer
	// Output stream to write to
	// Save options
	public XhtmlDocumentWriter(ByteStream2 stream, SaveOptions3 options) throws Exception
	{
		// The code page gets a CharRefEncoder as its custom mapping before the base writer
		// receives it.
		super(stream, prepareCodePage(options), false, true);
		this.config = options;
		this.elementStack = new ReverseStack<>();
		this.indentStack = new ReverseStack<>();
		this.breakStack = new ReverseStack<>();
	}

	// Copies the code page of the options and attaches a character reference encoder
	private static TextCodec prepareCodePage(SaveOptions3 options)
	{
		TextCodec result = options.encryption.copy();
		result.customMapping = new CharRefEncoder();
		return result;
	}

	// Removes the closed element from the element stack
	@Override
	public final void afterEndElement()
	{
		elementStack.pop();
	}

	@Override
	public final void beforeStartElement(String name)
	{
		elementStack.push(name);
	}
	
	// Nothing to do here
	@Override
	public final void afterStartElement(String name)
	{
	}
	
	@Override
	public final void finish()
	{
		// Kinds 1 and 3 defer to the base finish. Every other kind closes all still-open elements,
		// then closes the writer.
		int format = config.getOutputKind();
		
		switch(format)
		{
		case 1:
		case 3:
			super.finish();
		return;
		}
		
		while (this.elementStack.size() != 0)
		{
			writeEndElement(false);
		}
		close();
	}
	
	@Override
	public final void startStandaloneElement(String name)
	{
		// Kind 2 writes a doctype without identifiers and kind 0 none. Kinds 1 and 3 add an XML
		// declaration, an XHTML doctype and the namespace. Other kinds write nothing.
		int format = config.getOutputKind();
		
		switch(format)
		{
		case 2:
			
			writeDocType( name, null, null );
			writeStartElement(name);
			
			break;
		case 0:
			writeStartElement(name);
			
			if (config.officeNamespace)
				writeAttribute( "xmlns:o", "urn:schemas-microsoft-com:office:office");
		break;
		case 1:
		case 3:
			// Within this case the choice depends only on config.xhtml11: 1.1 or 1.0 Transitional.
			boolean bUseUsqAsXHTML = (format == 1 || format == 3) ? config.xhtml11 : false;
			writeXmlDeclaration( false );
			
			writeDocType(name, 
					bUseUsqAsXHTML ? "-//W3C//DTD XHTML 1.1//EN" : "-//W3C//DTD XHTML 1.0 Transitional//EN",
					bUseUsqAsXHTML ? "http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd" : "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd") ;
			writeStartElement(name);
			
			writeAttribute("xmlns","http://www.w3.org/1999/xhtml" );
			if (config.officeNamespace)
				writeAttribute( "xmlns:o", "urn:schemas-microsoft-com:office:office");
			
			 
			break;
		}
	}

	/** The XML declaration; standalone="yes" when asked. */
	public final void writeXmlDeclaration(boolean standalone)
	{
		writer.writeDeclaration(standalone ? "\"yes\"" : null);
	}

	/** <!DOCTYPE name>, with PUBLIC "publicId" "systemId" when the identifiers are given. */
	public final void writeDocType(String name, String publicId, String systemId)
	{
		try
		{
			writer.writer.writeRecord(name, systemId, publicId, null);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
}
