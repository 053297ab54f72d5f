/*
 * Models a chart marker with optional symbol, size, shape-properties and extension-list children.
 * readContent fills the four fields from XML, the adder objects built by initHandlers give other
 * code a way to attach children, and writeContent emits whichever fields are set under the "c"
 * prefix. The reader constructor calls initHandlers first so parsed instances also carry the
 * adders.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import com.aspose.slides.exceptions.Exception;

public class MarkerElement extends ElementBase
{

	public abstract static class MarkerElementFactory extends MemberInfoBase
	{
		public abstract MarkerElement create();
	}
	public static final AttributeNames CHILD_TAGS = 
		new AttributeNames("symbol", "size", "spPr", "extLst");

	public MarkerElement(XmlReader reader)
	{		
		initHandlers();
		readContent(reader);
	}

	public MarkerElement()
	{
		initialize();
	}

	/**
	 * Adder objects created in initHandlers; the spPr and extLst adders write straight into this
	 * instance's fields.
	 */
	public ValueEnumElement.ValueEnumFactory symbolAdder;
	public IntValueElement7.IntValueElementFactory sizeAdder;
	public ShapeProperties2.PropsFactory spPrAdder;
	public ChainedNode.ParentSetter extLstAdder;

	public ValueEnumElement symbol;
	public IntValueElement7 size;
	public ShapeProperties2 spPr;
	public ExtensionList extLst;

	@Override
	public void readContent(XmlReader reader)
	{	
		String parentTag = reader.getLocalName();
		
		if (reader.isEmptyElement())
		{
			return;
		}

		// after a skip the reader already stands on the next node
		for (boolean skipped = false;
			(skipped && !reader.isEof()) || reader.read(); )
		{
			skipped = false;
			// stop at the closing tag of this element
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), parentTag))
			{
				break;
			}

			if (reader.getNodeType() != 1) continue;

			// A repeated child replaces the earlier one, so only the last symbol, size, spPr or
			// extLst read is kept; unknown children are skipped whole.
			switch(CHILD_TAGS.indexOf(reader.getLocalName()))
			{
			case 0:
				this.symbol = new ValueEnumElement(reader);
				continue;
			case 1:
				this.size = new IntValueElement7(reader);
				continue;
			case 2:
				this.spPr = new ShapeProperties2(reader);
				continue;
			case 3:
				this.extLst = new ExtensionList(reader);
				continue;
			}

			reader.skip();
			skipped = true;
		}
	}

	@Override
	public void writeContent(
		String ___nsPrefix, OoxmlRelationshipWriter writer, String tagName)
	{
		writer.writeStartElement(___nsPrefix, tagName, null);
	
		// Children are always written in the order symbol, size, spPr, extLst, whatever order they
		// were read in, and a null field writes nothing.
		if ((this.symbol) != null)
		{
			this.symbol.writeContent(
				"c", writer, "symbol");
		}
		if ((this.size) != null)
		{
			this.size.writeContent(
				"c", writer, "size");
		}
		if ((this.spPr) != null)
		{
			this.spPr.writeContent(
				"c", writer, "spPr");
		}
		if ((this.extLst) != null)
		{
			this.extLst.writeContent(
				"c", writer, "extLst");
		}

writer.writeEndElement(false);
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		this.symbolAdder = 
			new ValueEnumElement.ValueEnumFactory()
			{
				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData.AddSymbolInternal()";
				}
			};
		this.sizeAdder = 
			new IntValueElement7.IntValueElementFactory()
			{
				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData.AddSizeInternal()";
				}
			};
		this.spPrAdder = 
			new ShapeProperties2.PropsFactory()
			{
				@Override
				public ShapeProperties2 create()
				{
					// The spPr adder allows one shape-properties child: it creates and stores a
					// new ShapeProperties2 when none exists and throws otherwise, including when
					// one was already read from XML.
					if (spPr != null)
					{
						throw new Exception("Only one <spPr> element can be added.");
					}
					return spPr = new ShapeProperties2();
				}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData.AddSpPrInternal()";
				}
			};
		this.extLstAdder = 
			new ChainedNode.ParentSetter()
			{
				@Override
				public void setParent(ChainedNode parent)
				{
					// The extLst setter casts the given node to ExtensionList and replaces any
					// existing list, with no one-only check; a node of another type makes the cast
					// throw ClassCastException.
					extLst = (ExtensionList)parent;
				}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
				}
			};
	}
}
