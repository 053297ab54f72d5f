/*
 * Parses and writes an element holding two anchor positions, from and to, plus the optional fMove
 * and fResize boolean flags. readContent fills the flags from attributes and hands each from or to
 * child element to a new AnchorElement, which reads its own subtree. writeContent writes the flags
 * that are true, then both anchors with the a prefix, from first.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class MoveResizeElement extends ElementBase {
	/**
	 * Flags are reset and empty anchors created before parsing, so a missing from or to child
	 * still leaves a non-null anchor for writeContent to emit.
	 */
	public MoveResizeElement(XmlReader elementReader)
	{
		setDefaults();
		initDefaults();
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

					// fMove and fResize sit at indices 2 and 3 of attributes; other attribute
					// names fall through and are ignored.
					switch (attributes.indexOf(elementReader.getName()))
					{
						case 2:
						{
							found = true;
							move = XmlValues.parseBoolean(elementReader.getValue());
							break;
						}
						case 3:
						{
							found = true;
							resize = XmlValues.parseBoolean(elementReader.getValue());
							break;
						}
						}

	// retry with the resolved prefixed name
	if (!found)
					{
						switch (attributes.indexOf(resolvePrefixedName(elementReader)))
						{
							case 2:
							{
								move = XmlValues.parseBoolean(elementReader.getValue());
								break;
							}
							case 3:
							{
								resize = XmlValues.parseBoolean(elementReader.getValue());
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

					// A repeated from or to child replaces the anchor parsed earlier; an unmatched
					// child is skipped.
					switch (attributes.indexOf(elementReader.getLocalName()))
					{
						case 0:
						{
							from = new AnchorElement(elementReader);
							break;
						}
						case 1:
						{
							to = new AnchorElement(elementReader);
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

		// Each flag is written only when true, so its value is always "1"; false matches the
		// default from setDefaults and is omitted.
		if (move != false)
		{
			relationshipWriter.writeAttribute("fMove", move? "1" : "0");
		}
		if (resize != false)
		{
			relationshipWriter.writeAttribute("fResize", resize? "1" : "0");
		}

		from.writeContent("a", relationshipWriter, "from");
		to.writeContent("a", relationshipWriter, "to");

		relationshipWriter.writeEndElement(false);
	}
	public AnchorElement from;
	public AnchorElement to;
	public boolean move;
	public boolean resize;
	@Override
	public void setDefaults()
	{
		move = false;
		resize = false;
	}
	@Override
	public void initDefaults()
	{
		from = new AnchorElement();
		to = new AnchorElement();
	}
	@Override
	public void initHandlers()
	{
	}

		public MoveResizeElement()
		{
		initialize();
		}
	/**
	 * Indices 0 and 1 name child elements and 2 and 3 name attributes; the case labels in
	 * readContent follow these positions.
	 */
	public static final AttributeNames attributes = new AttributeNames("from", "to", "fMove", "fResize");

		}
