/*
 * Collects two kinds of child elements, highlighted-range and operation, into separate lists while
 * reading, and writes them back under the table prefix. Reading appends each recognised child to
 * its list and skips any other element. Writing emits all ranges first, then all operations, so
 * children of the two kinds are regrouped by kind rather than kept interleaved.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableCalculations extends ElementBase
{
	public static final AttributeNames HIGHLIGHT_OPERATION_NAMES;

	public ResizableArray<TableConditionAttrs> rangeItems;

	public ResizableArray<TableNameIndex> operationItems;

	/**
	 * Calls setDefaults first because readContent appends to the lists it creates. No initHandlers
	 * call is needed, since that method does nothing here.
	 */
	public TableCalculations(XmlReader reader)
	{
		this.setDefaults();
		this.readContent(reader);
	}

	@Override
	public void writeContent(
			String paramString1,
			OoxmlRelationshipWriter writer,
			String paramString2)
	{
		writer.writeStartElement(paramString1, paramString2, (String) null);

		// Order is grouped by kind. For example, input operation, range, operation is written as
		// range, operation, operation.
		ResizableArray.ListEnumerator<TableConditionAttrs> rangeEnum = rangeItems.iterator();
		try
		{
			while (rangeEnum.hasNext())
			{
				rangeEnum.next().writeContent("table", writer, "highlighted-range");
			}
		} finally {
			Callback.class.isInstance(rangeEnum);
		}

		ResizableArray.ListEnumerator<TableNameIndex> opEnum = operationItems.iterator();
		try
		{
			while (opEnum.hasNext())
			{
				opEnum.next().writeContent("table", writer, "operation");
			}
		} finally {
			Callback.class.isInstance(opEnum);
		}

		writer.writeEndElement(false);
	}

	@Override
	public void setDefaults()
	{
		this.rangeItems = new ResizableArray<TableConditionAttrs>();
		this.operationItems = new ResizableArray<TableNameIndex>();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String str1 = reader.getLocalName();

		// A self-closing element leaves both lists empty, and writeContent then emits an empty
		// element.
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

				switch (HIGHLIGHT_OPERATION_NAMES.indexOf(str2))
				{
					case 0:
						this.rangeItems.appendItem(new TableConditionAttrs(reader));

						break;
					case 1:
						this.operationItems.appendItem(new TableNameIndex(reader));

						break;
					default:
						// Unrecognised children are dropped, so they do not reappear on output.
						reader.skip();

						skipped = true;
				}
			}
		}
	}

	@Override
	public void initDefaults() { }

	@Override
	public void initHandlers() { }

	static
	{
		HIGHLIGHT_OPERATION_NAMES = new AttributeNames("highlighted-range", "operation");
	}
}
