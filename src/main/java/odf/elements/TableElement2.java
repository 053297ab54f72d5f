/*
 * Reads and writes an element carrying table:name, condition, base cell address, allow-empty-cell
 * and display-list attributes plus four optional children. readContent fills the attribute fields,
 * then builds the help-message, error-message, error-macro and event-listeners children from the
 * same reader. writeContent emits attributes and children in a fixed order, omitting values that
 * equal their defaults. The error message is kept wrapped in a StyleEntry together with its
 * element name, and writing picks the serializer from that name.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableElement2 extends ElementBase {
	public TableElement2(XmlReader elementReader)
	{
		// Defaults are set before parsing, so an element without allow-empty-cell or display-list
		// keeps true and unsorted; initDefaults is not called, so the four children stay null
		// unless present.
		setDefaults();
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

					// Attribute names are looked up at indices 4 to 8; display-list goes through
					// SortOrders.parseSortOrder and is kept as an int code.
					switch (attributes.indexOf(elementReader.getName()))
					{
						case 4:
						{
							found = true;
							tableName = elementReader.getValue();
							break;
						}
						case 5:
						{
							found = true;
							condition = elementReader.getValue();
							break;
						}
						case 6:
						{
							found = true;
							baseCellAddress = elementReader.getValue();
							break;
						}
						case 7:
						{
							found = true;
							allowEmptyCell = XmlValues.parseBoolean(elementReader.getValue());
							break;
						}
						case 8:
						{
							found = true;
							displayList = SortOrders.parseSortOrder(elementReader.getValue());
							break;
						}
						}

	// retry with the resolved prefixed name
	if (!found)
					{
						switch (attributes.indexOf(resolvePrefixedName(elementReader)))
						{
							case 4:
							{
								tableName = elementReader.getValue();
								break;
							}
							case 5:
							{
								condition = elementReader.getValue();
								break;
							}
							case 6:
							{
								baseCellAddress = elementReader.getValue();
								break;
							}
							case 7:
							{
								allowEmptyCell = XmlValues.parseBoolean(elementReader.getValue());
								break;
							}
							case 8:
							{
								displayList = SortOrders.parseSortOrder(elementReader.getValue());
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

					switch (attributes.indexOf(elementReader.getLocalName()))
					{
						case 0:
						{
							helpMessage = new TableParser(elementReader);
							break;
						}
						case 1:
						{
							// The message is stored with its element name, which writeContent
							// looks up again to decide how to write the value.
							errorMessage = new StyleEntry("error-message", new ValidationMessage(elementReader));
							break;
						}
						case 2:
						{
							errorMacro = new TableExecuteElement(elementReader);
							break;
						}
						case 3:
						{
							eventListeners = new EventListenerList(elementReader);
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

		relationshipWriter.writeAttribute("table:name", tableName);

		if (condition != null)
		{
			relationshipWriter.writeAttribute("table:condition", condition);
		}
		if (baseCellAddress != null)
		{
			relationshipWriter.writeAttribute("table:base-cell-address", baseCellAddress);
		}
		// allow-empty-cell defaults to true and is written only when false, so the value written
		// is always "false".
		if (!allowEmptyCell)
		{
			relationshipWriter.writeAttribute("table:allow-empty-cell", allowEmptyCell? "true" : "false");
		}
		// The code is turned back into a name by subtracting baseIndex; for example, if baseIndex
		// were 1, code 3 would write names[2]. A value equal to unsortedIndex is omitted.
		if (displayList != unsortedIndex)
		{
			relationshipWriter.writeAttribute("table:display-list", SortOrders.sortOrderValues.names[displayList - SortOrders.sortOrderValues.baseIndex]);
		}
		if (helpMessage != null)
		{
			helpMessage.writeContent("table", relationshipWriter, "help-message");
		}
		if (errorMessage != null)
		{
			// Only the name at index 1, error-message, is written; an entry with any other name
			// writes nothing.
			switch (attributes.indexOf(errorMessage.name))
			{
				case 1:
				{
					((ValidationMessage) errorMessage.value).writeContent("table", relationshipWriter, errorMessage.name);
					break;
				}
				}
		}

		if (errorMacro != null)
		{
			errorMacro.writeContent("table", relationshipWriter, "error-macro");
		}

		if (eventListeners != null)
		{
			// Event listeners use the office prefix, while the other children use table.
			eventListeners.writeContent("office", relationshipWriter, "event-listeners");
		}

		relationshipWriter.writeEndElement(false);
	}
	public String tableName;
	public String condition;
	public String baseCellAddress;
	public boolean allowEmptyCell;
	public int displayList;
	public TableParser helpMessage;
	public StyleEntry errorMessage;
	public TableExecuteElement errorMacro;
	public EventListenerList eventListeners;
	@Override
	public void setDefaults()
	{
		allowEmptyCell = true;
		displayList = unsortedIndex;
	}
	@Override
	public void initDefaults()
	{
		// Only the error macro gets a default instance here, and the parsing constructor does not
		// call this method.
		errorMacro = new TableExecuteElement();
	}
	@Override
	public void initHandlers()
	{
	}

		public TableElement2()
		{
		initialize();
		}
	/**
	 * Indices 0 to 3 are child element names and 4 to 8 the prefixed attribute names, matching the
	 * case labels in readContent and the error-message lookup in writeContent.
	 */
	public static final AttributeNames attributes = new AttributeNames("help-message", "error-message", "error-macro", "event-listeners", "table:name", "table:condition", "table:base-cell-address", "table:allow-empty-cell", "table:display-list");
	/**
	 * Computed once at class load from the name unsorted; used both as the default and as the
	 * value that suppresses the display-list attribute on write.
	 */
	public static final int unsortedIndex = SortOrders.parseSortOrder("unsorted");

		}
