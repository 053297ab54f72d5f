/*
 * Reads a list of geoDataPointToEntityQueryResult children into results and writes them back
 * between a start and an end element. The reading constructor runs setDefaults before readContent,
 * because readContent appends to the list that setDefaults creates.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GeoQueryResults extends ElementBase
{
	public static final AttributeNames NAME = new AttributeNames("geoDataPointToEntityQueryResult");
	public ResizableArray<GeoDataPointQueries> results;

	@Override
	public void setDefaults()
	{
		this.results = new ResizableArray<GeoDataPointQueries>();
	}

	public GeoQueryResults(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void readContent(XmlReader reader)
	{
		// The element's own name is kept so the loop can stop at its matching end element; an
		// empty element returns with results still empty.
		String localName = reader.getLocalName();
		if (reader.isEmptyElement())
			return;
		// after skipping an unknown element the reader already stands on the next node
		boolean skipped = false;
		// node type 15 is an end element, 1 an element
		while (((skipped && !reader.isAtEnd()) || reader.hasMoreNodes())
				&& !(reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
		{
			skipped = false;
			if (reader.nodeType() != 1)
				continue;
			switch (GeoQueryResults.NAME.indexOf(reader.getLocalName()))
			{
			case 0:
				// Every matching child is appended in document order; repeated ones are all kept.
				this.results.appendItem(new GeoDataPointQueries(reader));
				break;
			default:
				reader.skipElement();
				skipped = true;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.startElement(prefix, localName, null);
		ResizableArray.ListEnumerator<GeoDataPointQueries> resultIterator = this.results.iterator();
		try
		{
			while (resultIterator.hasNext())
			{
				// Items are written with the cx prefix and the fixed child name, whatever prefix
				// they were read with.
				resultIterator.next().writeContent("cx", writer, "geoDataPointToEntityQueryResult");
			}
		}
		finally
		{
			Disposable.class.isInstance(resultIterator);
		}
		writer.endElement(false);
	}
}
