/*
 * Keeps an ordered list of insertion and movement cut-off entries read from XML and writes them
 * back. readContent walks the children of the current element, turns each recognised child into a
 * StyleEntry tagged with its element name, and skips every other child. writeContent replays the
 * list and uses that tag to pick each child's own writer under the "table" prefix. setDefaults
 * must run before readContent, as the reader constructor does, because reading appends to
 * children.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CutOffList extends ElementBase
{
	/**
	 * Holds every recognised child in input order, duplicates included; each entry's name decides
	 * which concrete type its value is cast to when writing.
	 */
	public ResizableArray<StyleEntry> children;
	public static final AttributeNames CUT_OFF_NAMES = new AttributeNames(new String[] { "insertion-cut-off", "movement-cut-off" });

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		ResizableArray.ListEnumerator<StyleEntry> iter = children.iterator();  try{  while (iter.hasNext())  {
			StyleEntry entry = iter.next();

			// The entry name is looked up again, so an entry whose name is in neither slot writes
			// nothing.
			switch (CUT_OFF_NAMES.indexOf(entry.name))
			{
				case 0:
					((TableReference)entry.value).writeContent("table", writer, entry.name);
					break;
				case 1:
					((TablePosition)entry.value).writeContent("table", writer, entry.name);
					break;
				default:
					break;
			}
		}  } finally  { Callback.class.isInstance(iter);  }
		writer.endElement(false);
	}

	@Override
	public void setDefaults()
	{
		children = new ResizableArray<StyleEntry>();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String parentName = reader.getLocalName();
		if (reader.isEmptyElement())
		{
			return;
		}

		outer:
		while (true)
		{
			// Set after skip() has already moved the reader, so the loop test checks
			// isEndOfElement instead of calling hasNext and stepping past the next node; each
			// continue outer clears it again.
			boolean skipped = false;

			// node type 15 is an end element, 1 an element
			while (((skipped && !reader.isEndOfElement()) || reader.hasNext())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName)))
			{
				if (reader.getNodeType() != 1)
				{
					continue outer;
				}

				switch (CUT_OFF_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						// The child's constructor reads its own element from the shared reader
						// before the outer loop advances.
						children.appendItem(new StyleEntry("insertion-cut-off", new TableReference(reader)));
						continue outer;
					case 1:
						children.appendItem(new StyleEntry("movement-cut-off", new TablePosition(reader)));
						continue outer;
					default:
						reader.skip();
						skipped = true;
						break;
				}
			}
			return;
		}
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}

	public CutOffList(XmlReader reader)
	{
		// The list must exist before readContent appends to it.
		setDefaults();
		readContent(reader);
	}
}
