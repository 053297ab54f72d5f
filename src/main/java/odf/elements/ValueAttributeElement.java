/*
 * Reads and writes an element whose only content is a val attribute, stored as an index into
 * ScopeValues.VALUES. readContent maps val through that table, leaving 0 when the value is not in
 * it, and skips every child element. writeContent always writes val back from the stored index.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValueAttributeElement extends ElementBase {
		public static final AttributeNames valueAttributeNames = new AttributeNames("val");

		/**
		 * 0 is both the starting value and the result for an unknown val; the reader constructor
		 * relies on this initializer, since it does not call setDefaults.
		 */
		public int value = 0;

		public ValueAttributeElement(XmlReader reader) {
			this.readContent(reader);
		}


		@Override
		public void readContent(XmlReader reader) {
			{
				String lname = reader.getLocalName();
				
				while (reader.hasNextAttribute())
				{
					if ("xmlns".equals(reader.getAttributeQualifiedName()))
						continue;
					boolean handled = false;
					switch (valueAttributeNames.indexOf(reader.getAttributeLocalName())) {
						
						case 0: {
							String s = reader.getAttributeValue();
							
							int b = 0; 
							// Checking containsName first keeps an unknown string at 0 rather than
							// taking whatever indexOf returns for it.
							if (ScopeValues.VALUES.containsName(s))
								b = ScopeValues.VALUES.indexOf(s);
							value = b;
							handled = true;
							break;
						}
					}
					if (!handled) 
					{
						// This is the second lookup, by prefix-resolved name, for an attribute
						// whose local name did not match.
						switch (valueAttributeNames.indexOf(resolvePrefixedName(reader))) {
							case 0: {
								String s = reader.getAttributeValue();
								
								int b = 0; 
								if (ScopeValues.VALUES.containsName(s))
									b = ScopeValues.VALUES.indexOf(s);
								value = b;
								break;
							}
						}
					}
				}
				reader.endAttributes();
				if (reader.isEmptyElement())
						return;
				// after a skipped child the reader already stands on the next node
				boolean skipped = false;
				while (Boolean.TRUE)
				{
					if (skipped && !reader.isDone() || reader.hasNextNode())
					{
						skipped = false;
						if (!(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), lname)))
						{
							if (reader.getNodeType() == 1)
							{
								// No child members defined, just skip.
								switch (valueAttributeNames.indexOf(reader.getLocalName())) {
									
									default: {
										reader.skipElement();
										skipped = true;
										break;
									}
								}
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
			
		}

		@Override
		public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
			writer.writeStartElement(prefix, name, null);
			
			// The index is shifted by the table's base index to find the name; there is no default
			// check, so val appears on every write.
			String s = ScopeValues.VALUES.names[value - ScopeValues.VALUES.baseIndex];		
			
			writer.writeAttribute("val", s);
			
			writer.endElement(false);
		}

		@Override
		public void setDefaults() {
			value = 0;
		}

		@Override
		public void initDefaults() {
			
		}

		@Override
		public void initHandlers() {
			
		}

}
