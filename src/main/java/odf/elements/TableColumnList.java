/*
 * Holds the ordered list of table-column children of an element. readContent needs no attribute
 * pass: it creates a TableColumnAttributes for each table-column child, in document order, and
 * appends it to columns. writeContent writes the columns back in list order under the table
 * prefix, so the order they were read in is the order they are written in.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableColumnList extends ElementBase {
	public TableColumnList(XmlReader elementReader)
	{
		// setDefaults runs first because it creates the list that readContent appends to.
		setDefaults();
		readContent(elementReader);
	}
	@Override
	public void writeContent(String qualifiedName, OoxmlRelationshipWriter relationshipWriter, String namespacePrefix)
	{
		relationshipWriter.writeStartElement(qualifiedName, namespacePrefix, null);

		{
			ResizableArray.ListEnumerator<TableColumnAttributes> enumerator = columns.iterator();
			try{
				while( enumerator.hasNext(  )) {
					TableColumnAttributes child = enumerator.next();
					child.writeContent("table", relationshipWriter, "table-column");
				}}
			finally
					{
						Callback.class.isInstance(enumerator);
					}
	}

		relationshipWriter.writeEndElement(false);
	}
	public ResizableArray<TableColumnAttributes> columns;
	@Override
	public void setDefaults()
	{
		columns = new ResizableArray<>();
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
	public void readContent(XmlReader elementReader)
	{
				String elementLocalName = elementReader.getLocalName();
				// No attributes are read here, so the reader is still on the element itself and
				// the empty-element check can run directly.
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

					switch (attributes.indexOf(elementReader.getLocalName()))
					{
						case 0:
						{
							TableColumnAttributes item0 = new TableColumnAttributes(elementReader);
							// Duplicates are kept, since each table-column child adds a new entry;
							// an empty element leaves the list empty.
							columns.appendItem(item0);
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

		public TableColumnList()
		{
		initialize();
		}
	/**
	 * The single entry sits at index 0, matching the only case in readContent.
	 */
	public static final AttributeNames attributes = new AttributeNames("table-column");

		}
