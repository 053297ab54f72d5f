/*
 * Models an element with a cSldViewPr child and an optional extension list. readContent builds
 * each child from the matching nested element and skips the others. writeContent writes both under
 * the p prefix.
 */
package odf.elements;

public class ViewPropertiesElement extends ElementBase
{
	public static final app.registry.AttributeNames CHILD_NAMES	= new app.registry.AttributeNames(
		"cSldViewPr",
		"extLst"
	);

	public ViewProperties2 viewProperties;

	public ExtensionList4 extensionList;

	public ViewPropertiesElement(final xml.namespace.writer.XmlReader reader)
	{
		this.readContent(reader);
	}

	public ViewPropertiesElement()
	{
		this.initialize();
	}

	@Override
	public void writeContent(String prefix, final app.media.chunks.OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		// Called without a null check, so viewProperties must be set first, either by reading a
		// cSldViewPr child or through setDefaults.
		this.viewProperties.writeContent("p", writer, "cSldViewPr");
		if(this.extensionList != null)
		{
			this.extensionList.writeContent("p", writer, "extLst");
		}

		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void readContent(final xml.namespace.writer.XmlReader reader)
	{
		String elementName	= reader.getLocalName();

		// No attributes are read and moveToContent is not called; an empty element leaves both
		// children null.
		if(reader.isEmptyElement()) return;

		for(boolean skipReadNext = false;skipReadNext && !reader.isAtEnd() || reader.readNext();)
		{
			skipReadNext	= false;

			if(reader.getNodeType() == 15 /* EndElement */ && app.text.StringUtils.equalsNullSafe(reader.getLocalName(),  elementName))	return;
			if(reader.getNodeType() != 1 /* StartElement */)	continue;

			switch(CHILD_NAMES.indexOf(reader.getLocalName()))
			{
				case 0:
				{
					this.viewProperties	= new ViewProperties2(reader);
					break;
				}
				case 1:
				{
					this.extensionList	= new ExtensionList4(reader);
					break;
				}
				default:
				{
					reader.skip();
					skipReadNext	= true;
					break;
				}
			}
		}
	}

	@Override
	public void setDefaults()
	{
		// Supplies an empty view-properties child so that writeContent has one to write.
		this.viewProperties = new ViewProperties2();
	}

	@Override
	public void initHandlers()
	{
	}

	public static abstract class ViewPropertiesFactory extends app.text.MemberInfoBase
	{
	}
}
