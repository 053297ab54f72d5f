/*
 * Reads one drawing-shape element from an XmlReader into public fields and writes it back out
 * through an OoxmlRelationshipWriter. The reader constructor first sets every field to its unset
 * mark in setDefaults. readContent then walks the attributes and hands the children to
 * readElements, which builds nested elements from the same reader. writeContent emits only the
 * attributes that differ from those unset marks, followed by the children in a fixed order.
 * ATTRIBUTE_NAMES is used by both reading and writing, so its index order ties the two together.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Shape extends ElementBase
{
	/**
	 * writeContent leaves out draw:kind when kind equals this code, so a shape of this kind is
	 * written with no kind attribute.
	 */
	public static final int DEFAULT_KIND = ShapeTypeMapper.parseShapeType("full");

	/**
	 * Indices 0–5 are child element names matched in readElements and writeContent, and 6–32 are
	 * attribute names matched in readContent. The switch cases and the member numbers follow this
	 * order, so inserting a name shifts every later index.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("title", "desc", "event-listeners", "glue-point", "p",
			"list", "svg:r", "svg:cx", "svg:cy", "draw:kind", "draw:start-angle", "draw:end-angle", "svg:x", "svg:y", "svg:width",
			"svg:height", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name",
			"presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y",
			"table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id");

	public String title;										// member #0;

	public String description;									// member #1;

	public EventListenerList eventListeners;

	public ResizableArray<DrawShapeElement3> gluePoints;

	/**
	 * Paragraph and list children share one list so that their relative document order survives a
	 * read and write; each ChildEntry's name picks the type on output.
	 */
	public ResizableArray<ChildEntry> shapeItems;

	public String radius;										// member #6

	public String centerX;										// member #7

	public String centerY;										// member #8

	/**
	 * Holds a ShapeTypeMapper code; writeContent turns it back into a name by subtracting the
	 * table's base index.
	 */
	public int kind;											// member #9

	/**
	 * NaN marks "not given" for both angles; a parsed value of any other kind is written back.
	 */
	public double startAngle;									// member #10

	public double endAngle;										// member #11

	public String x;											// member #12

	public String y;											// member #13

	public String width;										// member #14

	public String height;										// member #15

	/**
	 * Holds an unsigned 32-bit value in a long; 4294967295, with all 32 bits set, marks it as
	 * absent.
	 */
	public long zIndex;											// member #16

	public String id;											// member #17

	public String layer;										// member #18

	public String styleName;									// member #19

	public String classNames;									// member #20

	public String presentationStyleName;						// member #21

	public String presentationClassNames;						// member #22

	public String transform;									// member #23

	public String name;											// member #24

	public String endCellAddress;								// member #25

	public String endX;											// member #26

	public String endY;											// member #27

	/**
	 * -1 marks it unset; on write, 1 becomes "true" and any other value becomes "false".
	 */
	public byte tableBackground;								// member #28

	public int anchorType;										// member #29

	public long anchorPageNumber;								// member #30

	public String textStyleName;								// member #31

	public String captionId;									// member #32

	/**
	 * setDefaults must run first, because readElements appends to the lists it creates and any
	 * attribute missing from the XML keeps its unset mark.
	 */
	public Shape(XmlReader reader)
	{
		setDefaults();
		readContent(reader);
	}

	// node type 1 opens a child element, 15 closes one
	private void readElements(XmlReader reader, String endElementName)
	{
		// Holds 1 only after skipElement. On the next pass the condition then examines the node
		// the reader already sits on instead of calling moveNext, unless the reader is at its end.
		// The loop stops at the end of input or at the closing node whose name matches the start
		// element.
		int enumeratorState = 0;
		while ((enumeratorState != 0 && !reader.atEnd() || reader.moveNext())
				&& (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.currentName(), endElementName)))
		{
			if (reader.nodeType() == 1)
			{
				int nameIndex = ATTRIBUTE_NAMES.indexOf(reader.currentName());
				switch (nameIndex)
				{
				case 0:
					// Text may arrive in several pieces, so for a non-empty element the reader
					// keeps moving and appending text until it reaches a closing node, which
					// yields one string.
					title = reader.readText();
					if (!reader.isEmptyElement())
					{
						while (reader.nodeType() != 15)
						{
							reader.moveNext();
							title = StringUtils.concatNonNull(title, reader.readText());
						}
					}

					enumeratorState = 0;
					continue;

				case 1:
					description = reader.readText();
					if (!reader.isEmptyElement())
					{
						while (reader.nodeType() != 15)
						{
							reader.moveNext();
							description = StringUtils.concatNonNull(description, reader.readText());
						}
					}

					enumeratorState = 0;
					continue;

				case 2:
					eventListeners = new EventListenerList(reader);
					enumeratorState = 0;
					continue;

				case 3:
					DrawShapeElement3 dse3;
					dse3 = new DrawShapeElement3(reader);
					// Each glue-point is appended in the order read, and repeats are kept.
					gluePoints.appendItem(dse3);
					enumeratorState = 0;
					continue;

				case 4:
					MixedContentElement2 mce1;
					mce1 = new MixedContentElement2(reader);
					shapeItems.appendItem(new ChildEntry("p", mce1));
					enumeratorState = 0;
					continue;

				case 5:
					ListElement le1;
					le1 = new ListElement(reader);
					shapeItems.appendItem(new ChildEntry("list", le1));
					enumeratorState = 0;
					continue;

				default:
					// An unknown child is skipped whole, and state 1 stops the next pass from
					// stepping past the node where the skip left the reader.
					reader.skipElement();
					enumeratorState = 1;
					continue;
				}
			}
			else
			{
				// Text and whitespace between children reset the state, so the next pass advances
				// with moveNext.
				enumeratorState = 0;
			}
		}
	}

	@Override
	public void readContent(XmlReader reader)
	{
		// The name is captured while the reader still sits on the start element, before the
		// attribute walk moves it.
		String endElementName = reader.currentName();
		while (reader.hasNextAttribute())
		{
			if ("xmlns".equals(reader.attributeName()))
			{
				continue;
			}

			// The local name is tried first. An attribute written as svg:x has the local name "x",
			// which is not in the table, so the prefixed name "svg:x" is looked up next and gives
			// 12. A local-name hit in 0–5 is a child name, so it also falls back. A name found by
			// neither lookup matches no case and is ignored.
			int nameIndex = ATTRIBUTE_NAMES.indexOf(reader.localName());
			if (nameIndex < 6 || nameIndex > 32)
			{
				// not known by its local name: try the prefixed name
				nameIndex = ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader));
			}

			switch (nameIndex)
			{
			case 6:
				radius = reader.attributeValue();
				break;

			case 7:
				centerX = reader.attributeValue();
				break;

			case 8:
				centerY = reader.attributeValue();
				break;

			case 9:
				kind = ShapeTypeMapper.parseShapeType(reader.attributeValue());
				break;

			case 10:
				startAngle = parseDouble(reader.attributeValue());
				break;

			case 11:
				endAngle = parseDouble(reader.attributeValue());
				break;

			case 12:
				x = reader.attributeValue();
				break;

			case 13:
				y = reader.attributeValue();
				break;

			case 14:
				width = reader.attributeValue();
				break;

			case 15:
				height = reader.attributeValue();
				break;

			case 16:
				// Masking keeps only the low 32 bits, so the field stays in 0..4294967295. A
				// parsed 4294967295 equals the absent mark and is not written back.
				zIndex = XmlValues.parseUInt32(reader.attributeValue()) & 0xFFFFFFFFL;
				break;

			case 17:
				id = reader.attributeValue();
				break;

			case 18:
				layer = reader.attributeValue();
				break;

			case 19:
				styleName = reader.attributeValue();
				break;

			case 20:
				classNames = reader.attributeValue();
				break;

			case 21:
				presentationStyleName = reader.attributeValue();
				break;

			case 22:
				presentationClassNames = reader.attributeValue();
				break;

			case 23:
				transform = reader.attributeValue();
				break;

			case 24:
				name = reader.attributeValue();
				break;

			case 25:
				endCellAddress = reader.attributeValue();
				break;

			case 26:
				endX = reader.attributeValue();
				break;

			case 27:
				endY = reader.attributeValue();
				break;

			case 28:
				tableBackground = parseBoolean(reader.attributeValue());
				break;

			case 29:
				anchorType = AnchorTypes.fromName(reader.attributeValue());
				break;

			case 30:
				anchorPageNumber = XmlValues.parseUInt32(reader.attributeValue()) & 0xFFFFFFFFL;
				break;

			case 31:
				textStyleName = reader.attributeValue();
				break;

			case 32:
				captionId = reader.attributeValue();
				break;
			}
		}

		// After the attribute walk the reader returns to the element; an empty element has no
		// children to read.
		reader.moveToContent();
		if (reader.isEmptyElement())
		{
			return;
		}

		readElements(reader, endElementName);
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
	{
		// Attributes go out in table order, and each is omitted when it is null or still holds the
		// mark that setDefaults gave it.
		writer.writeStartElement(prefix, name, null);
		if (radius != null)
		{
			writer.writeAttribute("svg:r", radius);
		}

		if (centerX != null)
		{
			writer.writeAttribute("svg:cx", centerX);
		}

		if (centerY != null)
		{
			writer.writeAttribute("svg:cy", centerY);
		}

		if (kind != DEFAULT_KIND)
		{
			NameTable2 kindNames = ShapeTypeMapper.shapeTypeNames;
			writer.writeAttribute("draw:kind", kindNames.names[kind - kindNames.baseIndex]);
		}

		// NaN never compares equal, so the unset test must use isNaN.
		if (!Double.isNaN(startAngle))
		{
			writer.writeAttribute("draw:start-angle", XmlValues.formatDouble(startAngle));
		}

		if (!Double.isNaN(endAngle))
		{
			writer.writeAttribute("draw:end-angle", XmlValues.formatDouble(endAngle));
		}

		if (x != null)
		{
			writer.writeAttribute("svg:x", x);
		}

		if (y != null)
		{
			writer.writeAttribute("svg:y", y);
		}

		if (width != null)
		{
			writer.writeAttribute("svg:width", width);
		}

		if (height != null)
		{
			writer.writeAttribute("svg:height", height);
		}

		// Masking before comparing means that only the all-ones 32-bit value counts as absent.
		if ((zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			writer.writeAttribute("draw:z-index", XmlValues.formatUInt32(zIndex));
		}

		if (id != null)
		{
			writer.writeAttribute("draw:id", id);
		}

		if (layer != null)
		{
			writer.writeAttribute("draw:layer", layer);
		}

		if (styleName != null)
		{
			writer.writeAttribute("draw:style-name", styleName);
		}

		if (classNames != null)
		{
			writer.writeAttribute("draw:class-names", classNames);
		}

		if (presentationStyleName != null)
		{
			writer.writeAttribute("presentation:style-name", presentationStyleName);
		}

		if (presentationClassNames != null)
		{
			writer.writeAttribute("presentation:class-names", presentationClassNames);
		}

		if (transform != null)
		{
			writer.writeAttribute("draw:transform", transform);
		}

		if (this.name != null)
		{
			writer.writeAttribute("draw:name", this.name);
		}

		if (endCellAddress != null)
		{
			writer.writeAttribute("table:end-cell-address", endCellAddress);
		}

		if (endX != null)
		{
			writer.writeAttribute("table:end-x", endX);
		}

		if (endY != null)
		{
			writer.writeAttribute("table:end-y", endY);
		}

		if (tableBackground != -1)
		{
			writer.writeAttribute("table:table-background", tableBackground == 1 ? "true" : "false");
		}

		// 0 is the unset anchor type, so only a code set by parsing is written.
		if (anchorType != 0)
		{
			writer.writeAttribute("text:anchor-type", AnchorTypes.toName(anchorType));
		}

		if ((anchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			writer.writeAttribute("text:anchor-page-number", XmlValues.formatUInt32(anchorPageNumber));
		}

		if (textStyleName != null)
		{
			writer.writeAttribute("draw:text-style-name", textStyleName);
		}

		if (captionId != null)
		{
			writer.writeAttribute("draw:caption-id", captionId);
		}

		// Children follow all attributes in this order: title, desc, event-listeners, each glue
		// point, then paragraphs and lists in their stored order.
		if (title != null)
		{
			writeStringElement("svg", writer, "title", title, false);
		}

		if (description != null)
		{
			writeStringElement("svg", writer, "desc", description, false);
		}

		if (eventListeners != null)
		{
			eventListeners.writeContent("office", writer, "event-listeners");
		}

		{
			ResizableArray.ListEnumerator<DrawShapeElement3> enumerator = gluePoints.iterator();
			try
			{
				while (enumerator.hasNext())
				{
					DrawShapeElement3 current = enumerator.next();
					current.writeContent("draw", writer, "glue-point");
				}
			}
			finally
			{
				Callback.class.isInstance(enumerator);
			}
		}

		{
			ResizableArray.ListEnumerator<ChildEntry> enumerator = shapeItems.iterator();
			try
			{
				while (enumerator.hasNext())
				{
					ChildEntry entry = enumerator.next();
					// The entry name is looked up again in the table: 4 writes a paragraph and 5
					// writes a list. Any other name writes nothing.
					switch (ATTRIBUTE_NAMES.indexOf(entry.name))
					{
					case 4:
						MixedContentElement2 current = (MixedContentElement2) entry.value;
						current.writeContent("text", writer, entry.name);
						continue;

					case 5:
						ListElement list = (ListElement) entry.value;
						list.writeContent("text", writer, entry.name);
					}
				}
			}
			finally
			{
				Callback.class.isInstance(enumerator);
			}
		}

		// The end element closes the start element opened at the top, after all attributes and
		// children.
		writer.writeEndElement(false);
	}

	public Shape()
	{
		initialize();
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
	public void setDefaults()
	{
		kind = DEFAULT_KIND;
		startAngle = Double.NaN;
		endAngle = Double.NaN;
		// Both 32-bit fields start at 4294967295, the value that writeContent treats as absent.
		zIndex = 4294967295L;
		tableBackground = -1;
		anchorType = 0;
		anchorPageNumber = 4294967295L;
		// The lists are created fresh here; readElements and writeContent dereference them without
		// a null check.
		gluePoints = new ResizableArray<DrawShapeElement3>();
		shapeItems = new ResizableArray<ChildEntry>();
	}
}
