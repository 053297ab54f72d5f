/*
 * Collects the gs children of a list element into stops, building one GradientStop2 per gs element
 * in document order. writeContent writes them back in the same order inside the element named by
 * tag. The element has no attributes of its own, and any other child is skipped. The node
 * constructor runs setDefaults before readContent because the stops list must exist before items
 * are appended.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class GradientStopList extends ElementBase
{
	public GradientStop2.GradientStopBase stopInfo;
	public ResizableArray<GradientStop2> stops;
	/**
	 * Only index 0 exists, so any child name other than gs falls to the default branch.
	 */
	public static final AttributeNames gsAttrNames = new AttributeNames("gs");

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		stopInfo = new GradientStop2.GradientStopBase()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GradientStopListElementData.AddGsInternal()";
			}
		};
	}

	@Override
	public void setDefaults()
	{
		stops = new ResizableArray<GradientStop2>();
	}

	public GradientStopList(XmlReader node)
	{
		setDefaults();
		initHandlers();
		readContent(node);
	}
	@Override
	public void readContent(XmlReader node)
	{
		String __name = node.getLocalName();
		// No attribute pass happens first, so isEmptyElement is tested on the node exactly as the
		// caller positioned it.
		if (node.isEmptyElement() != true)
		{
			boolean __flag = false;
			for (; ; )
			{
				// after a skip the reader already stands on the next node
				if (!(__flag && !node.isEof() || node.read()))
				{
					break;
				}
				if (node.getNodeType() == 15 && StringUtils.equalsNullSafe(node.getLocalName(), __name))
				{
					break;
				}
				__flag = false;
				if (node.getNodeType() == 1)
				{
					switch (gsAttrNames.indexOf(node.getLocalName()))
					{
						case 0:
							// The reader is handed to the GradientStop2 constructor. __flag stays
							// false, so the next pass calls read() again.
							GradientStop2 item = new GradientStop2(node);
							stops.appendItem(item);
							break;
						default:
							node.skip();
							__flag = true;
							break;
					}
				}
			}
		}
	}
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag)
	{
		writer.writeStartElement(prefix, tag, null);
		{
			ResizableArray.ListEnumerator<GradientStop2> ___enum = stops.iterator();
			try
			{
				while (___enum.hasNext() == true)
				{
					GradientStop2 __item = ___enum.next();
					// Each stop is written with prefix a and tag gs, whatever prefix and tag were
					// given for the list itself.
					__item.writeContent("a", writer, "gs");
				}
			}
			finally
			{
				Callback.class.isInstance(___enum);
			}
		}
		writer.writeEndElement(false);
	}

	public GradientStopList() { initialize(); }

	public static abstract class GradientStopListBase extends MemberInfoBase
	{
	}

}
