/*
 * Keeps one enumerated "val" attribute as an index from EdgeFactorLookup, defaulting to the index
 * of "factor". readContent converts the attribute text through lookupEdgeFactor and steps over any
 * child elements. writeContent turns the index back into a name and writes val only when it
 * differs from that default.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Holds one enumerated "val" attribute, stored as the index that EdgeFactorLookup.lookupEdgeFactor
 * returns.
 */
public class ScaleFactorAttr extends ElementBase
{
	public static abstract class ScaleFactorVisitor extends MemberInfoBase
	{
		public abstract void visit(ScaleFactorAttr attrData);
	}
	/**
	 * Computed once when the class loads; setDefaults, the reader constructor and the write-time
	 * check all use it.
	 */
	public static final int DEFAULT_FACTOR = EdgeFactorLookup.lookupEdgeFactor("factor");

	public static final AttributeNames VAL_KEY = new AttributeNames("val");

	public int factor;
	
	public ScaleFactorAttr(XmlReader xlsReader)
	{
		// Assigned before reading, so an element with no val attribute keeps the default and is
		// written back without one.
		factor = DEFAULT_FACTOR;
		readContent(xlsReader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String localName;
		String elName = reader.getLocalName();
		while (reader.nextAttribute())
		{
			localName = reader.getAttributeName();
			if ("xmlns".equals(localName)) continue;
			boolean mainNameHandled = false;
			
			localName = reader.getAttributeLocalName();
			switch (VAL_KEY.indexOf(localName))
			{
			case 0:
				mainNameHandled = true;
				factor = EdgeFactorLookup.lookupEdgeFactor(reader.getAttributeValue());
				break;
				
			default:
				break;
			}
			
			if (!mainNameHandled)
			{
				localName = this.resolvePrefixedName(reader);
				switch (VAL_KEY.indexOf(localName))
				{
				case 0:
					factor = EdgeFactorLookup.lookupEdgeFactor(reader.getAttributeValue());
					break;
					
				default:
					break;
				}
			}
		}

		reader.finishAttributes();
		if (reader.isEmptyElement()) return;

		// node types: 1 = element, 15 = end element
		boolean contentHandled = false;
		// Any child element is stepped over with read. The loop ends at the end tag whose local
		// name matches this element.
		MODE_BODY: while ((contentHandled && !reader.isAtEnd()) || reader.hasChildren())
		{
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elName)) break MODE_BODY;
			contentHandled = false;
			
			switch (reader.getNodeType())
			{
			case 1:
				localName = reader.getLocalName();
				switch (VAL_KEY.indexOf(localName))
				{
				
				default:
					reader.read();
					break;
				
				}
				contentHandled = true;
				break;
			
			default:
				break;
			}
		}		
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter xlsWriter, String elName)
	{
		xlsWriter.startElement(prefix, elName, null);
		
		if (this.factor != DEFAULT_FACTOR)
		{
			// The stored index is offset by baseIndex into the names array; with baseIndex 1, a
			// factor of 3 writes names[2].
			xlsWriter.writeAttribute("val", EdgeFactorLookup.edgeFactors.names[this.factor - EdgeFactorLookup.edgeFactors.baseIndex]);
		}
		xlsWriter.endElement(false);
	}

	public ScaleFactorAttr()
	{
		initialize();
	}

	@Override public void setDefaults() {
		this.factor = DEFAULT_FACTOR;
	}
	@Override public void initDefaults() { }
	@Override public void initHandlers() { }
}
