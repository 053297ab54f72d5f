/*
 * Holds a single chart data-source child, either a numRef or a numLit element, stored as a
 * ChildEntry that pairs the tag name with the parsed object. readContent fills it from XML, the
 * factory made by initHandlers creates an empty one, and writeContent emits it under the "c"
 * prefix inside the requested tag. getTagName, getOrder and getChildPart all switch on the stored
 * name through CHILD_TAGS, so a name outside that table makes them throw.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import com.aspose.slides.exceptions.Exception;

public class DataSourceElement extends ParsedElementBase
{

	public abstract static class DataSourceFactory extends MemberInfoBase
	{
		public abstract DataSourceElement create();
	}
	public static final AttributeNames CHILD_TAGS = 
		new AttributeNames("numRef", "numLit");

	public DataSourceElement()
	{
		initialize();
	}

	/**
	 * initHandlers runs before readContent so the factory exists on parsed instances too;
	 * initDefaults is not called, so dataSource stays null when the element has no recognised
	 * child.
	 */
	public DataSourceElement(XmlReader reader)
	{	
		initHandlers();
		readContent(reader);
	}

	public ChildEntry dataSource;

	public ChildEntry.ElementFactory factory;

	@Override
	public String getTagName()
	{
		// With no child the result is an empty string; a numRef child yields its NumRefElement
		// formula, and a numLit child throws.
		if (this.dataSource == null)
		{
			return "";
		}
		switch(CHILD_TAGS.indexOf(this.dataSource.name))
		{
		case 0:
			return ((NumRefElement)this.dataSource.value).formula;
		case 1:
			throw new Exception();
		}

		throw new Exception(StringUtils.concatStrings("Unknown element \"", dataSource.name, "\""));
	}

	@Override
	public int getOrder()
	{
		// numRef ranks 0 and numLit ranks 2; dataSource.name is read without a null check, so a
		// child must be present before this is called.
		switch(CHILD_TAGS.indexOf(this.dataSource.name))
		{
		case 0:
			return 0;
		case 1:
			return 2;
		}

		throw new Exception(StringUtils.concatStrings("Unknown element \"", dataSource.name, "\""));
	}

	@Override
	public ChainedNode getChildPart()
	{
		switch(CHILD_TAGS.indexOf(this.dataSource.name))
		{
		case 0:
			return ((NumRefElement)this.dataSource.value).extLst;
		case 1:
			return ((ChartNumData)this.dataSource.value).extLst;
		}

		throw new Exception(StringUtils.concatStrings("Unknown element \"", dataSource.name, "\""));
	}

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

			// Each numRef or numLit child replaces dataSource, so with several such children only
			// the last one read is kept; other children are skipped.
			switch(CHILD_TAGS.indexOf(reader.getLocalName()))
			{
			case 0:
				this.dataSource = new ChildEntry("numRef", new NumRefElement(reader));
				continue;
			case 1:
				this.dataSource = new ChildEntry("numLit", new ChartNumData(reader));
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
	
		// The child is written with the tag name it was stored under, so it comes back out as
		// numRef or numLit.
		if ((this.dataSource) != null)
		{
			switch(CHILD_TAGS.indexOf(this.dataSource.name))
			{
			case 0:
				((NumRefElement)this.dataSource.value).writeContent(
					"c", writer, dataSource.name);

				break;
			case 1:
				((ChartNumData)this.dataSource.value).writeContent(
					"c", writer, dataSource.name);

				break;
			}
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
		this.factory = 
			new ChildEntry.ElementFactory()
			{
				@Override
				public ChildEntry create(String name)
				{
					// Unlike readContent, which overwrites, the factory refuses a second child and
					// throws once dataSource is set.
					if (dataSource != null)
					{
						throw new Exception("DataSource already is initialized.");
					}
					ChildEntry entry;
					switch(CHILD_TAGS.indexOf(name))
					{
					case 0:
						entry = new ChildEntry("numRef", new NumRefElement());
						break;
					case 1:
						entry = new ChildEntry("numLit", new ChartNumData());
						break;
					default:
						throw new Exception(StringUtils.concatStrings("Wrong element: ", name));
					}
					dataSource = entry;
					return entry;
				}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_NumDataSourceElementData.AddDataSourceInternal(System.String)";
				}
			};
	}
}
