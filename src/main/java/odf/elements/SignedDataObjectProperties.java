/*
 * Reads and writes an element with an optional Id attribute and any number of
 * CommitmentTypeIndication children. Each child is parsed into a PaletteEntry and kept in a list
 * in document order. The reading constructor must run setDefaults before readContent, because
 * setDefaults creates the list that the children are appended to. writeContent emits Id when it is
 * set, then every list item under the "xd" prefix.
 */
package odf.elements;

import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;

/**
 * Signed data object properties holding commitment type indications.
 */
public class SignedDataObjectProperties extends ElementBase
{
	public abstract static class SignedDataObjectPropertiesBase extends MemberInfoBase
	{
	}
	
	/**
	 * Index 0 is the child element name and index 1 is the attribute name; readContent depends on
	 * this order.
	 */
	public static final AttributeNames attributeNames =
		new AttributeNames
		(
			"CommitmentTypeIndication",
			"Id"
		);
	
	public String id;
	
	/**
	 * Created by setDefaults and null until then. readContent appends to it without a null check.
	 */
	public ResizableArray<PaletteEntry> commitmentTypeIndications;
	
	/**
	 * Only getText is overridden in the instance that initHandlers builds.
	 */
	public PaletteEntry.ElementBase commitmentFactory;
	
	public SignedDataObjectProperties()
	{
		super();
		
		initialize();
	}
	
	public SignedDataObjectProperties(XmlReader xr)
	{
		super();
		
		setDefaults();
		
		initHandlers();
		
		readContent(xr);
	}
	
	@Override
	public void readContent(XmlReader xr)
	{
		String name = xr.getLocalName();
		
		while (xr.moveNext())
		{
			if ("xmlns".equals(xr.getAttributeName()))
				continue;
			
			boolean atcf = true;
			
			switch (attributeNames.indexOf(xr.getAttributeLocalName()))
			{
			// "Id" is matched here by its local name. When that fails, the name from
			// resolvePrefixedName is tried below.
			case 1:
				id = xr.getAttributeValue();
				break;
			
			default:
				atcf = false;
			}
			
			if (atcf)
				continue;
			
			switch (attributeNames.indexOf(resolvePrefixedName(xr)))
			{
			// The child element name appearing as an attribute; it is ignored.
			case 0:
				break;
			case 1:
				id = xr.getAttributeValue();
				break;
			
			default:
			}
		}
		
		xr.readStartTagEnd();
		
		if (xr.isEmptyElement())
			return;
		
		// Reads child elements until the end tag (node type 15) of this element; node type 1 is an element.
		children:
		while (true)
		{
			boolean skipped = false;
			
			while ((skipped && !xr.isEof() || xr.hasMoreChildren())
				&& (xr.getNodeType() != 15 || !StringUtils.equalsNullSafe(xr.getLocalName(), name)))
			{
				if (xr.getNodeType() != 1)
					continue children;
				
				// Only CommitmentTypeIndication children are kept. Each one read is appended, so
				// duplicates build up in input order.
				if (attributeNames.indexOf(xr.getLocalName()) == 0)
				{
					PaletteEntry e0 = new PaletteEntry(xr);
					commitmentTypeIndications.appendItem(e0);
					continue children;
				}
				
				xr.skipElement();
				skipped = true;
			}
			
			return;
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter xw, String localName)
	{
		xw.startElement(prefix, localName, null);
		
		String ctmp;
		
		ctmp = id;
		if (ctmp != null)
			xw.writeAttribute("Id", ctmp);
		
		// Items are written in list order, one element each. An empty list writes only the element
		// and its Id, if there is one.
		ResizableArray.ListEnumerator<PaletteEntry> it = commitmentTypeIndications.typedIterator();
		try
		{
			while (it.hasNext())
				it.next().writeContent("xd", xw, "CommitmentTypeIndication");
		}
		finally
		{
			Disposable.class.isInstance(it);
		}
		
		xw.endElement(false);
	}
	
	@Override
	public void setDefaults()
	{
		commitmentTypeIndications = new ResizableArray<>();
	}
	
	@Override
	public void initDefaults()
	{
	}
	
	@Override
	public void initHandlers()
	{
		commitmentFactory = new PaletteEntry.ElementBase()
		{
			@Override
			public String getText()
			{
				// Returns constant text joined from two literal parts.
				return
					"Aspose.Slides.PptxSerialization.PartParser.XmlParser.xd_CT_SignedDataObjectPropertiesElementData"
					+ ".AddCommitmentTypeIndicationInternal()";
			}
		};
	}
}
