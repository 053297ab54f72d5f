/*
 * Reads and writes a table column element with a width attribute w and an optional extLst child.
 * Width is kept as a double, with NaN meaning no value was read; readContent and writeContent both
 * pass it through helper calls that use the same factor 12700.0. The extension list can also be
 * attached through extensionListCallback, which stores whatever node it is given as the column's
 * extension list.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableColumnElement2 extends ElementBase {
	public TableColumnElement2(XmlReader elementReader)
	{
		// NaN marks the width as absent until a w attribute is parsed.
		width = Double.NaN;
		initHandlers();
		readContent(elementReader);
	}
	@Override
	public void readContent(XmlReader elementReader)
	{
				String elementLocalName = elementReader.getLocalName();
				while (elementReader.moveToNextAttribute())
		{
					boolean superfluous = "xmlns".equals(elementReader.getPrefix());
					if (superfluous)
					{
						continue;
					}

					boolean found = false;

					switch (attributes.indexOf(elementReader.getName()))
					{
						case 1:
						{
							found = true;
							// The attribute is read through the helper with the factor 12700.0;
							// writeContent passes the same factor back, so changing only one of
							// them would alter widths on a round trip.
							width = Calculations.divideEncodedField(elementReader, 12700.0);
							break;
						}
						}

	// retry with the resolved prefixed name
	if (!found)
					{
						switch (attributes.indexOf(resolvePrefixedName(elementReader)))
						{
							case 1:
							{
								width = Calculations.divideEncodedField(elementReader, 12700.0);
								break;
							}
							}
					}
				}

			elementReader.moveToElement();
			if (elementReader.isEmptyElement())
			{
				return;
			}
				// true right after a child element was skipped
				boolean loopFound1 = false;
				while ((loopFound1 && !elementReader.isEof()) || elementReader.read())
				{
				// 15: end element
				if (elementReader.getNodeType() == 15 && StringUtils.equalsNullSafe(elementReader.getLocalName(), elementLocalName))
				{
					break;
				}

					loopFound1 = false;
					// 1: element
					if (elementReader.getNodeType() != 1)
					{
						continue;
					}

					// Only extLst (index 0) is kept as a child; w at index 1 never matches a case
					// here, and any other child is skipped.
					switch (attributes.indexOf(elementReader.getLocalName()))
					{
						case 0:
						{
							extensionList = new ExtensionList2(elementReader);
							break;
						}
					default:
						{
							elementReader.skip();
							loopFound1 = true;
							break;
						}
					}
				}
				return;
	}
	@Override
	public void writeContent(String qualifiedName, OoxmlRelationshipWriter relationshipWriter, String namespacePrefix)
	{
		relationshipWriter.writeStartElement(qualifiedName, namespacePrefix, null);

		// The width is always handed to the helper, even while it is still NaN, together with the
		// same 12700.0 factor used when reading.
		RuntimeCalculations.storeProductEncoded(width, 12700.0, 14, relationshipWriter, "w");

		if (extensionList != null)
		{
			extensionList.writeContent("a", relationshipWriter, "extLst");
		}

		relationshipWriter.writeEndElement(false);
	}
	public double width;
	public ExtensionList2 extensionList;
	@Override
	public void setDefaults()
	{
		width = Double.NaN;
	}
	@Override
	public void initDefaults()
	{
	}
	@Override
	public void initHandlers()
	{
		// The setter casts its argument to ExtensionList2, so passing any other kind of
		// ChainedNode throws ClassCastException.
		extensionListCallback = new ChainedNode.ParentSetter() {
		@Override
		public void setParent(ChainedNode object)
		{
		TableColumnElement2.this.extensionList = (ExtensionList2) object;
		}
		@Override
		public String getText()
		{
			return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableColElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
		}};
	}

		public TableColumnElement2()
		{
		initialize();
		}
	public static final AttributeNames attributes = new AttributeNames("extLst", "w");

	public ChainedNode.ParentSetter extensionListCallback;
	/**
	 * An abstract nested type that adds no members to MemberInfoBase.
	 */
	public static abstract class Builder extends MemberInfoBase
	{
	}
		}
