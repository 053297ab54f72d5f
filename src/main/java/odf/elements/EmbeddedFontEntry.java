/*
 * Reads and writes one font entry: a required font child plus up to four optional relationship
 * references for the regular, bold, italic and bold-italic faces. The entry has no attributes, so
 * its name table lists only child element names, and each index selects the field that readContent
 * fills. writeContent emits the children in a fixed order under the "p" prefix. initHandlers
 * builds four factories, each of which allows its face to be created only once.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

/**
 * Element containing data about one font.
 */
public class EmbeddedFontEntry extends ElementBase
{
	public abstract static class EmbeddedFontEntryBase extends MemberInfoBase
	{
	}
	
	/**
	 * Index order matches the readContent cases: 0 font, 1 regular, 2 bold, 3 italic, 4
	 * boldItalic.
	 */
	public static final AttributeNames attributeNames =
		new AttributeNames
		(
			"font",
			"regular",
			"bold",
			"italic",
			"boldItalic"
		);
	
	public FontElement font;
	public RelationshipRef3 regular;
	public RelationshipRef3 bold;
	public RelationshipRef3 italic;
	public RelationshipRef3 boldItalic;
	
	public RelationshipRef3.RelationshipRefBuilder regularFactory;
	public RelationshipRef3.RelationshipRefBuilder boldFactory;
	public RelationshipRef3.RelationshipRefBuilder italicFactory;
	public RelationshipRef3.RelationshipRefBuilder boldItalicFactory;
	
	public EmbeddedFontEntry()
	{
		super();
		
		initialize();
	}
	
	/**
	 * Neither setDefaults nor initDefaults runs on this path, so font stays null unless the XML
	 * contains a font child.
	 */
	public EmbeddedFontEntry(XmlReader xr)
	{
		super();
		
		initHandlers();
		
		readContent(xr);
	}
	
	@Override
	public void readContent(XmlReader xr)
	{
		// Captured so the child loop can tell this element's end tag apart from a child's.
		String name = xr.getLocalName();
		
		// With no attributes to read, this check comes first. An empty element returns with every
		// child field still null.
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
				
				switch (attributeNames.indexOf(xr.getLocalName()))
				{
				case 0:
					// A repeated child with the same name replaces the earlier one; the factories
					// are not used during reading.
					font = new FontElement(xr);
					continue children;
					
				case 1:
					regular = new RelationshipRef3(xr);
					continue children;
					
				case 2:
					bold = new RelationshipRef3(xr);
					continue children;
					
				case 3:
					italic = new RelationshipRef3(xr);
					continue children;
					
				case 4:
					boldItalic = new RelationshipRef3(xr);
					continue children;
					
				default:
					// skipped switches the next loop test to !isEof, so the reader is not queried
					// for children again straight after the skip.
					xr.skipElement();
					skipped = true;
				}
			}
			
			return;
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter xw, String localName)
	{
		xw.startElement(prefix, localName, null);
		
		// font is used without a null check, so it must already be set before writing, either by a
		// font child during reading or by initDefaults.
		font.writeContent("p", xw, "font");
		
		// Each optional face is written only when present, in the fixed order regular, bold,
		// italic, boldItalic.
		RelationshipRef3 rr = regular;
		if (rr != null)
			rr.writeContent("p", xw, "regular");
		
		rr = bold;
		if (rr != null)
			rr.writeContent("p", xw, "bold");
		
		rr = italic;
		if (rr != null)
			rr.writeContent("p", xw, "italic");
		
		rr = boldItalic;
		if (rr != null)
			rr.writeContent("p", xw, "boldItalic");
		
		xw.endElement(false);
	}
	
	@Override
	public void setDefaults()
	{
	}
	
	@Override
	public void initDefaults()
	{
		// Gives a newly built entry an empty font, so writeContent has one to write.
		font = new FontElement();
	}
	
	@Override
	public void initHandlers()
	{
		// Each of the four factories refuses a second instance of its face: create() throws if the
		// field is already set, and otherwise stores and returns a new empty RelationshipRef3.
		regularFactory = new RelationshipRef3.RelationshipRefBuilder()
		{
			@Override
			public RelationshipRef3 create()
			{
				EmbeddedFontEntry owner = EmbeddedFontEntry.this;
				if (owner.regular != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <regular> element can be added.");
				
				return owner.regular = new RelationshipRef3();
			}

			@Override
			public String getText()
			{
				// Returns constant text joined from literal parts; the text differs only in its
				// last part from one factory to the next.
				return
					"Aspose.Slides.PptxSerialization.PartParser.XmlParser"
					+ ".p_CT_EmbeddedFontListEntryElementData"
					+ ".AddRegularInternal()";
			}
		};
		
		boldFactory = new RelationshipRef3.RelationshipRefBuilder()
		{
			@Override
			public RelationshipRef3 create()
			{
				EmbeddedFontEntry owner = EmbeddedFontEntry.this;
				if (owner.bold != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <bold> element can be added.");
				
				return owner.bold = new RelationshipRef3();
			}

			@Override
			public String getText()
			{
				return
					"Aspose.Slides.PptxSerialization.PartParser.XmlParser"
					+ ".p_CT_EmbeddedFontListEntryElementData"
					+ ".AddBoldInternal()";
			}
		};
		
		italicFactory = new RelationshipRef3.RelationshipRefBuilder()
		{
			@Override
			public RelationshipRef3 create()
			{
				EmbeddedFontEntry owner = EmbeddedFontEntry.this;
				if (owner.italic != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <italic> element can be added.");
				
				return owner.italic = new RelationshipRef3();
			}

			@Override
			public String getText()
			{
				return
					"Aspose.Slides.PptxSerialization.PartParser.XmlParser"
					+ ".p_CT_EmbeddedFontListEntryElementData"
					+ ".AddItalicInternal()";
			}
		};
		
		boldItalicFactory = new RelationshipRef3.RelationshipRefBuilder()
		{
			@Override
			public RelationshipRef3 create()
			{
				EmbeddedFontEntry owner = EmbeddedFontEntry.this;
				if (owner.boldItalic != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <boldItalic> element can be added.");
				
				return owner.boldItalic = new RelationshipRef3();
			}

			@Override
			public String getText()
			{
				return
					"Aspose.Slides.PptxSerialization.PartParser.XmlParser"
					+ ".p_CT_EmbeddedFontListEntryElementData"
					+ ".AddBoldItalicInternal()";
			}
		};
	}
}
