/*
 * Holds an ordered list of point children and converts it between XML and memory. The reader
 * constructor fills points by parsing each pt child, pointFactory lets other code add empty
 * points, and writeContent emits every point in list order inside the given element name.
 * setDefaults must run before readContent or the factory, because both append to the list it
 * creates.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CategoryLevelElement extends ElementBase
{
	public static final AttributeNames PT_ATTRIBUTE_NAMES;

	/**
	 * Kept in the order items were added, and readContent and pointFactory both append to it, so
	 * repeated pt children are all kept and never merged.
	 */
	public ResizableArray<SequenceValue> points;

	public SequenceValue.Factory pointFactory;

	public CategoryLevelElement(XmlReader reader)
	{
		this.setDefaults();
		this.initHandlers();
		this.readContent(reader);
	}

	@Override
	public void writeContent(String paramString1, OoxmlRelationshipWriter writer, String paramString2)
	{
		writer.writeStartElement(paramString1, paramString2, (String) null);

		// Each point is written with prefix c and name pt, whatever prefix and name the enclosing
		// element was given.
		ResizableArray.ListEnumerator<SequenceValue> localListEnumerator = this.points.iterator();
		try
		{
			while (localListEnumerator.hasNext())
			{
				localListEnumerator.next().writeContent("c", writer, "pt");
			}
		} finally {
			Callback.class.isInstance(localListEnumerator);
		}
		writer.writeEndElement(false);
	}

	public CategoryLevelElement()
	{
		this.initialize();
	}

	@Override
	public void setDefaults()
	{
		this.points = new ResizableArray<SequenceValue>();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		// The starting local name is captured before the reader moves, so the loop can recognise
		// the node of type 15 that carries this same name and stop there.
		String str1 = reader.getLocalName();

		// A self-closing element has no children, so points stays the empty list that setDefaults
		// created.
		if (reader.isEmptyElement())
		{
			return;
		}

		// once a child was skipped, the reader is only advanced when hasNextSibling() holds
		boolean skipped = false;

		while ((skipped && !reader.isEof()) || reader.hasMoreNodes())
		{
			if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), str1)))
			{
				break;
			}

			skipped = false;

			if (reader.getNodeType() == 1)
			{
				String str2 = reader.getLocalName();

				switch (PT_ATTRIBUTE_NAMES.indexOf(str2))
				{
					case 0:
						this.points.appendItem(new SequenceValue(reader));

						break;
					default:
						reader.skip();

						skipped = true;
				}
			}
		}
	}

	@Override
	public void initDefaults() { }

	@Override
	public void initHandlers()
	{
		// Each create call makes a new empty point and appends it, so two calls yield two separate
		// points.
		this.pointFactory = new SequenceValue.Factory()
		{
			@Override
			public SequenceValue create()
			{
				SequenceValue element = new SequenceValue();
				points.appendItem(element);
				return element;
			}

			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LvlElementData.AddPtInternal()"; }
		};
	}

	static
	{
		PT_ATTRIBUTE_NAMES = new AttributeNames("pt");
	}

	public static abstract class PointsParserBase extends MemberInfoBase
	{

	}
}
