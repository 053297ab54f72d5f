/*
 * Reads a connector shape element from an XmlReader into plain fields and writes it back out
 * through an OoxmlRelationshipWriter. readContent first takes the macro and fPublished attributes.
 * It then builds a child object for each nvCxnSpPr, spPr and style element it meets, and each
 * child parses its own subtree from the same reader; unknown children are skipped. writeContent
 * emits the attributes, then the children in a fixed order under the cdr prefix, so the output
 * order does not depend on the input order.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ConnectorElement extends AbstractShapeBase {
	/**
	 * Parsing constructor: sets the published default and installs the style callback before
	 * reading, but does not call initDefaults, so children are only created when the input
	 * contains them.
	 */
	public ConnectorElement(XmlReader elementReader)
	{
		published = false;
		initHandlers();
		readContent(elementReader);
	}
	@Override
	public void readContent(XmlReader elementReader)
	{
				String elementLocalName = elementReader.getLocalName();
				while (elementReader.moveToNextAttribute())
		{
					// Namespace declarations (prefix xmlns) are not data attributes and are
					// skipped before any lookup.
					boolean superfluous = "xmlns".equals(elementReader.getPrefix());
					if (superfluous)
					{
						continue;
					}

					boolean found = false;

					// The lookup uses the attribute's full name; for example fPublished sits at
					// index 4 of attributes, and its value goes through XmlValues.parseBoolean.
					switch (attributes.indexOf(elementReader.getName()))
					{
						case 3:
						{
							found = true;
							macro = elementReader.getValue();
							break;
						}
						case 4:
						{
							found = true;
							published = XmlValues.parseBoolean(elementReader.getValue());
							break;
						}
						}

	// retry with the resolved prefixed name
	if (!found)
					{
						switch (attributes.indexOf(resolvePrefixedName(elementReader)))
						{
							case 3:
							{
								macro = elementReader.getValue();
								break;
							}
							case 4:
							{
								published = XmlValues.parseBoolean(elementReader.getValue());
								break;
							}
							}
					}
				}

			// Moves the reader from the last attribute back to the element node, which the
			// isEmptyElement test and the child loop start from.
			elementReader.moveToElement();
			if (elementReader.isEmptyElement())
			{
				return;
			}
				// true right after a child element was skipped
				boolean loopFound1 = false;
				// Reads nodes until the end tag whose local name matches this element's; after
				// skip() the flag makes the loop test the node the reader already sits on instead
				// of reading again.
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

					// Children are matched by local name only; a child named like an attribute
					// (index 3 or 4) falls to default and is skipped, and a repeated child
					// replaces the one parsed before it.
					switch (attributes.indexOf(elementReader.getLocalName()))
					{
						case 0:
						{
							nonVisualProps = new ConnectorNonVisualElement(elementReader);
							break;
						}
						case 1:
						{
							shapeProperties = new ShapeProperties2(elementReader);
							break;
						}
						case 2:
						{
							style = new StyleRefElement(elementReader);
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

		if (macro != null)
		{
			relationshipWriter.writeAttribute("macro", macro);
		}
		// fPublished is only written when true, so the value written is always "1"; false is left
		// to the default.
		if (published)
		{
			relationshipWriter.writeAttribute("fPublished", published ? "1" : "0");
		}

		// Non-visual properties and shape properties are written unconditionally, so both must be
		// set before writing, either by parsing or by initDefaults; style is optional.
		nonVisualProps.writeContent("cdr", relationshipWriter, "nvCxnSpPr");
		shapeProperties.writeContent("cdr", relationshipWriter, "spPr");
		if (style != null)
		{
			style.writeContent("cdr", relationshipWriter, "style");
		}

		relationshipWriter.writeEndElement(false);
	}
	public String macro;
	public boolean published;
	public ConnectorNonVisualElement nonVisualProps;
	public ShapeProperties2 shapeProperties;
	public StyleRefElement style;
	@Override
	public void setDefaults()
	{
		published = false;
	}
	@Override
	public void initDefaults()
	{
		nonVisualProps = new ConnectorNonVisualElement();
		shapeProperties = new ShapeProperties2();
	}
	@Override
	public void initHandlers()
	{
		// The callback creates and stores the style child on demand and throws if one already
		// exists, so at most one style is attached through it; getText returns a fixed descriptive
		// string.
		styleCallback = new StyleRefElement.Creator() {
		@Override
		public StyleRefElement create()
		{
			if (ConnectorElement.this.style != null)
			{
				throw new com.aspose.slides.exceptions.Exception("Only one <style> element can be added.");
			}
			return ConnectorElement.this.style = new StyleRefElement();
		}
		@Override
		public String getText()
		{
			return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cdr_CT_ConnectorElementData.AddStyleInternal()";
		}};
	}

		/**
		 * These overrides hand the callback and the three children to code that works through the
		 * base type; each returns its field as is, possibly null.
		 */
		@Override
		public StyleRefElement.Creator getFillFormat()
		{
			return styleCallback;
		}
		@Override
		public ShapeBase getBackground()
		{
			return nonVisualProps;
		}
		@Override
		public ShapeProperties2 getGeometry()
		{
			return shapeProperties;
		}
		@Override
		public StyleRefElement getPathList()
		{
			return style;
		}

		/**
		 * Builds an instance without reading input, through the inherited initialize().
		 */
		public ConnectorElement()
		{
		initialize();
		}
	/**
	 * Child element names come first (0 to 2) and attribute names after (3 and 4); the case labels
	 * in readContent depend on these positions, so reordering the list means renumbering the
	 * cases.
	 */
	public static final AttributeNames attributes = new AttributeNames("nvCxnSpPr", "spPr", "style", "macro", "fPublished");

	public StyleRefElement.Creator styleCallback;
	}
