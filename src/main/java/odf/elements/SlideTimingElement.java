/*
 * Reads and writes a slide timing element with up to three optional children: a time node list, a
 * build list and an extension list. readContent hands each known child to its reader constructor
 * and skips the others; writeContent emits the non-null children with the p prefix. The handlers
 * built in initHandlers let callers create or set each child. The creating factories refuse a
 * second list, while readContent and the setters simply overwrite.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SlideTimingElement extends ElementBase
{
	// Fields
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
			"tnLst",
			"bldLst",
			"extLst"
		);
	// Fields
	public TimeNodeListElement timeNodeList;
	public BuildListElement buildList;
	public ExtListModify extensionList;
	public TimeNodeListElement.ChildFactory timeNodeListFactory;
	public TimeNodeListElement.ChildVisitor timeNodeListSetter;
	public BuildListElement.BuildListFactory buildListFactory;
	public BuildListElement.BuildListAdder buildListSetter;
	public ChainedNode.ParentSetter extensionListSetter;

	// Constructors
	public SlideTimingElement()
	{
		super();
		initialize();
	}

	public SlideTimingElement(XmlReader xmlr)
	{
		super();
		// initHandlers runs before readContent; setDefaults is not called because this element has
		// nothing to default.
		initHandlers();
		readContent(xmlr);
	}

	// Methods
	@Override
	public void setDefaults()
	{
	}

	@Override
	public void readContent(XmlReader xmlr)
	{
		boolean needsRead;
		String startName = xmlr.getLocalName();

		if (xmlr.isEmptyElement())
		{
			return;
		}

		needsRead = false;
		// event type 15 closes this element, 1 opens a child element
		while ((needsRead && !xmlr.isEof()) || xmlr.next())
		{
			needsRead = false;
			if (xmlr.getEventType() == 15 && StringUtils.equalsNullSafe(xmlr.getLocalName(), startName))
			{
				break;
			}

			if (xmlr.getEventType() == 1)
			{
				// Children may come in any order. Each case stores its result in the matching
				// field, and continue returns to the loop condition, which calls next().
				switch (SlideTimingElement.ATTRIBUTES.indexOf(xmlr.getLocalName()))
				{
					case 0:
						TimeNodeListElement timeNodeList = new TimeNodeListElement(xmlr);
						this.timeNodeList = timeNodeList;
						continue;
					case 1:
						BuildListElement buildList = new BuildListElement(xmlr);
						this.buildList = buildList;
						continue;
					case 2:
						ExtListModify extensionList = new ExtListModify(xmlr);
						this.extensionList = extensionList;
						continue;
				}
				xmlr.skipElement();
				needsRead = true;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter relWriter, String elementName)
	{
		relWriter.writeStart(
				prefix, elementName, null);

		// Output order is always tnLst, bldLst, extLst, whatever the order read, and the p prefix
		// is used regardless of the prefix argument.
		if (this.timeNodeList != null)
		{
			this.timeNodeList.writeContent("p", relWriter, "tnLst");
		}
		if (this.buildList != null)
		{
			this.buildList.writeContent("p", relWriter, "bldLst");
		}
		if (this.extensionList != null)
		{
			this.extensionList.writeContent("p", relWriter, "extLst");
		}

		relWriter.writeEnd(false);
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		this.timeNodeListFactory = new TimeNodeListElement.ChildFactory ()
		{
			@Override
			public TimeNodeListElement create()
			{
				// A second create call throws, so the factory yields at most one time node list
				// per element, and a list already read by readContent counts too.
				if (timeNodeList != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <tnLst> element can be added.");
				}

				timeNodeList = new TimeNodeListElement();
				return timeNodeList;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTimingElementData.AddTnLstInternal()";
			}
		};
		this.timeNodeListSetter = new TimeNodeListElement.ChildVisitor ()
		{
			@Override
			public void visit(TimeNodeListElement tnLst)
			{
				// Assigns directly with no duplicate check, replacing any list already present.
				timeNodeList = tnLst;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTimingElementData.SetTnLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TimeNodeListElementData)";
			}
		};
		this.buildListFactory = new BuildListElement.BuildListFactory ()
		{
			@Override
			public BuildListElement create()
			{
				// Applies the same single-instance rule as the time node list factory, here to the
				// build list.
				if (buildList != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <bldLst> element can be added.");
				}

				buildList = new BuildListElement();
				return buildList;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTimingElementData.AddBldLstInternal()";
			}
		};
		// This adder overrides only getText and assigns no field.
		this.buildListSetter = new BuildListElement.BuildListAdder ()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTimingElementData.SetBldLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_BuildListElementData)";
			}
		};
		this.extensionListSetter = new ChainedNode.ParentSetter ()
		{
			@Override
			public void setParent(ChainedNode part)
			{
				// The cast fails with ClassCastException when part is not an ExtListModify.
				extensionList = (ExtListModify) part;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTimingElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}

	// Nested Classes
	public static abstract class TimingFactory extends MemberInfoBase
	{
		/**
		 * Subclasses supply SlideTimingElement instances through create.
		 */
		public abstract SlideTimingElement create();
	}
}
