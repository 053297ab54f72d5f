/*
 * Reads and writes a list of dependency children, each holding a table id. readContent collects
 * every dependency element in order through TableIdElement2's reader constructor and skips any
 * other child. writeContent emits each entry back as a "table:dependency" element carrying only
 * its id attribute. setDefaults must create the list before readContent appends to it.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DependencyList extends ElementBase
{
	public ResizableArray<TableIdElement2> dependencies;
	public static final AttributeNames DEPENDENCY_NAMES = new AttributeNames(new String[] { "dependency" });

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		ResizableArray.ListEnumerator<TableIdElement2> iter = dependencies.iterator();  try{  while (iter.hasNext())  {
			TableIdElement2 dep = iter.next();
			writer.writeStartElement("table", "dependency", null);
			// Only the id is written, so no other state of a TableIdElement2 reaches the output.
			writer.writeAttribute("table:id", dep.id);
			writer.endElement(false);
		}  } finally  { Callback.class.isInstance(iter);  }
		writer.endElement(false);
	}

	@Override
	public void setDefaults()
	{
		dependencies = new ResizableArray<TableIdElement2>();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String parentName = reader.getLocalName();

		// A self-closing element leaves the list empty but non-null, because the constructor
		// called setDefaults first.
		if (reader.isEmptyElement())
		{
			return;
		}

		outer:
		while (true)
		{
			// Same rule as in the other readers: after skip() the test checks isEndOfElement
			// rather than advancing again.
			boolean skipped = false;

			// node type 15 is an end element, 1 an element
			while (((skipped && !reader.isEndOfElement()) || reader.hasNext())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName)))
			{
				if (reader.getNodeType() != 1)
				{
					continue outer;
				}

				switch (DEPENDENCY_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						dependencies.appendItem(new TableIdElement2(reader));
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

	public DependencyList(XmlReader reader)
	{
		setDefaults();
		readContent(reader);
	}
}
