/*
 * Models a table column group: a display flag plus an ordered list of child groups, column runs,
 * single columns and header-column sets. readContent appends each recognised child to children in
 * document order, tagged with its name, and writeContent replays that list, casting each entry by
 * name, under the "table" prefix. Nested groups are parsed and written by the same class
 * recursively.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class TableColumnGroupElement extends ElementBase
{
	public static final AttributeNames CHILD_TAGS = 
		new AttributeNames(
			"table-column-group", "table-columns", "table-column", "table-header-columns", "table:display");

	public TableColumnGroupElement()
	{
		initialize();
	}

	public TableColumnGroupElement(XmlReader reader)
	{	
		// setDefaults must run first because it creates the children list that readContent appends
		// to.
		setDefaults();
		readContent(reader);
	}

	@Override
	public void setDefaults()
	{
		this.display = true;
		this.children = new ResizableArray<ChildEntry>();
	}

	public boolean display;
	public ResizableArray<ChildEntry> children;


	@Override
	public void readContent(XmlReader reader)
	{	
		String parentTag = reader.getLocalName();
		
		for (;reader.moveToNextAttribute(); )
		{
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}

			// Only index 4, table:display, is an attribute here; the raw prefixed name is tried
			// before the resolved one.
			switch(CHILD_TAGS.indexOf(reader.getName()))
			{
			case 4:
				this.display = XmlValues.toBoolean(reader.getValue());
				continue;
			}

			switch(CHILD_TAGS.indexOf(this.resolvePrefixedName(reader)))
			{
			case 4:
				this.display = XmlValues.toBoolean(reader.getValue());
				continue;
			}
		}

		reader.moveToElement();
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

			// Mixed children stay in one list so their relative order is kept when written back;
			// unknown elements are skipped.
			switch(CHILD_TAGS.indexOf(reader.getLocalName()))
			{
			case 0:
				this.children.appendItem(
					new ChildEntry("table-column-group", new TableColumnGroupElement(reader)));
				continue;
			case 1:
				this.children.appendItem(
					new ChildEntry("table-columns", new TableColumns(reader)));
				continue;
			case 2:
				this.children.appendItem(
					new ChildEntry("table-column", new TableColumnAttributes(reader)));
				continue;
			case 3:
				this.children.appendItem(
					new ChildEntry("table-header-columns", new TableColumnList(reader)));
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
	
		// display defaults to true, so the attribute is written only when false, and then always
		// as "false".
		if (!this.display)
		{
			writer.writeAttribute(
				"table:display", this.display ? "true" : "false");
		}

		ResizableArray.ListEnumerator<ChildEntry> en = this.children.iterator();
		try
		{
			for (; en.hasNext(); )
			{
				ChildEntry child = en.next();

				// An entry whose name is not one of the four child tags falls through the switch
				// and is not written.
				switch(CHILD_TAGS.indexOf(child.name))
				{
				case 0:
					((TableColumnGroupElement)child.value).writeContent(
						"table", writer, child.name);
					continue;
				case 1:
					((TableColumns)child.value).writeContent(
						"table", writer, child.name);
					continue;
				case 2:
					((TableColumnAttributes)child.value).writeContent(
						"table", writer, child.name);
					continue;
				case 3:
					((TableColumnList)child.value).writeContent(
						"table", writer, child.name);

					continue;
				}
			}
		}
		finally
		{
			Disposable.class.isInstance(en);
		}

writer.writeEndElement(false);
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}
}
