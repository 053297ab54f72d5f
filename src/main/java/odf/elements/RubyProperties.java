/*
 * Reads and writes a ruby properties element with two recognised attributes, style:ruby-position
 * and style:ruby-align, stored as table indices. Every other attribute is kept as a qualified-name
 * and value pair, and every child element as a ThemeElementHandler, so writeContent can emit them
 * again after the two known attributes. Names here are matched with their prefixes, because the
 * table entries carry the style: prefix and the end-tag check compares qualified names.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RubyProperties extends ElementBase {
	public static final AttributeNames rubyAttributeNames = new AttributeNames("style:ruby-position", "style:ruby-align");
		public int position;
		public int align;
		public ResizableArray<StyleEntry> attributes;
		public ResizableArray<ThemeElementHandler> children;

		public RubyProperties(XmlReader reader) {
			setDefaults();
			this.readContent(reader);
		}

		@Override
		public void readContent(XmlReader reader) {
			String lname = reader.getName();
			while (reader.hasNextAttribute())
			{
				if ("xmlns".equals(reader.getAttributeQualifiedName()))
					continue;
				boolean handled = false;
				// Only the prefix-resolved name is looked up, since the table entries include the
				// style: prefix.
				switch (rubyAttributeNames.indexOf(resolvePrefixedName(reader))) {
					
					case  0: {
						String s = reader.getAttributeValue();
						int b = 0;
						// A value missing from the table leaves position at 0, which writeContent
						// treats as unset and does not write.
						if (PositionValues.verticalPositions.containsName(s))
							b = PositionValues.verticalPositions.indexOf(s);
						position = b;
						handled = true;
						break;
					}
					 
					case  1: {
						String s = reader.getAttributeValue();
						int b = 0;
						if (TextAlignmentTable.alignmentValues.containsName(s))
							b = TextAlignmentTable.alignmentValues.indexOf(s);
						align = b;
						handled = true;
						break;
					}
				} 
				if (!handled) {
					// Stored under its qualified name, and written back under that name.
					attributes.appendItem(new StyleEntry(reader.getAttributeQualifiedName(), reader.getAttributeValue()));
				}
			}
			reader.endAttributes();
			if (reader.isEmptyElement())
					return;
			// This loop has no skipped flag: children are never skipped, since every element
			// becomes a ThemeElementHandler.
			while (Boolean.TRUE)
			{
				if (reader.hasNextNode())
				{
					// The end tag is matched by qualified name, the same form taken from getName
					// at the start.
					if (!(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), lname)))
					{
						if (reader.getNodeType() == 1)
						{
							// every child element is read as a handler, whatever its name
							rubyAttributeNames.indexOf(reader.getName());
							children.appendItem(new ThemeElementHandler(reader));
						}
					}
					else
					{
						break;
					}
				}
				else
				{
					break;
				}
			}
		}

		@Override
		public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
			writer.writeStartElement(prefix, name, null);
			
			if (position != 0)
			{		
					String s = PositionValues.verticalPositions.names[position - PositionValues.verticalPositions.baseIndex];
					writer.writeAttribute("style:ruby-position", s);
			}
			
			if (align != 0)
			{
					String s = TextAlignmentTable.alignmentValues.names[align - TextAlignmentTable.alignmentValues.baseIndex];
					writer.writeAttribute("style:ruby-align", s);
			}
			
			// Unrecognised attributes follow the two known ones in the order they were read, so
			// attribute order can change on a round trip.
			ResizableArray.ListEnumerator<StyleEntry> enumerator = attributes.iterator();		
			try
			{
				while (enumerator.hasNext())
				{
					StyleEntry entry = enumerator.next();					
						writer.writeAttribute(entry.name, (String) entry.value);
				}
			}
			finally
			{
				Callback.class.isInstance(enumerator);
			}
			
			ResizableArray.ListEnumerator<ThemeElementHandler> enumerator2 = children.iterator();
			try
			{			
				while (enumerator2.hasNext())
				{		
					ThemeElementHandler element = enumerator2.next();
					element.writeContent("", writer, "");
				}
			}
			finally
			{
				Callback.class.isInstance(enumerator2);
			}
			writer.endElement(false);
		}	

		public RubyProperties() {
			initialize();
		}

		@Override
		public void setDefaults() {
			position = 0;
			align = 0;
			// Both lists are created here, so the reader constructor must run setDefaults before
			// readContent appends to them.
			attributes = new ResizableArray<StyleEntry>();
			children = new ResizableArray<ThemeElementHandler>();
		}

		@Override
		public void initDefaults() {
			
		}

		@Override
		public void initHandlers() {
			
		}

}
