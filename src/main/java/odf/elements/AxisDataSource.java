/*
 * Holds exactly one axis data child, chosen from the five names in DATA_KEYS, as a ChildEntry that
 * pairs the element name with its parsed object. readContent fills it from XML, and the factory in
 * dataSourceFactory fills it when building by hand. writeContent, getOrder, getTagName and
 * getChildPart each look up the stored name's index in DATA_KEYS and cast the value back to its
 * concrete type.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;

public class AxisDataSource extends ParsedElementBase
{
	/**
	 * The one chosen child; its name must be in DATA_KEYS, because every dispatching method casts
	 * value by that name's index and writeContent uses the name as the output element's local
	 * name.
	 */
	public ChildEntry dataSource;

	public ChildEntry.StyleFactory dataSourceFactory;

	/**
	 * Cases 0 to 4 in every switch below follow this order, so inserting or reordering a name
	 * changes every cast.
	 */
	public static final AttributeNames DATA_KEYS = new AttributeNames(new String[] { "multiLvlStrRef", "numRef", "numLit", "strRef", "strLit" });

	public AxisDataSource(XmlReader xmlReader)
	{
		this.initHandlers();
		this.readContent(xmlReader);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// With no data source the element is written empty; the child always gets the c prefix,
		// whatever prefix the outer element was given.
		if (dataSource != null)
		{
			switch (DATA_KEYS.indexOf(dataSource.name))
			{
				case 0:
					((MultiLevelStringRef) dataSource.value).writeContent("c", writer, dataSource.name);
					break;
				case 1:
					((NumRefElement) dataSource.value).writeContent("c", writer, dataSource.name);
					break;
				case 2:
					((ChartNumData) dataSource.value).writeContent("c", writer, dataSource.name);
					break;
				case 3:
					((StringReference) dataSource.value).writeContent("c", writer, dataSource.name);
					break;
				case 4:
					((StrDataElement) dataSource.value).writeContent("c", writer, dataSource.name);
			}
		}

		writer.endElement(false);
	}

	@Override
	public int getOrder()
	{
		// Ranks each kind: multiLvlStrRef, numRef and strRef give 0, strLit gives 1 and numLit
		// gives 2, so a numLit source returns 2. dataSource must be set, since its name is read
		// without a check.
		switch (DATA_KEYS.indexOf(dataSource.name))
		{
			case 0:
			case 1:
				return 0;
			case 2:
				return 2;
			case 3:
				return 0;
			case 4:
				return 1;
			default:
				throw new Exception(StringUtils.concatStrings("Unknown element \"", dataSource.name, "\""));
		}
	}

	@Override
	public String getTagName()
	{
		// Returns the formula of the three reference kinds and an empty string when nothing is
		// set; the two literal kinds throw instead.
		if (dataSource == null)
			return "";
		else
			switch (DATA_KEYS.indexOf(dataSource.name))
			{
				case 0:
					return ((MultiLevelStringRef) dataSource.value).formula;
				case 1:
					return ((NumRefElement) dataSource.value).formula;
				case 2:
				case 4:
					throw new Exception();
				case 3:
					return ((StringReference) dataSource.value).formula;
				default:
					throw new Exception(StringUtils.concatStrings("Unknown element \"", dataSource.name, "\""));
			}
	}

	/**
	 * Returns the extension list of whichever kind is stored. StringReference names its field
	 * extensionList.
	 */
	@Override
	public ChainedNode getChildPart()
	{
		switch (DATA_KEYS.indexOf(dataSource.name))
		{
			case 0:
				return ((MultiLevelStringRef) dataSource.value).extLst;
			case 1:
				return ((NumRefElement) dataSource.value).extLst;
			case 2:
				return ((ChartNumData) dataSource.value).extLst;
			case 3:
				return ((StringReference) dataSource.value).extensionList;
			case 4:
				return ((StrDataElement) dataSource.value).extLst;
			default:
				throw new Exception(StringUtils.concatStrings("Unknown element \"", dataSource.name, "\""));
		}
	}

	public AxisDataSource()
	{
		this.initialize();
	}

	@Override
	public void setDefaults()
	{

	}

	@Override
	public void readContent(XmlReader xmlReader)
	{
		String elementName = xmlReader.getLocalName();
		if (xmlReader.isEmptyElement())
			return;

		// Reads child elements up to the matching end tag; after a skipped element the reader already stands on the next node.
		boolean skipped = false;
		// While skipped is true and the reader is not at end of file, the || short-circuits and
		// hasNext is not evaluated, so the node that skipElement left the reader on is examined
		// next.
		while (((skipped && !xmlReader.isEof()) || xmlReader.hasNext()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)))
		{
			skipped = false;
			if (xmlReader.getNodeType() != 1)
				continue;

			// A repeated data child replaces the earlier one, so for a numRef followed by a strRef
			// the strRef is kept; unknown children are skipped whole.
			switch (DATA_KEYS.indexOf(xmlReader.getLocalName()))
			{
				case 0:
					dataSource = new ChildEntry("multiLvlStrRef", new MultiLevelStringRef(xmlReader));
					break;
				case 1:
					dataSource = new ChildEntry("numRef", new NumRefElement(xmlReader));
					break;
				case 2:
					dataSource = new ChildEntry("numLit", new ChartNumData(xmlReader));
					break;
				case 3:
					dataSource = new ChildEntry("strRef", new StringReference(xmlReader));
					break;
				case 4:
					dataSource = new ChildEntry("strLit", new StrDataElement(xmlReader));
					break;
				default:
					xmlReader.skipElement();
					skipped = true;
			}
		}
	}

	@Override
	public void initDefaults()
	{

	}

	@Override
	public void initHandlers()
	{
		dataSourceFactory = new ChildEntry.StyleFactory()
		{
			@Override
			public ChildEntry create(String elementName)
			{
				// Unlike readContent, which lets a later child overwrite, this factory allows one
				// data source per object and throws on a second call.
				if (dataSource != null)
					throw new Exception("AxisDataSource already is initialized.");
				else
				{
					ChildEntry entry = null;
					switch (DATA_KEYS.indexOf(elementName))
					{
						case 0:
							entry = new ChildEntry("multiLvlStrRef", new MultiLevelStringRef());
							break;
						case 1:
							entry = new ChildEntry("numRef", new NumRefElement());
							break;
						case 2:
							entry = new ChildEntry("numLit", new ChartNumData());
							break;
						case 3:
							entry = new ChildEntry("strRef", new StringReference());
							break;
						case 4:
							entry = new ChildEntry("strLit", new StrDataElement());
							break;
						default:
							throw new Exception(StringUtils.concatStrings("Wrong element: ", elementName));
					}

					// The new entry is stored before it is returned, so the caller fills in the
					// same object that writeContent later writes.
					dataSource = entry;
					return entry;
				}
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_AxDataSourceElementData.AddAxisDataSourceInternal(System.String)";
			}
		};
	}

	public abstract static class Factory extends MemberInfoBase
	{
		public abstract AxisDataSource create();
	}
}
